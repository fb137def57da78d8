package app.core

interface SessionHolder {
    /**
     * This can return null, so callers must handle the absent case.
     */
    fun getSession(): TreeNode?
}
