package app.core

/**
 * End differs from Complete by also signalling that no further data remains to load.
 */
enum class LoadState {

    //加载完成
    Complete,

    //加载中
    Loading,

    //加载失败
    Fail,

    //加载完成，没有更多数据了
    End
}
