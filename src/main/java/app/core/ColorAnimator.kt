/*
 * Replays a recorded coloring sequence as a stream of scaled frames. setRecordList stores the
 * region numbers, sizes the per-frame batch, clears the view's fill and posts the first message to
 * AnimHandle. Each message fills the next batch of regions on fillColorView; drawFrame then scales
 * the edit bitmap and hands it to the ReplayListener, and the handler reposts itself while
 * drawFrame returns true. After the last region, drawFrame emits the fully colored picture, a
 * blurred transition with a fading-in logo, and a final frame. The replay listener must be set
 * before setRecordList, because drawFrame returns false without it and the loop stops after the
 * first frame.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.Handler
import android.os.Message
import com.blankj.utilcode.util.ImageUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.modules.fillcolor.widget.BaseFillColorView
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorPreView

class ColorAnimator(val fillColorView: BaseFillColorView) : FillColorCallback {
    /**
     * Receives every frame and the end and error events; while it is null, drawFrame returns false
     * and the replay stops.
     */
    private var replayListener: FillColorPreView.ReplayListener? = null

    /** 每次刷新颜色回放多少步骤 */
    private var drawStep: Int = 3

    /**
     * 帧序号达到该值后，每帧多回放一步
     */
    private var updateNumColorStep = -1

    /**
     * Identity matrix, so the origin bitmap is drawn at its own size from the top-left corner of
     * the edit bitmap.
     */
    private val matrix = Matrix()

    /**
     * Turns on anti-aliasing and bitmap filtering for both the per-frame canvas and the transition
     * frames.
     */
    private val drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )

    /**
     * Index of the next recordList entry to replay; setRecordList resets it to 0.
     */
    private var animIndex: Int = 0

    /** 回放的数据列表 */
    private var recordList: List<Int> = ArrayList()

    private val animHandle = AnimHandle()

    val DRAW_MESSAGE: Int = 100

    /** 回放总帧数，用于计算进度 */
    private var totalCount = 1

    /**
     * Number of frames emitted so far. It drives the batch-size switch and the progress value, and
     * it is the frame number passed to the listener.
     */
    private var num = 0

    /**
     * Removes only the pending replay step; onComplete removes every callback and message instead.
     */
    override fun clear() {
        animHandle.removeMessages(DRAW_MESSAGE)
    }

    /**
     * An empty list is ignored and leaves any running replay untouched. Pending steps are dropped
     * before resetFill, so no step from an older list paints onto the reset view.
     */
    override fun setRecordList(recordList: List<Int>) {
        if (ListUtils.isEmpty(recordList)) return
        this.recordList = recordList

        animIndex = 0
        num = 0

        updateTotalCount(recordList)
        animHandle.removeMessages(DRAW_MESSAGE)
        fillColorView.resetFill()
        animHandle.sendEmptyMessage(DRAW_MESSAGE)
    }

    override fun onComplete() {
        animHandle.removeCallbacksAndMessages(null)
    }

    override fun setReplayListener(replayListener: FillColorPreView.ReplayListener?) {
        this.replayListener = replayListener
    }

    /**
     * Spreads any list over at most 200 frames. For 450 entries, drawStep is 2 and
     * updateNumColorStep is 150: frames 0–149 replay 2 regions each and frames 150–199 replay 3,
     * giving 300 + 150 = 450. With 200 or fewer entries, each frame replays one region and the
     * switch value -1 never matches.
     */
    private fun updateTotalCount(list: List<Int>) {
        if (list.size > 200) {
            drawStep = list.size / 200
            updateNumColorStep = 200 - (list.size % 200)
            totalCount = 200
        } else {
            drawStep = 1
            updateNumColorStep = -1
            totalCount = list.size
        }
    }

    /**
     * Copies the list into an IntArray for fillAreas, then redraws the view.
     */
    fun applyRegions(regionNumberList: List<Int>) {
        val array = IntArray(regionNumberList.size)
        for ((index, i) in regionNumberList.withIndex()) {
            array[index] = i
        }
        "regionNumbers：${IntArrayUtils.asString(array)}"
        fillColorView.colorFiller.fillAreas(array)
        fillColorView.invalidate()
    }

    /**
     * 开始回放上色动画
     */
    inner class AnimHandle : Handler() {
        /**
         * The no-argument Handler binds to the Looper of the thread that builds the ColorAnimator,
         * so every replay step runs on that thread, one frame per message.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == DRAW_MESSAGE) {
                if (animIndex < recordList.size) {

                    val regionNumberList = mutableListOf<Int>()
                    val stack = num

                    var count: Int

                    // Once num reaches updateNumColorStep, each frame takes one extra region, so
                    // the remainder of the list still fits in the 200 frames.
                    if (updateNumColorStep in 1..stack) {
                        count = drawStep + 1
                    } else {
                        count = drawStep
                    }

                    if (count > 0) {
                        var animCount = 0
                        do {
                            animCount++
                            if (animIndex < recordList.size) {
                                val regionNumber = recordList[animIndex]
                                regionNumberList.add(regionNumber)
                                // Entries go in as pairs, the region number followed by its color
                                // from the view, so the array passed to fillAreas always has even
                                // length.
                                regionNumberList.add(fillColorView.getColorForRegion(regionNumber))
                                animIndex++
                            } else {
                                break
                            }
                        } while (animCount < count)
                    }

                    "startColorAnim: animIndex：$animIndex   totalCount:${recordList.size}"
                    applyRegions(regionNumberList)

                    // The loop continues only while drawFrame succeeds; a missing listener, a
                    // missing origin bitmap or an out-of-memory error ends it.
                    if (drawFrame(num, false)) {
                        num++
                        sendEmptyMessage(DRAW_MESSAGE)
                    }
                } else {
                    // replayEnd is called even when this final drawFrame returns false.
                    drawFrame(num, true)
                    replayListener?.replayEnd()
                }
            }
        }
    }

    /**
     * 最后一帧时多画几帧内容
     */
    fun drawFrame(num: Int, isLastFrame: Boolean): Boolean {
        // When editBitmap is null, the method returns true without emitting anything, so the
        // handler keeps replaying.
        replayListener ?: return false
        val originBitmap = fillColorView.originBitmap ?: return false
        val widthHeight: Pair<Int, Int> = VideoEncoderHelper.computeScaledSize(originBitmap)
        val needWidth = widthHeight.first
        val needHeight = widthHeight.second

        var editBitmap = fillColorView.editBitmap
        if (editBitmap != null) {
            val startTime = System.currentTimeMillis()
            // Integer percent of the frame budget. For num 199 of 200 this gives 99, which is sent
            // as 100 after the +1 below.
            val progress = num * 100 / totalCount
            try {
                // The closing sequence sends the colored picture three times at progress 100, then
                // 39 transition frames, then a frame flagged as last with progress 101.
                if (isLastFrame && fillColorView.coloredBitmap != null) {
                    val coloredBitmap = ImageUtils.scale(
                        fillColorView.coloredBitmap,
                        needWidth,
                        needHeight
                    )

                    replayListener?.onDrawFrame(num, false, coloredBitmap, 100)
                    replayListener?.onDrawFrame(num, false, coloredBitmap, 100)
                    replayListener?.onDrawFrame(num, false, coloredBitmap, 100)
                    val frameBitmap = Bitmap.createBitmap(
                        coloredBitmap.width,
                        coloredBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    // Translucent black layer drawn over each blurred transition frame to darken
                    // it.
                    frameBitmap.eraseColor(Color.parseColor("#66000000"))

                    val p = Paint()
                    p.color = Color.BLACK
                    // Alpha starts at 0 and is raised per frame inside drawTransitionFrames.
                    p.alpha = 0

                    drawTransitionFrames(coloredBitmap, frameBitmap, p, num)
                    val dstBitmapSize = ImageUtils.scale(
                        coloredBitmap,
                        needWidth,
                        needHeight
                    )
                    replayListener?.onDrawFrame(num + 1, true, dstBitmapSize, 101)
                } else {
                    editBitmap = ImageUtils.scale(
                        editBitmap,
                        editBitmap.width,
                        editBitmap.height
                    )
                    val canvas = Canvas(editBitmap)
                    canvas.drawFilter = drawFilter
                    // Draws the origin bitmap over the current fill with the identity matrix,
                    // before scaling to the output size.
                    canvas.drawBitmap(fillColorView.originBitmap, matrix, null)
                    "onDrawFrame:获取 bitmap 耗时：${System.currentTimeMillis() - startTime}"
                    val copyTime = System.currentTimeMillis()
                    "onDrawFrame:处理图片 bitmap 耗时：${System.currentTimeMillis() - copyTime}"
                    val trimBitmap =
                        ImageUtils.scale(editBitmap, needWidth, needHeight)
                    replayListener?.onDrawFrame(num, isLastFrame, trimBitmap, progress + 1)
                }
            } catch (e: OutOfMemoryError) {
                // On out-of-memory, pending steps are removed and the error goes to the listener;
                // returning false also stops the handler loop.
                clear()
                replayListener?.onException(e)
                return false
            }
        }
        return true
    }

    private fun drawTransitionFrames(
        resultBitmap: Bitmap,
        frameBitmap: Bitmap,
        mPaint: Paint,
        num: Int
    ) {
        // Produces frames num+1 to num+39. Each is a fresh blur of the colored picture under the
        // dark layer, with the logo centered on top.
        for (i in 1 until 40) {
            val bitmap = ImageUtils.fastBlur(
                resultBitmap,
                0.2f,
                0.1f
            )
            val canvas = Canvas(bitmap)
            canvas.setDrawFilter(drawFilter)
            canvas.drawBitmap(frameBitmap, 0f, 0f, null)
            // Logo alpha rises by 12.75 per frame: i = 10 gives 127, and from i = 20 on it stays
            // at 255.
            var alpha = i * 12.75
            if (alpha > 255) {
                alpha = 255.0
            }

            mPaint.alpha = alpha.toInt()
            val logo = ImageUtils.getBitmap(R.mipmap.icon_video_logo)
            var width = logo.width
            var height = logo.height
            var scaledWater = logo
            //每次加一点点
            if (i in 1..19) {
                // The logo grows from 0.715 of its size at i = 1 to 0.985 at i = 19; from i = 20
                // on it is drawn at full size.
                width =
                    ((width * 0.7 + width * i * 0.3 / 20)).toInt()
                height =
                    (height * 0.7 + height * i * 0.3 / 20).toInt()
                scaledWater = ImageUtils.scale(logo, width, height)
            }
            //居中
            val x = (resultBitmap.width) / 2 - scaledWater.width / 2
            val y = (resultBitmap.height) / 2 - scaledWater.height / 2
            canvas.drawBitmap(scaledWater, x.toFloat(), y.toFloat(), mPaint)
            replayListener?.onDrawFrame(num + i, false, bitmap, 100)
        }
    }

}
