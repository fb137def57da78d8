/*
 * Receives stone-change responses; onComplete is optional and does nothing by default.
 */
package app.core

import com.ralrilor.game.pbn.modules.user.http.StoneChangeResponse

/**
 * 石头变更监听器
 */
interface StoneChangeListener {
    /**
     * 石头变更
     */
    fun onStoneChange(data: StoneChangeResponse)

    fun onComplete() {}
}
