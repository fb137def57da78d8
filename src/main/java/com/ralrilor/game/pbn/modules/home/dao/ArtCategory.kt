/*
 * Each category pairs with a lowercase type string, which differs from the constant name for Graph
 * and Scape.
 */
package com.ralrilor.game.pbn.modules.home.dao

enum class ArtCategory(val type: String) {
    Animal("animal"),
    Character("character"),
    Graph("pattern"),
    Scape("sights")

}
