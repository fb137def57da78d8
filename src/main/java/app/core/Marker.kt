/*
 * Empty interface with no members, usable as a type tag.
 */
package app.core

interface Marker
