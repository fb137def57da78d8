package app.core

/**
 * Plain mutable holder; every field starts at zero.
 */
internal class TaskState2 {
    var count: Long = 0
    var u: Int = 0
    var s: Int = 0
}
