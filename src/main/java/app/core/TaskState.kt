/*
 * String constants naming task states: created, running and suspended.
 */
package app.core

object TaskState {
    /**
     * 表示任务已创建，但还没有开始运行
     */
    const val CREATED = "CREATED"

    /**
     * 表示任务当前正在运行
     */
    const val RUNNING = "RUNNING"

    /**
     * 表示任务当前已暂停
     */
    const val SUSPENDED = "SUSPENDED"
}
