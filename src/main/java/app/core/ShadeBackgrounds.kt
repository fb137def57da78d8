/*
 * Lists the eight shade background drawables in a fixed order, so callers can pick one by index.
 */
package app.core

import com.ralrilor.game.pbn.R

object ShadeBackgrounds {
    private val shadeBackgroundIds = intArrayOf(
        R.drawable.shade_bg_one,
        R.drawable.shade_bg_two,
        R.drawable.shade_bg_three,
        R.drawable.shade_bg_four,
        R.drawable.shade_bg_five,
        R.drawable.shade_bg_six,
        R.drawable.shade_bg_seven,
        R.drawable.shade_bg_eight,
    )

    /**
     * Returns the backing array itself, so any write by a caller changes the shared list.
     */
    fun getShadeBackgroundIds(): IntArray {
        return shadeBackgroundIds
    }
}
