/*
 * A contract for a fill-color preview host that receives recorded integers and an optional replay
 * listener.
 */
package app.core

import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView

interface FillColorCallback {
    fun clear()
    fun setRecordList(recordList: List<Int>)

    fun onComplete()

    fun setReplayListener(replayListener: FillColorPreView.ReplayListener?)
}
