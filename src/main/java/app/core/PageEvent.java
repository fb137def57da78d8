package app.core;

/**
 * One page shown: its name, the page before it, how long it stayed (-1 while shown) and whether
 * the user came back to it (1) rather than opening it.
 */
public class PageEvent extends TrackEvent {
    public String name;
    public String referrer;
    public long duration;
    public int isBack;
}
