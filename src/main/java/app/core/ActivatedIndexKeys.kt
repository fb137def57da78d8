/*
 * Holds one private string key, unreachable from outside this object.
 */
package app.core

/**
 * ACTIVATED_INDEX 表示激活状态
 */
object ActivatedIndexKeys {

    private const val ACTIVATED_INDEX = "activated_index"
}
