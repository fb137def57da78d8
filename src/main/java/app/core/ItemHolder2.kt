package app.core

class ItemHolder2 {
    /**
     * Starts empty; the whole list may also be replaced.
     */
    var items: MutableList<ArtistInfo> = mutableListOf()
}
