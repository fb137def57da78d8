/*
 * Generic builder contract whose build method returns the product type P.
 */
package app.core;

public interface Builder<P, E extends Builder> {
    public P build();
}
