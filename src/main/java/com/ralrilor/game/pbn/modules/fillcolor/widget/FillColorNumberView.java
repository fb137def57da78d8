/*
 * Draws a zoomable paint-by-number picture (background, coloured bitmap and the numbers of
 * unfilled regions) and turns taps into region fills. Tap points are mapped through the inverted
 * view matrix into image coordinates and queued in colorQueue. The main-thread handler takes one
 * request at a time, asks the filler which region lies under the point, and either fills it at
 * once or passes it to a background HandlerThread for a stepwise ripple fill. During a ripple,
 * each step posts an invalidate and waits until onDraw sets drawFinished; the last step posts
 * MSG_COLOR_DONE back to the main handler, which records the region and pulls the next request.
 * When the current group has no open regions left, the view switches to the next group with
 * unfilled cells, or reports that the picture is complete.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.game.pbn.db.KVDaoHelper;
import com.ralrilor.game.pbn.fill.FillStepCallback;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.core.AreaNumber;
import app.core.CanvasDrawer;
import app.core.ColorRegion;
import core.DisplaySizeHelper;
import app.core.IntArrayUtils;
import app.core.Point;
import app.core.SwitchSettings;
import app.core.VibratorHelper;

import timber.log.Timber;

/**
 * 涂色编号画布
 *
 * 继承与 BaseFillColorView, 在BaseFillColorView上增加涂色动画、涂色点效果、编号文字效果、背景效果
 */
public class FillColorNumberView extends BaseFillColorView {
    /**
     * Display density from DisplayMetrics, used to turn the dp-based number size limits into
     * pixels.
     */
    public float density = 0;
    public RegionListener stateListener; //状态回调

    private Path cornerPath; //角画圆角边框裁剪Path
    private Paint textPaint; //画文字Paint
    private Paint coloredPaint; //画颜色Paint
    private CanvasDrawer backgroundDrawer; //画背景回调
    /**
     * When true, a label shows the region key itself; otherwise it shows the 1-based group index.
     */
    private boolean showRegionNum = false; //是否显示区域编号
    /**
     * Lower and upper label sizes in pixels, set once in the constructor.
     */
    private int minTextSize;
    private int maxTextSize;
    /**
     * First positive zoom scale seen by drawScaledNumbers; labels are clamped only while the zoom
     * equals this value.
     */
    private float baseScale;
    /**
     * Chooses drawScaledNumbers or drawNumbersUnscaled, and its initial value also chooses the
     * size limits in the constructor.
     */
    private boolean scaledNumberMode = true; //使用自适应编号模式
    private boolean canTapColored = true; //是否可以点击涂色
    private boolean canLongPress = true; //是否可以长按切换颜色分区
    private VibratorHelper vibratorHelper;  //震动管理
    private boolean vibrateEnabled = true; //是否开启震动效果
    private ColorAreaHandler colorHandler; //动画渲染Handler

    /**
     * On the main handler this code means "take the next queued request"; on colorHandler it means
     * "run a ripple for the attached event".
     */
    public final static int MSG_COLOR_AREA = 101;
    /**
     * Carries the id of the region whose ripple ended, in arg1.
     */
    public final static int MSG_COLOR_DONE = 102;
    private MainColorHandler mainHandler; //动画渲染结果处理Handler
    /**
     * 50dp in pixels, shrunk by the cube of (zoom + 1) to give the brush size for region lookup in
     * handleColorRequest.
     */
    private float minRadius = com.blankj.utilcode.util.SizeUtils.dp2px(50F); //记录最小半径
    /**
     * Written on each ripple step, so it is volatile for reads on the UI thread in onDraw.
     */
    public volatile long lastDrawTime = System.currentTimeMillis(); //绘制图片时间
    /**
     * Set once by release; the handlers, the ripple start and each ripple step check it so no work
     * runs after teardown.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    // 涟漪动画耗时统计
    private final AtomicInteger rippleCount = new AtomicInteger(0);
    /**
     * Sum in milliseconds of the gaps between consecutive ripple steps, with rippleCount counting
     * those gaps; shouldRipple averages them.
     */
    private final AtomicLong rippleTotalTime = new AtomicLong(0);
    /**
     * Start time of the ripple step in progress, or 0 when none, so the gap between two separate
     * ripples is never counted.
     */
    private final AtomicLong lastRippleStartTime = new AtomicLong(0);
    // 缓存涟漪效果判断结果，避免每次都计算
    private Boolean cachedRippleFlag = null;

    /**
     * 涂色请求队列，逐个进行涂色
     */
    private Queue<ColorRequest> colorQueue = new ConcurrentLinkedQueue<>();
    /**
     * False from the start of a ripple until its final step; while false, the main handler leaves
     * the queue alone and new requests do not trigger processing.
     */
    private AtomicBoolean rippleFinished = new AtomicBoolean(true);  //记录ripple动画进度 判断子线程动画绘制是否完成

    /**
     * Handshake between a waiting ripple step and onDraw: cleared before postInvalidate, set when
     * a frame has been drawn.
     */
    private AtomicBoolean drawFinished = new AtomicBoolean(false);  //记录界面绘制刷新进度 判断主线程绘制是否完成

    public FillColorNumberView(Context context) {
        this(context, null);
    }

    public FillColorNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        cornerPath = new Path();
        // Picks pixel limits from density; at density 3 the scaled mode gives 21 to 42 px, while
        // the other mode gives 12 to 96 px (4dp because density is at most 3).
        if (scaledNumberMode) {
            minTextSize = (int) (7 * density);
            maxTextSize = (int) (14 * density);
        } else {
            if (density <= 3) {
                minTextSize = (int) (4 * density);
            } else {
                minTextSize = (int) (6 * density);
            }
            maxTextSize = (int) (32 * density);
        }
        initTextPaint();
        vibratorHelper = new VibratorHelper(context);

        //启动专门的绘制线程
        HandlerThread handlerThread = new HandlerThread("ColorHandlerThread");
        // Ripple fills are dispatched on this thread's looper, which release quits.
        handlerThread.start();

        colorHandler = new ColorAreaHandler(handlerThread.getLooper());
        // Queue handling, region lookup, bookkeeping and listener callbacks run on the main looper
        // through this handler.
        mainHandler = new MainColorHandler(Looper.getMainLooper());
    }

    // ------------------- 绘制 -----------------------

    /**
     * 绘制着色图
     *
     * @param canvas      Canvas控件
     * @param windowM     视图绘制过程的矩阵
     */
    private void drawColoredBitmap(Canvas canvas, Matrix windowM) {
        // The paint is created on the first draw, with bitmap filtering so the zoomed colour layer
        // is smoothed.
        if (coloredPaint == null) {
            coloredPaint = new Paint();
            coloredPaint.setFilterBitmap(true);
            coloredPaint.setAntiAlias(true);
            coloredPaint.setDither(true);
        }
        // Drawn through the same matrix as the background so both layers line up; nothing is drawn
        // before editBitmap exists.
        if (editBitmap != null) {
            canvas.save();
            canvas.drawBitmap(editBitmap, windowM, coloredPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制数字
     *
     * @param canvas     Canvas 控件
     * @param windowM    视图绘制过程矩阵
     * @param paint      画笔
     */
    @Override
    public void drawNumbers(Canvas canvas, Matrix windowM, Paint paint) {
        if (scaledNumberMode) {
            drawScaledNumbers(canvas, windowM);
        } else {
            drawNumbersUnscaled(canvas, windowM);
        }
    }

    private float[] touchPoint = new float[2];
    private Matrix inverseMatrix = new Matrix();
    private Rect originRect = new Rect();

    /**
     * Screen size rather than view size; a label whose mapped centre falls outside this box is
     * skipped.
     */
    private int viewWidth = DisplaySizeHelper.getScreenWidth(getContext());
    private int viewHeight = DisplaySizeHelper.getScreenHeight(getContext());

    /**
     * Walks sectionMap backwards so removeAt on an entry with a negative index or no point does
     * not shift entries still to be visited; filled regions are skipped but kept.
     */
    private void drawNumbersUnscaled(Canvas canvas, Matrix windowM) {
        if (sectionMap != null && sectionMap.size() > 0) {
            windowM.getValues(matrixValues);
            float scale = matrixValues[Matrix.MSCALE_X];
            for (int i = sectionMap.size() - 1; i >= 0; i--) {
                int key = sectionMap.keyAt(i);
                if (selectedColorIds.contains(key)) {
                    continue;
                }
                AreaNumber areaNumber = sectionMap.valueAt(i);
                int index = areaNumber.index;
                if (index < 0) {
                    sectionMap.removeAt(i);
                    continue;
                }
                Point point = areaNumber.point;
                if (point == null) {
                    sectionMap.removeAt(i);
                    continue;
                }

                sourcePoint[0] = point.x;
                sourcePoint[1] = point.y;
                windowM.mapPoints(mappedPoint, sourcePoint);

                if (mappedPoint[0] < 0 || mappedPoint[0] > viewWidth ||
                        mappedPoint[1] < 0 || mappedPoint[1] > viewHeight) {
                    continue;
                }

                // Twice textScale times zoom; for example textScale 4 at scale 1.5 gives 12 px,
                // and on density 3 or less a size at or below the minimum gets 5 px more.
                float textSize = point.textScale * scale * 2;
                if (textSize <= minTextSize && density <= 3) {
                    textSize = textSize + 5;
                }

                // Labels still at or below minTextSize are not drawn; larger ones are capped at
                // maxTextSize.
                if (textSize > minTextSize) {
                    textSize = textSize > maxTextSize ? maxTextSize : textSize;
                    String numText = showRegionNum ? key + "" : index + 1 + "";

                    if (TextUtils.equals(numText,"30")){
                        new StringBuilder().append("drawNumText: textSize:").append(textSize);
                    }

                    textPaint.setTextSize(textSize);
                    // X is shifted left by half the measured width; the baseline is moved down by
                    // half the text size so the number sits roughly centred on the point.
                    canvas.drawText(numText, mappedPoint[0] - textPaint.measureText(numText) / 2,
                            mappedPoint[1] + textSize / 2, textPaint);
                }
            }
        }
    }

    /**
     * 画直接缩放的文字
     */
    private void drawScaledNumbers(Canvas canvas, Matrix windowM) {
        // Same traversal and removal rules as drawNumbersUnscaled, but the label size follows the
        // zoom directly.
        if (sectionMap != null && sectionMap.size() > 0) {
            windowM.getValues(matrixValues);
            float scale = matrixValues[Matrix.MSCALE_X];
            if (baseScale == 0 && scale > 0) {
                baseScale = scale;
            }
            for (int i = sectionMap.size() - 1; i >= 0; i--) {
                int key = sectionMap.keyAt(i);
                if (selectedColorIds.contains(key)) {
                    continue;
                }
                AreaNumber areaNumber = sectionMap.valueAt(i);
                int index = areaNumber.index;
                if (index < 0) {
                    sectionMap.removeAt(i);
                    continue;
                }
                Point point = areaNumber.point;
                if (point == null) {
                    sectionMap.removeAt(i);
                    continue;
                }

                sourcePoint[0] = point.x;
                sourcePoint[1] = point.y;

                float textSize = point.textScale * scale;
                windowM.mapPoints(mappedPoint, sourcePoint);

                if (mappedPoint[0] < 0 || mappedPoint[0] > viewWidth ||
                        mappedPoint[1] < 0 || mappedPoint[1] > viewHeight) {
                    continue;
                }

                if ((textSize > minTextSize)) {
                    // At the base zoom an oversize label is capped and its textScale rewritten, so
                    // later zooms grow from the capped size; with maxTextSize 42 and scale 2,
                    // textScale becomes 21.
                    if (baseScale == scale && textSize > maxTextSize) {
                        textSize = maxTextSize;
                        point.textScale = (int) (maxTextSize / scale);
                    }
                    String numText = showRegionNum ? key + "" : index + 1 + "";
                    // Drawn at 1.5 times the computed size, and half the measured width is used
                    // for both the horizontal and vertical offset.
                    textPaint.setTextSize(textSize * 1.5f);
                    float offset = textPaint.measureText(numText) / 2;
                    canvas.drawText(numText, mappedPoint[0] - offset, mappedPoint[1] + offset, textPaint);
                }
            }
        }
    }

    /**
     * Looks for a group that still has at least one cell not in selectedColorIds, first in the
     * later groups, then in the earlier ones going backwards; the group at groupIndex itself is
     * never returned. With four groups, groupIndex 2 and group 3 fully filled, it checks group 1
     * and then group 0. Returns -1 when nothing is open or the index is out of range.
     */
    private int findNextGroupIndex(int groupIndex) {
        // 兜底：检查非法入参
        if (groupIndex < 0 || groupIndex >= regions.length) {
            return -1;
        }

        // 1. 先往后找未填色的完整分区
        for (int i = groupIndex + 1; i < regions.length; i++) {
            for (int regionId : regions[i].cellIds) {
                if (!selectedColorIds.contains(regionId)) {
                    return i;
                }
            }
        }

        // 2. 再往前找未填色的完整分区
        for (int i = groupIndex - 1; i >= 0; i--) {
            for (int regionId : regions[i].cellIds) {
                if (!selectedColorIds.contains(regionId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Inverts viewMatrix on each call and writes into the shared touchPoint array, so the returned
     * array is overwritten by the next call; onTapArea clones it before queuing.
     */
    private float[] touchToImagePoint(MotionEvent event) {
        viewMatrix.invert(inverseMatrix);
        float[] touchPoint = new float[]{event.getX(), event.getY()};
        inverseMatrix.mapPoints(this.touchPoint, touchPoint);
        return this.touchPoint;
    }

    // ----------------- 编号涂色模式 相关方法 -------------------------

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    private float[] matrixValues = new float[9];
    private float[] sourcePoint = new float[2];
    private float[] mappedPoint = new float[2];

    /**
     * Image-coordinate point and region id handed from the main handler to the ripple thread.
     */
    public static class ColoredAreaEvent {
        public int regionId;
        public float x;
        public float y;

        public ColoredAreaEvent(float x, float y, int regionId) {
            this.x = x;
            this.y = y;
            this.regionId = regionId;
        }
    }

    public class ColorAreaHandler extends Handler {
        public ColorAreaHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (destroyed.get()) {
                return;
            }
            if (msg.what == MSG_COLOR_AREA && msg.obj instanceof ColoredAreaEvent) {
                ColoredAreaEvent event = (ColoredAreaEvent) msg.obj;
                Timber.tag("color_anim").d("ColorAreaHandler 收到动画着色消息了：" + event.regionId);
                // A ripple starts only when no other ripple is running; otherwise this message is
                // logged and not acted on.
                if (rippleFinished.get()) {
                    runColoredAreaAnim(event);
                } else {
                    Timber.tag("color_anim").d("ColorAreaHandler fillRippleFinished false ================");
                }
            }
        }
    }

    public class MainColorHandler extends Handler {
        public MainColorHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (destroyed.get()) {
                return;
            }
            if (msg.what == MSG_COLOR_AREA) {
                // Takes at most one request per message, and only while no ripple is running.
                int queueSize = colorQueue.size();
                // 先判空队列，再取消息
                if (queueSize > 0 && rippleFinished.get()) {
                    ColorRequest colorInfo = colorQueue.poll(); // 原子操作，无需额外加锁
                    if (colorInfo != null) {
                        handleColorRequest(colorInfo);
                    } else {
                        // 队列刚好空了，补发空消息
                        sendEmptyMessage(MSG_COLOR_AREA);
                        // Nothing was polled although the size looked positive, so another
                        // MSG_COLOR_AREA was sent to check the queue again.
                        Timber.tag("color_anim").d("ColorAreaMainHandler colorInfo is null");
                    }
                } else {
                    Timber.tag("color_anim").d("ColorAreaMainHandler queueSize is " + queueSize + " fillRippleFinished is " + rippleFinished.get());
                }
            } else if (msg.what == MSG_COLOR_DONE) {
                // End of a ripple: the region leaves colorValues here. It was already put in
                // selectedColorIds when the ripple was sent.
                int regionId = msg.arg1;
                colorValues = IntArrayUtils.remove(colorValues, regionId);
                onRegionColored(regionId);
                // Continues with the next queued request now that the ripple has finished.
                sendEmptyMessage(MSG_COLOR_AREA);
            }
        }
    }

    /**
     * paintBrush fills result and newId as out-parameters; newId[0] is read as the region under
     * the point.
     */
    private void handleColorRequest(ColorRequest colorInfo) {
        boolean[] result = new boolean[1];
        int[] newId = new int[3];
        float[] areaPosition = colorInfo.position;
        // Brush size shrinks fast as zoom grows; at density 2, minRadius is 100 px and scale 1
        // gives 100 / 8 = 12.
        int size = (int) (minRadius / Math.pow(getScale() + 1, 3));
        colorFiller.paintBrush((int) areaPosition[0], (int) areaPosition[1], 1, android.R.color.darker_gray, result, newId, size);
        int regionNumber = newId[0];
        Timber.tag("color_anim").i("coloredArea regionNumber is " + regionNumber + " areaPosition is " + areaPosition[0] + "_" + areaPosition[1]);

        // Accepted only if the lookup succeeded, the region belongs to the current group's open
        // list, and it has not already been filled.
        if (result[0] && IntArrayUtils.contains(colorValues, regionNumber)
                && !selectedColorIds.contains(regionNumber)) {
            if (stateListener != null) {
                float[] tapPosition = new float[2];
                // Maps the image point back into view coordinates for the onTap callback.
                viewMatrix.mapPoints(tapPosition, areaPosition);
                Timber.e("tapPosition " + tapPosition[0] + "  " + tapPosition[1]);
                stateListener.onTap(tapPosition[0], tapPosition[1]);
            }
            // Ripple path: the id is marked filled at once, so its number stops drawing and
            // further requests for it are refused while the ripple runs; the next request waits
            // for MSG_COLOR_DONE.
            if (colorInfo.isTap) {
                ColoredAreaEvent colorEvent = new ColoredAreaEvent(areaPosition[0], areaPosition[1], regionNumber);
                Message message = Message.obtain();
                message.what = MSG_COLOR_AREA;
                message.obj = colorEvent;
                colorHandler.sendMessage(message);
                Timber.tag("color_anim").d("coloredArea 发送动画着色消息了：" + regionNumber);
                selectedColorIds.add(regionNumber);

            } else {
                // Direct path: fills the whole region in one call, does the same bookkeeping as
                // MSG_COLOR_DONE, and moves straight on to the next request.
                colorFiller.fillAt(1, getColorForRegion(regionNumber), regionNumber);
                selectedColorIds.add(regionNumber);
                colorValues = IntArrayUtils.remove(colorValues, regionNumber);
                invalidate();
                onRegionColored(regionNumber);
                mainHandler.sendEmptyMessage(MSG_COLOR_AREA);
            }
        } else {
            Timber.tag("color_anim").d("coloredArea 无效区域：result is " + result[0] + " regionNumber is " + regionNumber + " areaPosition is " + areaPosition[0] + "_" + areaPosition[1]);
            // A rejected point still keeps the queue moving, retried after 20 ms.
            mainHandler.sendEmptyMessageDelayed(MSG_COLOR_AREA, 20);
        }
    }

    /**
     * Reports the filled region, then switches groups once the current group's open list is empty.
     */
    private void onRegionColored(int regionNumber) {
        if (stateListener != null) {
            stateListener.onAreaColored(regionNumber);
        }

        if (IntArrayUtils.isEmpty(colorValues)) {
            autoSwitchNextGroup(regionNumber);
        }
    }

    /**
     * Finds the group holding the region and moves to the next open group. If no group holds it,
     * -1 goes to findNextGroupIndex, which returns -1, so onStateChanged is called.
     */
    private void autoSwitchNextGroup(int regionNumber) {
        if (IntArrayUtils.isEmpty(regions)) {  // 先判空 regions
            return;
        }
        int groupIndex = -1;
        for (ColorRegion region : regions) {
            if (region.cellIds.contains(regionNumber)) {
                // region.index is used as an index into regions by findNextGroupIndex and
                // changeColorGroup.
                groupIndex = region.index;
                break;
            }
        }
        groupIndex = findNextGroupIndex(groupIndex);
        Timber.tag("color_anim").w("autoSwitchNextColorArea groupIndex is " + groupIndex);
        if (groupIndex >= 0) {
            changeColorGroup(regions[groupIndex], true);
        } else if (stateListener != null) {
            // No group has an open area left: the picture is complete.
            stateListener.onStateChanged();
        }
    }

    private void runColoredAreaAnim(ColoredAreaEvent coloredEvent) {
        Timber.tag("color_anim").w("coloredAreaAnim================");
        // Local copy so the null and recycled checks apply to the same bitmap used for this
        // ripple.
        Bitmap editBitmap = this.editBitmap;
        if (editBitmap == null || editBitmap.isRecycled() || destroyed.get()) {
            Timber.tag("color_anim").w("coloredAreaAnim editBitmap == null || editBitmap.isRecycled================");
            return;
        }
        Timber.tag("color_anim").w("coloredAreaAnim 调用了 fillForSingleColorRipple ================");
        // Cleared before the fill begins so the main handler holds the queue until the final step.
        rippleFinished.set(false);
        colorFiller.fillWithCallback(
                (int) coloredEvent.x,
                (int) coloredEvent.y,
                1,
                getColorForRegion(coloredEvent.regionId),
                coloredEvent.regionId,
                new FillStepCallback() {
                    @Override
                    public void callback(boolean isFinished) {
                        new StringBuilder().append("收到绘制通知了 isFinished ").append(isFinished)
                                .append(" reionId is ").append(coloredEvent.regionId).append("=============================");
                        // Called for each fill step; after release no timing, drawing or messages
                        // happen.
                        if (destroyed.get()) {
                            return;
                        }
                        lastDrawTime = System.currentTimeMillis();
                        long currentTime = System.currentTimeMillis();
                        rippleFinished.set(isFinished);
                        // Adds the time since the previous step started; a step starting at 1000
                        // ms and the next callback at 1030 ms adds 30 ms and one count.
                        if (lastRippleStartTime.get() > 0) {
                            Timber.d("上一次的时长：" + rippleTotalTime.get() + "   上一次的数量：" + rippleCount.get() + "");

                            // 直接更新原子变量
                            rippleTotalTime.set(rippleTotalTime.get() + Math.abs(currentTime - lastRippleStartTime.get()));
                            rippleCount.incrementAndGet();

                            Timber.d("当前的时长：" + rippleTotalTime.get() + "   当前的数量：" + rippleCount.get() + "");
                        }
                        // The final step reports completion through the main handler so the
                        // bookkeeping runs on the UI thread.
                        if (isFinished) {
                            lastRippleStartTime.set(0);
                            Message message = Message.obtain();
                            message.what = MSG_COLOR_DONE;
                            message.arg1 = coloredEvent.regionId;
                            mainHandler.sendMessage(message);
                        } else {
                            // Asks for a frame and waits until onDraw sets drawFinished, or until
                            // release, so each step is shown before the next one is computed.
                            drawFinished.set(false);
                            lastRippleStartTime.set(currentTime);
                            postInvalidate();
                            // 等待 onDraw() 方法完成
                            while (!drawFinished.get() && !destroyed.get()) {
                                // 可以加 sleep 避免CPU空转
                            }
                            new StringBuilder().append("被唤醒了 reionId is ").append(coloredEvent.regionId);
                        }
                    }
                }
        );
    }

    /**
     * 加入涂色队列，空闲时立即触发涂色
     *
     * @param areaPosition 图片坐标系中的点击位置
     * @param isTap        是否使用涟漪动画涂色
     */
    public void enqueueColorRequest(float[] areaPosition, boolean isTap) {
        Timber.tag("color_anim").w("join2ColorQueue================");
        ColorRequest colorInfo = new ColorRequest(areaPosition, isTap);
        // The position array is stored as given, so each caller passes a fresh array (onTapArea
        // clones, fillArea allocates).
        colorQueue.offer(colorInfo);
        //空闲时，立刻触发绘制消息
        if (colorQueue.size() == 1 && rippleFinished.get()) {
            // Only the first request in an idle queue starts processing; later ones are reached by
            // the chain of MSG_COLOR_AREA and MSG_COLOR_DONE messages.
            Timber.tag("color_anim").w("join2ColorQueue 发送着色通知了================");
            mainHandler.sendEmptyMessage(MSG_COLOR_AREA);
        }
    }

    /**
     * One queued fill: an image-coordinate point and whether to use the ripple.
     */
    public static class ColorRequest {
        public float[] position;
        public boolean isTap;

        public ColorRequest(float[] position, boolean isTap) {
            this.position = position;
            this.isTap = isTap;
        }
    }

    /**
     * 释放资源：清空队列、移除Handler消息
     */
    @Override
    public void release() {
        // Runs its teardown only on the first call, guarded by destroyed.
        super.release();
        if (!destroyed.get()) {
            destroyed.set(true);
            // Set true so a ripple step waiting for a frame can return.
            drawFinished.set(true);
            colorQueue.clear();
            if (colorHandler != null) {
                colorHandler.removeCallbacksAndMessages(null);
                // Drops pending ripple messages and stops the worker looper.
                colorHandler.getLooper().quit();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        }

    }

    // ================= 对外方法 =================

    @Override
    public void drawBackgroundAndColored(Canvas canvas, RectF bounds, Matrix matrix) {
        // Background first, then the coloured layer on top, both with the same matrix.
        long time1 = System.currentTimeMillis();
        if (backgroundDrawer != null) {
            backgroundDrawer.draw(canvas, bounds, matrix);
        }
        new StringBuilder().append("onDraw: drawBackground 耗时：").append(System.currentTimeMillis() - time1);

        time1 = System.currentTimeMillis();
        drawColoredBitmap(canvas, matrix);
        new StringBuilder().append("onDraw: drawColored 耗时：").append(System.currentTimeMillis() - time1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        long startTime = System.currentTimeMillis();
        // After the parent draws, drawFinished is set to let a waiting ripple step continue.
        super.onDraw(canvas);
        new StringBuilder().append("onDraw耗时：").append(System.currentTimeMillis() - startTime);
        new StringBuilder().append("绘制总耗时：").append(System.currentTimeMillis() - lastDrawTime);
        // 通知等待中的绘制线程
        drawFinished.set(true);
    }

    /**
     * Stores the background drawer and redraws so the new background shows at once.
     */
    public void setBackgroundDrawnner(CanvasDrawer drawner) {
        this.backgroundDrawer = drawner;
        invalidate();
    }

    /**
     * Redraws so labels switch between region keys and group numbers at once.
     */
    public void setShowRegionNum(boolean showRegionNum) {
        this.showRegionNum = showRegionNum;
        invalidate();
    }

    /**
     * Rebuilds cornerPath from the view's current width, which is zero before layout.
     */
    public void setCornerRadius(int radius) {
        cornerPath.reset();
        cornerPath.addRoundRect(new RectF(0, 0, getWidth(), getWidth()), radius, radius, Path.Direction.CW);
        cornerPath.close();
    }

    public void setEnableTouch(boolean enableTouch) {
        setEnabled(enableTouch);
    }

    /**
     * Receives tap, fill, group-change and completion callbacks.
     */
    public void setStateChangedListener(RegionListener listener) {
        stateListener = listener;
    }

    /**
     * When false, onTapArea ignores taps.
     */
    public void setCanTapColored(boolean canTapColored) {
        this.canTapColored = canTapColored;
    }

    /**
     * When false, onLongPressArea ignores long presses.
     */
    public void setCanLongPress(boolean canLongPress) {
        this.canLongPress = canLongPress;
    }

    /**
     * Controls only the vibration made by changeColorGroup.
     */
    public void setVibrator(boolean enable) {
        vibrateEnabled = enable;
    }

    //---------------------- 触摸事件 编号模式自己处理触摸  ------------------------

    @Override
    public void onTapArea(MotionEvent e) {
        // Ignored when tapping is off or there is no filler.
        if (!canTapColored || e == null || colorFiller == null) {
            return;
        }
        float[] imagePoint = touchToImagePoint(e);
        // Only points inside contentRect in image coordinates are queued.
        if (contentRect.contains(imagePoint[0], imagePoint[1])) {
            Timber.e("event.getX(), event.getY() " + e.getX() + "   " + e.getY());
            // Decided per tap, so a tap during the sampling period uses the ripple.
            boolean currentRippleFlag = shouldRipple();
            enqueueColorRequest(imagePoint.clone(), currentRippleFlag);
        }
    }

    /**
     * Order: the global switch off gives false; otherwise use the cached result. A stored flag of
     * 0 means undecided: the ripple stays on until 10 step gaps are measured, then an average
     * under 35 ms enables it. For example, 12 gaps totalling 480 ms average 40 ms, which gives
     * false, stored as 2.
     */
    private boolean shouldRipple() {
        if (!SwitchSettings.INSTANCE.getColorAnimOpen()) {
            return false;
        }
        if (cachedRippleFlag == null) {
            int cacheFlag = KVDaoHelper.INSTANCE.getKVIntValue(KVDaoHelper.COLOR_RIPPLE_FLAG, 0);
            // 1 and 2 are the persisted yes and no, read back by later views without sampling
            // again.
            if (cacheFlag == 0) {
                if (rippleCount.get() >= 10) {
                    long averageTime = rippleTotalTime.get() / rippleCount.get();
                    Timber.d("总次数：" + rippleCount.get() + "   总时长：" + rippleTotalTime.get() + "   平均时长：" + averageTime);
                    cachedRippleFlag = averageTime < 35;
                    KVDaoHelper.INSTANCE.putKVIntValue(KVDaoHelper.COLOR_RIPPLE_FLAG, cachedRippleFlag ? 1 : 2);
                } else {
                    return true;
                }
            } else {
                //根据配置获取是否开启涟漪效果
                cachedRippleFlag = cacheFlag == 1;
            }
        }

        return cachedRippleFlag;
    }


    /**
     * Long press switches to the group of the pressed region if that group still has unpainted
     * cells.
     */
    @Override
    public void onLongPressArea(MotionEvent e) {
        if (!canLongPress || e == null || colorFiller == null) {
            return;
        }
        float[] imagePoint = touchToImagePoint(e);
        if (contentRect.contains(imagePoint[0], imagePoint[1])) {
            int[] newId = new int[3];
            // findNeighbor writes the region id into newId[0] and returns whether one was found.
            if (colorFiller.findNeighbor((int) imagePoint[0], (int) imagePoint[1], newId)) {
                if (regions != null) {
                    for (ColorRegion region : regions) {
                        // Takes the first group holding the id whose cellIds outnumber its
                        // paintedIds, then notifies touchStateListener.
                        if (region.cellIds.contains(newId[0]) && region.cellIds.size() > region.paintedIds.size()) {
                            changeColorGroup(region, true);
                            OnTouchStateChangedListener listener = touchStateListener;
                            if (listener != null) {
                                listener.onLongPress();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换分区
     *
     * @param region   目标颜色分区
     * @param vibrator 是否震动
     */
    public void changeColorGroup(ColorRegion region, boolean vibrator) {
        // Ignored when the group is already selected or fill data is missing.
        if (region == null || fillInfo == null || region.index == selectedColor) {
            Timber.tag("color_anim").d("changeWillColoredArea fail ===============");
            return;
        }
        Timber.tag("color_anim").w("changeWillColoredArea groupIndex is " + region.index);

        // Copies the group's cell ids into an array for the filler calls.
        int[] colors = new int[region.cellIds.size()];
        Iterator<Integer> iterator = region.cellIds.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            colors[index++] = iterator.next();
        }

        // 从待涂色编号和当前颜色编号中移除已涂色的区域
        for (int cid : selectedColorIds) {
            // Filled ids are removed from both the new list and the outgoing open list before they
            // go to the filler.
            colors = IntArrayUtils.remove(colors, cid);
            colorValues = IntArrayUtils.remove(colorValues, cid);
        }

        // 设置新的颜色分区
        originRect.set(0, 0, 0, 0);
        // originRect is reset, then readBounds writes the bounds of the new cells into it.
        colorFiller.readBounds(colors, originRect);
        colorFiller.mapColors(colors, colors.length, colorValues, colorValues.length);
        // The new group's unfilled cells become the open list used by handleColorRequest and
        // onRegionColored.
        colorValues = colors;
        fillInfo.planCount = region.index;
        selectedColor = region.index;

        invalidate();//刷新
        // Vibrates only if both the caller and setVibrator allow it.
        if (vibrator && vibrateEnabled) {
            vibratorHelper.vibrate(30, 50);
        }
        if (stateListener != null) {
            stateListener.onGroupChanged(selectedColor);
        }
    }

    /**
     * Divides x and y by getWholeRatio() before use, then zooms to the maximum scale centred there
     * over 500 ms; does nothing before the image is ready.
     */
    public void jumpToArea(float x, float y) {
        if (!isReady()) {
            return;
        }
        float maxScale = getMaxScale();
        float minScale = getMinScale();
        PointF point = new PointF(x / getWholeRatio(), y / getWholeRatio());
        new StringBuilder().append("jumpArea: center:").append(point);
        SubsamplingScaleImageView.AnimationBuilder spec = animateScaleAndCenter(maxScale, point);
        if (spec != null) {
            spec.withDuration(500).start();
        }
    }

    /**
     * A positive time animates out to the whole picture; zero or less resets scale and centre at
     * once.
     */
    public void startAreaAnimation(long time) {
        if (isReady()) {
            if (time > 0) {
                animateToFinished(time);
            } else {
                resetScaleAndCenter();
            }
        }
    }

    /**
     * Colours one area by its id, at its number position.
     */
    public void fillArea(int areaId, boolean isTap) {
        // Uses the region's stored number position as the fill point; unknown regions or regions
        // without a point are ignored.
        AreaNumber areaNumber = sectionMap == null ? null : sectionMap.get(areaId);
        if (areaNumber != null && areaNumber.point != null) {
            enqueueColorRequest(new float[]{areaNumber.point.x, areaNumber.point.y}, isTap);
        }
    }

    /**
     * Zooms out to show the whole picture, centred.
     */
    public void animateToFinished(long duration) {
        if (!isReady()) {
            return;
        }
        // Centres the source image at the minimum scale.
        SubsamplingScaleImageView.AnimationBuilder spec = animateScaleAndCenter(getMinScale(),
                new PointF(getSWidth() / 2f, getSHeight() / 2f));
        if (spec != null) {
            spec.withDuration(duration).start();
        }
    }

    /**
     * Scales the picture to targetWidth pixels, its top edge marginTop pixels below the view top.
     */
    public void animateToFinishedSquare(long duration, float targetWidth, int marginTop) {
        // Needs a ready image and a positive source width, since the width is a divisor.
        if (!isReady() || getSWidth() <= 0) {
            return;
        }
        float scale = targetWidth / getSWidth();
        // With source width 1000, target 500, view height 1200 and margin 100, scale is 0.5 and
        // centre y is (600 - 100) / 0.5 = 1000, so the top edge lands 100 px down.
        PointF center = new PointF(getSWidth() / 2f, (getHeight() / 2f - marginTop) / scale);
        SubsamplingScaleImageView.AnimationBuilder spec = animateScaleAndCenter(scale, center);
        if (spec != null) {
            spec.withDuration(duration).start();
        }
    }

    public interface RegionListener {
        /**
         * Called with view coordinates of an accepted fill point, before the fill starts.
         */
        void onTap(float x, float y);

        /**
         * Called once a region is recorded as filled, before any group switch.
         */
        void onAreaColored(int regionNumber);

        /**
         * Called when a group is finished and no group has open cells left.
         */
        void onStateChanged();

        /**
         * Receives the index of the newly selected group.
         */
        void onGroupChanged(int currentGroup);

        default void onRippleFinished() {
        }

    }
}
