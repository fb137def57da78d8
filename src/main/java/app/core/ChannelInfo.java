/*
 * Serializable value holder for a channel's id, name, path and url, plus its visible, cached and
 * dirty flags. Each setter returns the same instance, so values can be chained in one expression,
 * such as new ChannelInfo().setId(id).setName(name).setVisible(true). No value is checked or given
 * a default beyond Java's null and false. The flags change only through their setters.
 */
package app.core;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
    private boolean cached;
    private boolean dirty;

    private String id;
    private String name;
    private String path;
    private String url;
    private boolean visible;

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isCached() {
        return this.cached;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public ChannelInfo setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ChannelInfo setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public ChannelInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ChannelInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public ChannelInfo setId(String id) {
        this.id = id;
        return this;
    }

    public ChannelInfo setDirty(boolean dirty) {
        this.dirty = dirty;
        return this;
    }

    public ChannelInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isDirty() {
        return this.dirty;
    }
}
