/*
 * Empty marker interface with no methods; any class may implement it.
 */
package app.core;

public interface Placeholder3 {

}
