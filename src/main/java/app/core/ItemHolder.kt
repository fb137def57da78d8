/*
 * Holds a mutable, initially empty list of ColoringMeta items.
 */
package app.core

class ItemHolder {
    var items = mutableListOf<ColoringMeta>()
}
