/*
 * The ad networks that an AdInfo's platform field can name.
 */
package app.core;

public enum AdPlatform {
    GDT,
    Pangle
}
