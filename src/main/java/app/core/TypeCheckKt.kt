package app.core

// 判断回调是否为指定类型
inline fun <reified T> ((Throwable) -> Unit).isOfType() = this is T
