package app.core

abstract class SwitchBase:TreeNode(){
    /**
     * Enabled by default.
     */
    private var enabled = true

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
