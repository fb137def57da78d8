/*
 * Base adapter node that carries an enabled switch, which starts as true.
 */
package app.core

import com.chad.library.adapter.base.entity.node.BaseNode

abstract class SwitchBase:BaseNode(){
    private var enabled = true

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
