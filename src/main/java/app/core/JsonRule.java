/*
 * Abstract base whose subclasses implement parse on a JSON object, returning a boolean and
 * possibly throwing JSONException; it carries four public flags.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRule {
    public boolean strict;
    public boolean verbose;
    public boolean optional;
    public boolean active;


    /**
     * optional defaults to false here, and neither constructor sets active, so it starts false.
     */
    public JsonRule(boolean strict, boolean verbose) {
        this.strict = strict;
        this.verbose = verbose;
        this.optional = false;
    }

    public JsonRule(boolean strict, boolean verbose, boolean optional) {
        this.strict = strict;
        this.verbose = verbose;
        this.optional = optional;
    }

    public abstract boolean parse(JSONObject json) throws JSONException;
}
