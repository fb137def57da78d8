/*
 * Holds a mutable list of ArtistInfo entries, starting out empty.
 */
package app.core

class ArtistSectionItem {
    var items: MutableList<ArtistInfo> = mutableListOf()
}
