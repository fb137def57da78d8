/*
 * A mutable pair of key and value strings, both null until set.
 */
package app.core;

public class NamedValue {

    public String key;

    public String value;
}
