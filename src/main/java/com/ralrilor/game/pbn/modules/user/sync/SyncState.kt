package com.ralrilor.game.pbn.modules.user.sync

/**
 * Sent in a SyncEvent; a download posts START first and COMPLETE last.
 */
enum class SyncState {
    STATE_START,//开始同步
    STATE_SUC,//有改变
    STATE_FAIL,//同步失败
    STATE_COMPLETE,//结束同步
    STATE_EXCEPTION,//异常
}
