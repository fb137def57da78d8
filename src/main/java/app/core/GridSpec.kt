package app.core

/***
 * Holds a block count and a percent,
 * by default 80 and 60.
 */
class GridSpec(var blockCount: Int = 80, var percent: Int = 60) {
    /***
     * check validation
     *
     * @return true if #blockCount >= 0, #percent >= 0. else return false
     */
    fun isValid(): Boolean {
        // Zero passes for both values, and no upper bound is checked, so percent 150 is valid.
        return (blockCount >= 0) && (percent >= 0)
    }
}
