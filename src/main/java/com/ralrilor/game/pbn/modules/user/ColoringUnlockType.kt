/*
 * Lists the ways a coloring is unlocked or a prop is consumed, each carrying its action name
 * string.
 */
package com.ralrilor.game.pbn.modules.user

enum class ColoringUnlockType(val actionName: String){

    AdUnlockColoring("action_ad_drawing"),
    VipUnlockColoring("action_vip_drawing"),
    StoneUnlockColoring("action_stone_drawing"),
    PropConsume("action_prop_consume"),
}
