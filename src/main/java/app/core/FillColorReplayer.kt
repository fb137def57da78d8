/*
 * Replays a recorded list of region numbers onto a fill-color view in rounds, one Handler message
 * per round. setRecordList resets the indexes, sizes the rounds, clears the view's fill and posts
 * the first message. Each message fills a batch of regions and posts the next message until the
 * list runs out, then calls replayEnd. clear drops pending replay messages, and onComplete drops
 * everything queued on the handler.
 */
package app.core

import android.graphics.Rect
import android.os.Handler
import android.os.Message
import com.ralrilor.game.pbn.modules.fillcolor.widget.BaseFillColorView
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView
import timber.log.Timber

class FillColorReplayer(
    private val fillColorView: BaseFillColorView
) : FillColorCallback {
    val replayMessageId = 100
    private var recordList: List<Int> = ArrayList<Int>()
    private val handler = ReplayHandler()
    private var recordIndex = 0
    private var roundIndex = 0
    private var replayListener:FillColorPreView.ReplayListener? = null
    private var regionsPerRound = 3
    private var remainderRegions = -1
    private var roundSize = 1
    /**
     * Reused by each fillRegion call.
     */
    var dirtyRect = Rect()
    /**
     * Reused by each fillRegion call to pass a single region as an array.
     */
    var regionBuffer = IntArray(1)
    override fun clear() {
        handler.removeMessages(replayMessageId)
    }

    override fun onComplete() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun setReplayListener(listener: FillColorPreView.ReplayListener?) {
        this.replayListener =listener
    }

    /**
     * Reads the region's bounds into dirtyRect, fills it with its color, then invalidates the
     * view.
     */
    fun fillRegion(regionNumber: Int) {
        regionBuffer[0] = regionNumber
        // computeDirtyRect() 需要一个用于存储 "dirty" 区域的 rect
        dirtyRect.set(0, 0, 0, 0)
        // computeDirtyRect() 接收一个 IntArray，所以我们用长度为1的数组
        fillColorView.getColorFiller().readBounds(regionBuffer, dirtyRect)

        // 2. 使用 fillRegionColor() 方法填充颜色
        fillColorView.getColorFiller().fillAt(1, fillColorView.getColorForRegion(regionNumber),regionNumber)

        // 3. 刷新视图
        fillColorView.invalidate()
    }
    /**
     * The list is passed through unchanged. The handler supplies it as region and color pairs.
     */
    fun fillRegions(regionNumberList: List<Int>) {
        // 1. 将 List<Int> 转换为 IntArray，因为 fillRegions() 需要这种格式
        val regionsToFill = IntArray(regionNumberList.size)
        for (i in regionsToFill.indices) {
            regionsToFill[i] = regionNumberList[i]
        }

        // 2. 直接调用 fillRegions 方法来填充所有区域
        fillColorView.getColorFiller().fillAreas(regionsToFill)

        // 3. 刷新视图
        fillColorView.invalidate()

    }

    override fun setRecordList(recordList: List<Int>) {
        // An empty list returns early and leaves any replay in progress untouched.
        if( ListUtils.isEmpty(recordList)) return
        this.recordList = recordList
        recordIndex = 0
        roundIndex = 0

        // Lists longer than 150 are spread over 150 rounds. For 400 entries, each round takes
        // 400/150 = 2 and remainderRegions = 150 - 100 = 50. Rounds 0 to 49 then draw 100 regions
        // and rounds 50 to 149 draw 300 at 3 each.
        if( recordList.size > 150 ){
            regionsPerRound = recordList.size / 150
            remainderRegions = (150 - (recordList.size%150))
            roundSize = 150
        }else{
            regionsPerRound = 1
            remainderRegions = -1
            roundSize = recordList.size
        }
        Timber.d("当前每次绘制的区域个数为：$regionsPerRound")
        // Stops the previous message chain so two chains don't advance the shared recordIndex
        // together.
        handler.removeMessages(replayMessageId)
        fillColorView.resetFill()
        handler.sendEmptyMessage(replayMessageId)
    }

   /**
    * The no-argument Handler binds to the Looper of the thread that builds the replayer, so each
    * round runs there.
    */
   inner class ReplayHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == replayMessageId) {
              if (recordIndex < recordList.size){
                  val fillQueue = mutableListOf<Int>()

                  var count: Int

                  // 从第 remainderRegions 轮开始，每轮多绘制一个区域
                  if(remainderRegions in 1..roundIndex){
                      count = regionsPerRound + 1
                  }else{
                      count = regionsPerRound
                  }


                  for (i in 0 until  count){
                      // Guards the final round when fewer entries are left than count.
                      if( recordIndex >= recordList.size) break
                      val regionNumber = recordList[recordIndex]
                      fillQueue.add(regionNumber)
                      fillQueue.add(fillColorView.getColorForRegion(regionNumber))
                      recordIndex++
                  }
                  fillRegions(fillQueue)
                  // The logged size counts two entries per region.
                  roundIndex++
                  sendEmptyMessage(replayMessageId)
                  Timber.d("绘制第 $roundIndex 次 绘制区域个数 ${fillQueue.size}")
              } else{
                  replayListener?.replayEnd()
              }

            }
        }
    }
}
