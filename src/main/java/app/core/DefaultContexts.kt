package app.core

object DefaultContexts {
    /**
     * The context of a task submitted without one: mode 0, and nothing to do when it is disposed.
     */
    @JvmField
    val defaultContext: TaskContext = object : TaskContext {
        override fun getMode(): Int = 0

        override fun dispatch() {
        }
    }
}
