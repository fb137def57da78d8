package app.core

/**
 * 上下文接口
 */
public interface TaskContext {
    fun getMode(): Int
    fun dispatch()
}
