/*
 * Lists the achievement kinds, each carrying a fixed string key in type for matching the kind by
 * text.
 */
package com.ralrilor.game.pbn.modules.achievement

enum class AchievementType(val type: String) {
    Animal("achieve_complete_animal"),
    OpenApp("achieve_open_app"),
    Character("achieve_complete_character"),
    /**coloringComplete*/
    Coloring("achieve_complete_coloring"),
    Graph("achieve_complete_graph"),
    Scape("achieve_complete_scape"),
    Share("achieve_share_coloring"),
    Unlock("achieve_unlock_coloring"),
}
