/*
 * Loads one coloring drawing for the fill screen and keeps its working state. Resources are
 * downloaded when missing, copied through ColorFiller into a scratch directory, parsed into
 * regions and bitmaps, and handed to the UI through LiveData. Control runs from prepareResAsync to
 * prepareResSync, then through an optional ColorFillDownloader pass, then to parseConfigData on
 * the IO dispatcher, which calls decryptRes, parseData, initColorFilter, preFillAreas and
 * checkSaveFinishBitmap in that order. fillColorInfo, colorFiller, coloringEntity and the
 * isDestroy flag are shared by these steps and by main-thread work posted through ThreadUtils.
 * Progress is animated by a main-looper Handler into downloadInfo, and failures go through
 * processFailState, which also deletes the drawing's files.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralrilor.game.pbn.common.http.ApiRequest
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.getColorEntityById
import com.ralrilor.game.pbn.db.saveColoringEntity
import com.ralrilor.game.pbn.fill.ColorFiller
import com.ralrilor.game.pbn.modules.fillcolor.http.FillColorArtistDetailResponse
import com.ralrilor.game.pbn.modules.fillcolor.http.FillColorArtistRequestData
import com.ralrilor.game.pbn.modules.fillcolor.utils.ColorFillDownloader
import com.ralrilor.game.pbn.modules.fillcolor.utils.update
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.squareup.moshi.Types
import app.core.AreaNumber
import app.core.BoxStoreProvider
import app.core.ColorRegion
import app.core.ColorRegionParser
import app.core.ColoringApi
import app.core.ColoringPaths
import app.core.ColoringRequest
import app.core.DownloadInfo
import app.core.EntryParser
import app.core.EventBus
import app.core.FillColorInfo
import app.core.FillException
import app.core.IntArrayUtils
import app.core.NoOpActions
import app.core.PdfPageRenderer
import app.core.SyncedClock
import app.core.AnalyticsTracker
import app.core.getData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import android.net.Uri
import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

/**
 * Holds one drawing per instance: coloringEntity, coloringId, resDirPath and the scratch file
 * names are set during a load and read by every later step, and destroy marks the instance
 * finished so long-running IO work stops at its next isDestroy check.
 */
class FillColorViewModel : ViewModel() {

    // Lazily created LiveData holders.
    val fillColorInfoLiveData: MutableLiveData<FillColorInfo> by lazy { MutableLiveData<FillColorInfo>() }
    /**
     * Every post sends the same downloadInfo instance, so observers read one shared object that
     * this class keeps changing; state is set to 100 on start, 101 while progress moves, 102 once
     * it reaches 100 and 103 on failure.
     */
    val downloadInfoLiveData: MutableLiveData<DownloadInfo> by lazy { MutableLiveData<DownloadInfo>() }
    /**
     * Receives the previously saved coloured image, posted by parseConfigData only when that file
     * exists in the scratch directory.
     */
    val coloredBitmapLiveData: MutableLiveData<Bitmap> by lazy { MutableLiveData<Bitmap>() }
    /**
     * Posted from prepareResSync after the entity has been written to the database, before any
     * resource file is checked.
     */
    val coloringEntityLiveData: MutableLiveData<ColoringEntity> by lazy { MutableLiveData<ColoringEntity>() }

    /**
     * Recommend list.
     */
    val recommendListLiveData: MutableLiveData<MutableList<ColoringEntity>> by lazy { MutableLiveData<MutableList<ColoringEntity>>() }

    /**
     * Whether the recommend list is a mixed list.
     */
    val recommendListIsMix: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Whether it is the first event to collect.
     */
    val firstEventCollect: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Artist detail.
     */
    val artistDetailLiveData: MutableLiveData<FillColorArtistDetailResponse> by lazy { MutableLiveData<FillColorArtistDetailResponse>() }

    /**
     * Start values for the four scratch file names; decryptRes overwrites all four with
     * timestamped names before writing, and parseConfigData reads them only after that call.
     */
    private var originFileName = "b"
    private var regionFileName = "c"
    private var coloredFileName = "a"
    private var configFileName = "d"

    /**
     * Shared by decryptRes, parseData, initColorFilter, preFillAreas and the downloader; destroy
     * calls release on it, which is why several steps check isDestroy before using it.
     */
    private val colorFiller = ColorFiller()

    /**
     * Bound to the main looper, so progress ticks are handled on the UI thread whichever thread
     * calls updateProgress.
     */
    private val updateProgressHandler = UpdateProgressHandler()
    /**
     * Filled step by step by parseConfigData and parseData, then posted whole through
     * fillColorInfoLiveData once loading completes.
     */
    private val fillColorInfo = FillColorInfo()
    val downloadInfo = DownloadInfo()


    /**
     * Used as the paint_id in uploadEvent's error report and returned by getColoringId; the
     * id-based prepareResAsync sets it before its request is made.
     */
    private var coloringId = ""
    /**
     * Empty until initResPath; the public methods that need it call initResPath on first use, so
     * the path is fixed by whichever entity arrives first.
     */
    var resDirPath = ""
    /**
     * Monitor used by preFillAreas to wait for the main-thread fill and by destroy to wake that
     * wait.
     */
    var waitPreFillLock: Any = Any()

    /**
     * Scratch directory for the transformed copies; decryptRes empties it on every load and
     * deleteErrorRes empties it on failure, so nothing kept there survives a reload.
     */
    private var decryptDirPath =
        PathUtils.getInternalAppCachePath() + File.separator + "log"

    // 当前是否已经销毁了，防止销毁后仍然在处理；
    val isDestroy = AtomicBoolean(false)
    /**
     * Set before a download starts and not cleared anywhere in this class, so ColorFillDownloader
     * errors in this instance report MSG_DOWNLOAD_ZIP_FAIL.
     */
    private val hasDownloadZip = AtomicBoolean(false)
    /**
     * Set on OutOfMemoryError in parseConfigData; updateProgress clears it and logs a recovery
     * event when a later load reaches 100.
     */
    private val hasOOMError = AtomicBoolean(false)
    /**
     * Last code passed to deleteErrorRes, -1 until then; it is included in the crash report when
     * the region bitmap cannot be decoded.
     */
    private val downloadErrorCode = AtomicInteger(-1)

    /**
     * Progress animation state read by UpdateProgressHandler: the target, the value shown now, and
     * the number of ticks left to reach the target.
     */
    var targetProgress = 0f
    var curShowProgress = 0f
    var changeCount = 100
    /**
     * Message code of one progress tick; updateProgress, processFailState and destroy remove
     * pending messages of this code, so a restart or failure replaces the queued tick.
     */
    val MSG_UPDATE_PROGRESS = 100


    /**
     * Throttle state for saveColorRecord: time of the last write and the number of updates since
     * then.
     */
    private var lastSaveColorRecordTime = 0L
    private var updateRecordCount = 0

    /**
     * Lets getRecommendData issue its request once per instance.
     */
    private var hasRequestRecommed = AtomicBoolean(false)

    /**
     * Kept so destroy can cancel a download that is still running.
     */
    private var downloadDrawingZip: ColorFillDownloader? = null


    /**
     * True only when the origin, region and config scratch files all exist and are non-empty; the
     * coloured file is not checked because decryptRes writes it only when a saved coloured image
     * exists.
     */
    private fun checkDecryptResReady(): Boolean {
        val org = File(decryptDirPath, originFileName)
        val region = File(decryptDirPath, regionFileName)
        val config = File(decryptDirPath, configFileName)
        return FileUtils.isFileExists(org) && FileUtils.isFileExists(region) && FileUtils.isFileExists(config)
                && org.length() > 0
                && region.length() > 0
                && config.length() > 0
    }

    /**
     * Runs the whole parse on the IO dispatcher, with isDestroy checked between the slow steps so
     * a cleared screen stops without posting results. A FillException keeps its own code, any
     * other Exception becomes 200, and OutOfMemoryError becomes 107, sets hasOOMError and frees
     * caches. forceSaveFinishBitmap pre-fills all cells when there is no saved record and forces
     * the finished image to be written if it is missing.
     */
    internal fun parseConfigData(forceSaveFinishBitmap: Boolean) {
        viewModelScope.launch(IO) {
            try {
                val context = Utils.getApp()
                // The file check runs only after decryptRes reports success, so an empty or
                // missing output is still caught; the failure is reported only while the screen is
                // alive.
                if (!decryptRes() || !checkDecryptResReady()) {
                    if (!isDestroy.get()) {
                        processFailState(105, FillException(105, "decrypt file fail"))
                    }
                    return@launch
                }
                if (isDestroy.get()) {
                    return@launch
                }
                //解析配置文件
                val org = File(decryptDirPath, originFileName)
                val region = File(decryptDirPath, regionFileName)
                val config = File(decryptDirPath, configFileName)
                val colored = File(decryptDirPath, coloredFileName)
                val decryptOriginFilePath = org.absolutePath
                val decryptConfigFilePath = config.absolutePath
                val regionPath = region.absolutePath
                val coloredPath = colored.absolutePath
                fillColorInfo.originPath = decryptOriginFilePath
                fillColorInfo.coloredPath = coloredPath
                // The coloured image is optional: it is decoded and posted only when a saved copy
                // was written into the scratch directory.
                if (FileUtils.isFileExists(coloredPath)) {
                    fillColorInfo.coloredBitmap = BitmapFactory.decodeFile(coloredPath)
                    coloredBitmapLiveData.postValue(fillColorInfo.coloredBitmap)
                }
                // parseData throws FillException 106 for an empty config or missing keys, which
                // the FillException branch below turns into a failure state with that code.
                val parseResult = parseData(decryptConfigFilePath, fillColorInfo)
                if (isDestroy.get()) {
                    return@launch
                }
                val originRegions = parseResult.first
                val planParseResult = parseResult.second
                fillColorInfo.areaNumberSparseArray = originRegions
                fillColorInfo.colorFiller = colorFiller
                // The region bitmap fixes the working size: the origin page is rendered at its
                // width and height and paintBitmap is created to match, so the three bitmaps share
                // pixel coordinates.
                val rawRegionBitmap = BitmapFactory.decodeFile(regionPath)
                // Recording file existence, length and the last error code tells a missing file
                // apart from one that exists but does not decode.
                if (rawRegionBitmap == null) {
                    FirebaseCrashlytics.getInstance().recordException(
                        RuntimeException(
                            "rb is null，fp：$regionPath" +
                                    "  fe：${FileUtils.isFileExists(regionPath)}" +
                                    "  fl：${FileUtils.getFileLength(regionPath)}" +
                                    "  ec：${downloadErrorCode.get()}" +
                                    "  ci：${coloringEntity.coloringId}" +
                                    "  zu：${coloringEntity.zipFile}"
                        )
                    )
                    processFailState(108, FillException(108, "decrypt file fail"))
                    return@launch
                }
                val originalPdfUri = Uri.fromFile(File(decryptOriginFilePath))
                val pdfRender = PdfPageRenderer(context, originalPdfUri, 1.0f)
                // Ratio of region pixels to page width; a 2048 pixel wide region bitmap over a
                // 1024 unit wide page gives 2.0.
                fillColorInfo.scale = rawRegionBitmap.width.toFloat() / pdfRender.pageWidth
                // The renderer is closed in finally so it is released even when rendering throws.
                val originBitmap = try {
                    pdfRender.renderPage(rawRegionBitmap.width, rawRegionBitmap.height)
                } finally {
                    pdfRender.close()
                }
                if (isDestroy.get()) {
                    return@launch
                }
                fillColorInfo.originBitmap = originBitmap
                if (originBitmap == null) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("originBitmap is null"))
                    processFailState(108, FillException(108, "decrypt file fail"))
                    return@launch
                }
                // Takes the region and origin bitmaps, which the render call above requests at the
                // same size.
                colorFiller.applyMask(rawRegionBitmap, originBitmap)
                Timber.i("colorFiller.initRegionAreas 被调用了==================${Thread.currentThread().name}")
                fillColorInfo.paintBitmap =
                    Bitmap.createBitmap(
                        rawRegionBitmap.width,
                        rawRegionBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                // Moves the bar towards 90 over about 30 ticks while the filler is set up.
                updateProgress(90f, 30)
                // Must precede preFillAreas: it loads paintBitmap and the coloured image into
                // colorFiller and posts its main-thread setup first.
                initColorFilter(fillColorInfo)
                preFillAreas(planParseResult, forceSaveFinishBitmap)
                if (isDestroy.get()) {
                    return@launch
                }
                // Reached only if the screen was not destroyed during the blocking pre-fill wait.
                checkSaveFinishBitmap(planParseResult, forceSaveFinishBitmap)
            } catch (e: FillException) {
                processFailState(errorCode = e.errorCode, exception = e)
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Exception) {
                processFailState(
                    errorCode = 200,
                    exception = FillException(200, "parse data fail ${e.localizedMessage}")
                )
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: OutOfMemoryError) {
                hasOOMError.set(true)
                processFailState(107, FillException(107, "out of memory error"))
                AnalyticsTracker.logEvent("error_oom")
                //清理内存
                NoOpActions.reset()
                FirebaseCrashlytics.getInstance().recordException(e)
                releaseMemory()
            }
        }
    }

    /**
     * When the finished image must be written, the bar goes to 98, a thumbnail is saved if any
     * cell has been recorded, and fillColorInfo is posted only from saveFinishColored's callback,
     * after the write ends. Otherwise fillColorInfo is posted at once and the bar runs to 100.
     */
    private fun checkSaveFinishBitmap(
        planParseResult: ColorRegionParser.ParseResult,
        forceFinished: Boolean
    ) {
        if (needSaveFinishBitmap(planParseResult, forceFinished)) {
            updateProgress(98f, 30)
            if (fillColorInfo.coloredRecordList.isNotEmpty()) {
                saveThumb(true)
            }
            saveFinishColored(object : FillColorNumberView.RegionListener {
                override fun onAreaColored(regionNumber: Int) {
                    //暂时不做事情
                }

                override fun onStateChanged() {
                }

                // saveFinishColored calls this on success, on failure and when a bitmap is
                // missing, so the load completes here in all three of its outcomes.
                override fun onRippleFinished() {
                    fillColorInfoLiveData.postValue(fillColorInfo)
                    updateProgress(100f, 10)
                }

                override fun onTap(x: Float, y: Float) {
                }

                override fun onGroupChanged(currentGroup: Int) {
                }
            })
        } else {
            fillColorInfoLiveData.postValue(fillColorInfo)
            updateProgress(100f, 30)
        }
    }

    /**
     * Copies each resource file from resDirPath through colorFiller.applyFill into a new
     * timestamped file in decryptDirPath, treating a result of 0 as success. Origin, region and
     * config are required; the coloured file counts as success when absent. A destroyed screen
     * turns each remaining step into -1, and any exception is reported and gives false.
     */
    private fun decryptRes(): Boolean {
        try {
            // 源文件路径
            val originalPath = File(resDirPath, "b").absolutePath
            val regionPath = File(resDirPath, "c").absolutePath
            val configPath = File(resDirPath, "d").absolutePath
            val coloredPath = File(resDirPath, "a").absolutePath
            //清空文件
            FileUtils.deleteAllInDir(decryptDirPath)
            FileUtils.createOrExistsDir(decryptDirPath)
            //解密操作，取两位随机数作为文件序号
            val log = Random.nextInt(10, 99)
            originFileName = getRandomTimeName(log + 1)
            regionFileName = getRandomTimeName(log + 2)
            configFileName = getRandomTimeName(log + 3)
            coloredFileName = getRandomTimeName(log + 4)
            val originResult = if (!isDestroy.get()) {
                colorFiller.applyFill(
                    originalPath,
                    File(decryptDirPath, originFileName).absolutePath
                )
            } else -1
            val regionResult = if (!isDestroy.get()) {
                colorFiller.applyFill(
                    regionPath,
                    File(decryptDirPath, regionFileName).absolutePath
                )
            } else -1
            val configResult = if (!isDestroy.get()) {
                colorFiller.applyFill(
                    configPath,
                    File(decryptDirPath, configFileName).absolutePath
                )
            } else -1
            // When no coloured file was saved, 0 is used so the overall check still passes.
            val coloredResult = if (FileUtils.isFileExists(coloredPath)) {
                if (!isDestroy.get()) {
                    colorFiller.applyFill(
                        coloredPath,
                        File(decryptDirPath, coloredFileName).absolutePath
                    )
                } else -1
            } else 0
            return originResult == 0 && regionResult == 0 && configResult == 0 && coloredResult == 0
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return false
    }

    /**
     * Deletes the downloaded files as well as the scratch copies, so a failed load leaves none of
     * this drawing's files in either directory. When decryptDirPath is empty it returns before
     * recording the code or logging the event.
     */
    private fun deleteErrorRes(errorCode: Int) {
        //删除对应文件
        if (!TextUtils.isEmpty(resDirPath)) {
            FileUtils.deleteAllInDir(resDirPath)
        }
        if (TextUtils.isEmpty(decryptDirPath)) {
            return
        }
        downloadErrorCode.set(errorCode)
        AnalyticsTracker.logEvent("error_res_delete", mapOf("errorCode" to errorCode))
        //清空文件
        FileUtils.deleteAllInDir(decryptDirPath)
    }

    /**
     * Chooses the cells to pre-fill: the painted pairs when the saved record has any entry, all
     * pairs when forced with no record, otherwise none; a forced load of an untouched drawing
     * therefore fills every cell.
     */
    private fun getColoredRegionArr(
        planParseResult: ColorRegionParser.ParseResult,
        forceSaveFinishBitmap: Boolean
    ): IntArray {
        val coloredSize = coloringEntity.colorRecord?.recordList?.isNotEmpty() == true
        return if (coloredSize) {
            planParseResult.paintedPairs.toIntArray()
        } else if (forceSaveFinishBitmap) {
            planParseResult.allPairs.toIntArray()
        } else {
            intArrayOf()
        }
    }

    /**
     * Joins the current time in milliseconds with the index; a time of 123 and index 43 give
     * 12343_log.
     */
    private fun getRandomTimeName(fileIndex: Int): String {
        val time = System.currentTimeMillis().toString()
        return String.format("%s%d_log", time, fileIndex)
    }

    /**
     * Loading the paint and coloured bitmaps runs on the calling IO thread, while the bounds read
     * and colour mapping for defaultRegions are posted to the main thread and not awaited;
     * preFillAreas posts its own block after this one.
     */
    private fun initColorFilter(fillColorInfo: FillColorInfo) {
        colorFiller.loadAlphaBitmap(fillColorInfo.paintBitmap)
        Timber.i("colorFiller.initEditBitmap 被调用了==================${Thread.currentThread().name}")

        fillColorInfo.coloredBitmap?.let {
            colorFiller.loadBitmap(it)
            Timber.i("colorFiller.initColorBitmap 被调用了==================${Thread.currentThread().name}")
        }

        val rect = Rect()
        val defaultRegions = fillColorInfo.defaultRegions
        ThreadUtils.runOnUiThread {
            colorFiller.readBounds(defaultRegions, rect)
            Timber.i("colorFiller.getFloodArea 被调用了==================${Thread.currentThread().name}")
            colorFiller.mapColors(defaultRegions, defaultRegions.size, intArrayOf(), 0)
            Timber.i("colorFiller.hintArea 被调用了==================${Thread.currentThread().name}")
        }
    }

    /**
     * Stores the entity and resolves its resource directory, creating it if needed; every caller
     * invokes it only while resDirPath is empty.
     */
    private fun initResPath(coloringEntity: ColoringEntity) {
        this.coloringEntity = coloringEntity
        resDirPath = ColoringPaths.getColoringPath(coloringEntity)
        Timber.d("resDirPath$resDirPath")
        FileUtils.createOrExistsDir(resDirPath)
    }

    /**
     * True when every cell is recorded or saving is forced, and the finished image file does not
     * exist yet; with 120 of 120 cells recorded and no file it returns true, but an existing file
     * is never overwritten through this path.
     */
    private fun needSaveFinishBitmap(
        planParseResult: ColorRegionParser.ParseResult,
        forceSaveFinishBitmap: Boolean
    ): Boolean {
        val finishedImageFile = ColoringPaths.getFinishedImageFile(coloringEntity)
        val finishedImgExist = FileUtils.isFileExists(finishedImageFile)
        //绘画完成或强制保存时，且完成的大图还不存在，才需要保存
        val needSaveFinishBitmap = (planParseResult.recordedCells.size >= planParseResult.totalCells
                || forceSaveFinishBitmap)
                && !finishedImgExist
        return needSaveFinishBitmap
    }

    /**
     * Reads the config JSON, requires non-empty "g" and "r" strings, and parses "g" into regions
     * together with the saved record. It fills fillColorInfo, updates the record's area count,
     * feeds the regions and "r" to colorFiller, and returns a map from each cell id to an
     * AreaNumber made of that cell's entry parsed from "r" and the index of the region owning it.
     */
    private fun parseData(
        configFilePath: String,
        fillColorInfo: FillColorInfo
    ): Pair<SparseArray<AreaNumber>, ColorRegionParser.ParseResult> {
        val rawRegions = SparseArray<AreaNumber>()
        var confJson = FileIOUtils.readFile2String(configFilePath)

        if (TextUtils.isEmpty(confJson)) {
            throw FillException(106, "deatils json is null")
        } else {
            val jsonObject = org.json.JSONObject(confJson)
            val centerStr = jsonObject.optString("r")
            val areaMatrix = jsonObject.optString("g")
            if (TextUtils.isEmpty(areaMatrix) || TextUtils.isEmpty(centerStr)) {
                throw FillException(106, "regions or groups is null")
            }

            //开始解析area
            val planParseResult = ColorRegionParser.parseColorRegions(
                areaMatrix,
                coloringEntity.colorRecord
            )

            fillColorInfo.planItems = planParseResult.regions
            fillColorInfo.totalAreaCount = planParseResult.totalCells

            //把这个总数赋值到db中的record中
            coloringEntity.colorRecord?.let {
                it.areaCount = planParseResult.totalCells
                // The record counts as finished when its list size equals the total, and
                // updateRecord receives the opposite flag.
                val finished = it.recordList.size == planParseResult.totalCells
                ColorRecordDBHelper.updateRecord(it, !finished)
            }
            Timber.e("plan 中获取的总个数：${fillColorInfo.totalAreaCount}")
            fillColorInfo.planCount = planParseResult.firstUnpaintedRegion
            fillColorInfo.defaultRegions = planParseResult.pendingCells.toIntArray()
            fillColorInfo.planAllIds = planParseResult.pendingCells
            fillColorInfo.coloredRecordList = planParseResult.recordedCells
            if (!isDestroy.get()) {
                colorFiller.setColorRegions(planParseResult.regionCells)
                colorFiller.loadPattern(centerStr)
            }
            Timber.i("colorFiller.initBlockAreaMap 被调用了==================${Thread.currentThread().name}")
            val regionCenters = EntryParser.parseEntries(centerStr)
            Timber.e("center 中获取的总个数：${regionCenters.size()}")
            // A cell id listed in two regions keeps the later region's index, since
            // SparseArray.put replaces the earlier value.
            for (area in planParseResult.regions) {
                for (regionId in area.cellIds) {
                    rawRegions.put(
                        regionId,
                        AreaNumber(
                            regionCenters[regionId], area.index
                        )
                    )
                }
            }
            return Pair(rawRegions, planParseResult)
        }
    }

    /**
     * Posts the fill of the chosen cells to the main thread and blocks this IO thread until it has
     * run, so checkSaveFinishBitmap runs only after the fill. The loop rechecks both flags after
     * each wakeup, and destroy sets isDestroy before notifying, so a cleared screen does not leave
     * this thread waiting. With nothing to fill it returns without posting.
     */
    private fun preFillAreas(
        planParseResult: ColorRegionParser.ParseResult,
        forceSaveFinishBitmap: Boolean
    ) {
        val coloredRegionArr = getColoredRegionArr(planParseResult, forceSaveFinishBitmap)
        if (coloredRegionArr.isNotEmpty()) {
            // Set under the lock by the main thread and read under the lock here, so the signal
            // cannot slip in between the check and the wait.
            val preFillDone = AtomicBoolean(false)
            ThreadUtils.runOnUiThread {
                colorFiller.fillAreas(coloredRegionArr)
                Timber.i("colorFiller.preFillAreas 被调用了==================${Thread.currentThread().name}  arrays:" + IntArrayUtils.toString(coloredRegionArr))
                synchronized(waitPreFillLock) {
                    preFillDone.set(true)
                    (waitPreFillLock as java.lang.Object).notifyAll()
                }
            }
            synchronized(waitPreFillLock) {
                while (!preFillDone.get() && !isDestroy.get()) {
                    (waitPreFillLock as java.lang.Object).wait()
                }
            }
        }
    }

    /**
     * Suspends because saving the entity does. Writes the entity to the database and posts it
     * before resources are checked. With all files present it parses directly; otherwise it
     * downloads into resDirPath and parses from onSuccess. hasStartLoading skips the jump to 80 on
     * the local path, and forceFinished is passed on to parseConfigData.
     */
    private suspend fun prepareResSync(
        coloringEntity: ColoringEntity,
        hasStartLoading: Boolean = false,
        forceFinished: Boolean = false
    ) {
        if (TextUtils.isEmpty(this@FillColorViewModel.resDirPath)) {
            initResPath(coloringEntity)
        }

        //先更新内存和数据库中的内容
        saveColoringEntity2DB(coloringEntity)
        setColoringId(coloringEntity.coloringId)
        coloringEntityLiveData.postValue(coloringEntity)

        if (ColoringPaths.hasAllResourceFiles(resDirPath)) {
            Timber.d("资源已经下载完成了，开始解析")
            if (!hasStartLoading) {
                updateProgress(80f, 100)
            }
            parseConfigData(forceFinished)
        } else {
            hasDownloadZip.set(true)
            //请求需要的文件
            val zipUrl = coloringEntity.zipFile
            Timber.d("资源未下载完成了，开始下载资源 ")
            try {
                downloadDrawingZip = ColorFillDownloader()
                downloadDrawingZip?.download(
                    coloringEntity.coloringId,
                    colorFiller,
                    zipUrl,
                    resDirPath,
                    object : ColorFillDownloader.FillCallback {
                        override fun onStart() {
                        }

                        override fun onSuccess() {
                            if (isDestroy.get()) {
                                return
                            }
                            updateProgress(80f, 100)
                            parseConfigData(forceFinished)
                        }


                        override fun onProgress(progress: Int) {
                            if (isDestroy.get()) return
                            // Download progress fills the first half of the bar; a reported 37
                            // becomes 18 after integer division.
                            val showProgress = progress * 50 / 100
                            updateProgress(showProgress.toFloat(), 30)
                        }

                        // hasDownloadZip is set just above on this path, so this picks
                        // MSG_DOWNLOAD_ZIP_FAIL.
                        override fun onError(errorCode: Int, exception: java.lang.Exception) {
                            val code =
                                if (hasDownloadZip.get()) ColorFillDownloader.MSG_DOWNLOAD_ZIP_FAIL else ColorFillDownloader.MSG_LOAD_LOCAL_RES_FAIL
                            processFailState(
                                errorCode = code,
                                exception = FillException(
                                    code,
                                    "download zip $zipUrl fail,msg is ${exception.localizedMessage}"
                                )
                            )
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    })
            } catch (e: Exception) {
                processFailState(
                    errorCode = 200,
                    exception = FillException(
                        200,
                        "download zip $zipUrl fail,msg is ${e.localizedMessage}"
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }


    /**
     * Posts state 103 with progress 0, removes the pending tick so the animation cannot overwrite
     * the failure, deletes the drawing's files and logs the code; it uses postValue, so it can be
     * called from the IO thread.
     */
    internal fun processFailState(errorCode: Int, exception: Exception) {
        downloadInfo.state = 103
        downloadInfo.progress = 0
        downloadInfo.exception = exception
        downloadInfo.errorCode = errorCode
        downloadInfoLiveData.postValue(downloadInfo)
        updateProgressHandler.removeMessages(MSG_UPDATE_PROGRESS)
        Timber.d("下载失败了" + Log.getStackTraceString(exception))
        deleteErrorRes(errorCode)
        uploadEvent(errorCode)
    }

    private fun processStartState() {
        downloadInfo.state = 100
        downloadInfo.progress = 0
        downloadInfoLiveData.postValue(downloadInfo)
    }

    /**
     * Glide's clearMemory must run on the main thread, hence the post; any exception from it is
     * ignored.
     */
    private fun releaseMemory() {
        ThreadUtils.runOnUiThread {
            try {
                Glide.get(Utils.getApp()).clearMemory()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns the animation to zero with the default count of 100 ticks.
     */
    private fun resetProgressValue() {
        targetProgress = 0f
        curShowProgress = 0f
        changeCount = 100
    }

    /**
     * Draws paintBitmap, and the origin over it when showOrigin is set, onto a white RGB_565
     * bitmap of the origin size divided by scale, then writes it as JPEG at quality 100. With a
     * 2160 by 1440 origin and scale 2 the file is 1080 by 720. Both source rects cover their whole
     * bitmap, so each is stretched onto the same destination.
     */
    private fun saveBitmap(scale: Float, saveFile: File, showOrigin: Boolean) {
        val desWidth = (fillColorInfo.originBitmap!!.width / scale).roundToInt()
        val desHeight = (fillColorInfo.originBitmap!!.height / scale).roundToInt()
        val originRect = Rect(0, 0, fillColorInfo.originBitmap!!.width, fillColorInfo.originBitmap!!.height)
        val colorRect = Rect(0, 0, fillColorInfo.paintBitmap!!.width, fillColorInfo.paintBitmap!!.height)
        val desRect = Rect(0, 0, desWidth, desHeight)
        val paint = Paint()
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        paint.isDither = true
        val des = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.RGB_565)
        des.eraseColor(Color.WHITE)
        val canvas = Canvas(des)
        canvas.drawBitmap(fillColorInfo.paintBitmap!!, colorRect, desRect, paint)
        if (showOrigin) {
            canvas.drawBitmap(fillColorInfo.originBitmap!!, originRect, desRect, paint)
        }
        ImageUtils.save(des, saveFile, Bitmap.CompressFormat.JPEG, 100, true)
        try {
            des.recycle()
        } catch (_: Exception) { }
    }

    /**
     * Writes only when at least one update is pending and either ignoreTime is set or more than 5
     * seconds have passed since the last write with more than 10 updates waiting. For example 11
     * updates over 6 seconds trigger a write, while 11 updates within 3 seconds wait for a later
     * call.
     */
    fun saveColorRecord(colorRecord: ColorRecord, ignoreTime: Boolean = false) {
        val isFull = Math.abs(System.currentTimeMillis() - lastSaveColorRecordTime) > 5 * 1000
                && updateRecordCount > 10
        if ((ignoreTime || isFull) && updateRecordCount > 0) {
            updateRecordCount = 0
            lastSaveColorRecordTime = System.currentTimeMillis()
            ColorRecordDBHelper.updateRecord(colorRecord, true)
            Timber.tag("save_color_record").w("保存填色记录了================")
        }
    }


    //将coloringEntity对象的内容更新到数据库中
    internal suspend fun saveColoringEntity2DB(coloringEntity: ColoringEntity) {
        // If no stored entity has this id, the new one is saved as it is; otherwise the stored one
        // takes the new values through update and is put back through the BoxStore. It returns
        // silently when the store or box is missing, and errors are only reported.
        try {
            val colorEntityInDB = getColorEntityById(coloringEntity.coloringId)
            if (colorEntityInDB == null) {
                saveColoringEntity(coloringEntity)
                return
            }
            //将coloringEntity对象中的属性更新到colorEntityInDB中
            colorEntityInDB.update(coloringEntity)
            val boxStore = BoxStoreProvider.get() ?: return
            val coloringEntityBox =
                boxStore.boxFor(ColoringEntity::class.java) ?: return
            coloringEntityBox.put(colorEntityInDB)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Writes the finished image on a CPU pool thread, sized for the screen: 720 wide for screens
     * up to 720 pixels, 1080 otherwise. A saved coloured image is scaled to that size; without
     * one, paintBitmap and the origin are composed by saveBitmap. The listener's onRippleFinished
     * runs after success, after failure, and at once when a bitmap is missing.
     */
    fun saveFinishColored(p: FillColorNumberView.RegionListener?) {
        Timber.i("开始保存着色完成的图片了===========================")
        if (fillColorInfo.originBitmap == null || fillColorInfo.paintBitmap == null) {
            p?.onRippleFinished()
            return
        }
        ThreadUtils.executeByCpu(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                val finishFile = ColoringPaths.getFinishedImageFile(coloringEntity)
                //按照屏幕宽度决定保存的图片宽度
                val screenWidth = ScreenUtils.getAppScreenWidth()
                // A width of 0 or less also falls to 1080, because only 1..720 selects 720.
                val desWidthNum = if (screenWidth in 1..720) {
                    720f
                } else {
                    1080f
                }
                // Only shrinks: an origin 2160 wide with a 1080 target gives scale 2, while an 800
                // wide origin with a 1080 target keeps scale 1.
                var scale = 1f
                if (fillColorInfo.originBitmap!!.width > desWidthNum) {
                    scale = fillColorInfo.originBitmap!!.width / desWidthNum
                }
                if (fillColorInfo.coloredBitmap != null) {
                    val bm = ImageUtils.scale(
                        fillColorInfo.coloredBitmap,
                        (fillColorInfo.originBitmap!!.width / scale).roundToInt(),
                        (fillColorInfo.originBitmap!!.height / scale).roundToInt(),
                        false
                    )
                    ImageUtils.save(
                        bm,
                        finishFile,
                        Bitmap.CompressFormat.JPEG,
                        100,
                        // Scaling to its own size hands back the coloured bitmap itself, which the
                        // finished page still shows: only a scaled copy is recycled.
                        bm !== fillColorInfo.coloredBitmap
                    )
                } else {
                    // In this branch coloredBitmap is null, so the origin is drawn over the paint
                    // layer.
                    saveBitmap(scale, finishFile, fillColorInfo.coloredBitmap == null)
                }
                Timber.i("doInBackground: save thumb success :" + finishFile.absolutePath)
                return true
            }

            override fun onSuccess(result: Boolean) {
                p?.onRippleFinished()
            }

            override fun onFail(t: Throwable?) {
                super.onFail(t)
                p?.onRippleFinished()
            }
        })
    }

    /**
     * Saves a thumbnail of the paint layer with the origin on top, at most 720 pixels wide (a 1440
     * wide origin gives scale 2), on a CPU pool thread, then posts a ColoringRequest with the
     * entity and p on the event bus. It returns when either bitmap is missing, and nothing is
     * posted when the task fails.
     */
    fun saveThumb(p: Boolean = false) {
        if (fillColorInfo.originBitmap == null || fillColorInfo.paintBitmap == null) {
            return
        }
        ThreadUtils.executeByCpu(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                val thumbFile = ColoringPaths.getThumbnailFile(coloringEntity)
                val scale = if (fillColorInfo.originBitmap!!.width > 720) {
                    fillColorInfo.originBitmap!!.width / 720f
                } else {
                    1f
                }
                saveBitmap(scale, thumbFile, true)
                Timber.i("doInBackground: save thumb success :" + thumbFile.absolutePath)
                return true
            }

            override fun onSuccess(result: Boolean) {
                EventBus.post(ColoringRequest(coloringEntity, p))
            }
        })
    }

    fun setColoringId(coloringId: String) {
        this.coloringId = coloringId
    }

    /**
     * The new directory takes effect for the next decryptRes and the reads after it, so it has to
     * be set before parseConfigData runs.
     */
    fun setDecryptDirPath(decryptDirPath: String) {
        this.decryptDirPath = decryptDirPath
    }

    /**
     * ====================对外暴露的方法========================================
     */
    fun updateColorEntity(coloringId: String) {
        // Runs the detail update on the IO dispatcher without waiting for it.
        viewModelScope.launch(IO) {
            updateColorEntityDetail(coloringId)
        }
    }

    /**
     * Set by initResPath or by the id-based prepareResAsync; reading it before either throws,
     * which is why some public methods check isColoringEntityInitialized first.
     */
    lateinit var coloringEntity: ColoringEntity

    /**
     * 更新填色的记录（包括道具的使用情况、填充色块的记录）
     */
    fun updateColorRecord(regionNumber: Int, useProps: Boolean = false, useMagic: Boolean = false) {
        // Creates the record on first use with the current total area count, which is 0 if the
        // config has not been parsed yet. A record marked deleted restarts its create time and
        // filling time. A region number is added once; negative or repeated numbers still count as
        // an update, so prop use alone can lead to a throttled save.
        try {
            if (!isColoringEntityInitialized) {
                return
            }
            // Starts the save timer at the first update, so the 5 second window in saveColorRecord
            // counts from then rather than from zero.
            if (updateRecordCount == 0 && lastSaveColorRecordTime == 0L) {
                // 更新首次更新的时间
                lastSaveColorRecordTime = System.currentTimeMillis()
            }
            var colorRecord = coloringEntity.colorRecord
            if (colorRecord == null) {
                //还没有填色记录时，新建一个
                colorRecord = ColorRecord()
                colorRecord.coloringId = coloringEntity.coloringId
                colorRecord.userId = UserManager.validUserId
                colorRecord.areaCount = getTotalAreaCount()
                colorRecord.isDelete = false
                colorRecord.usePropTimes = 0
                colorRecord.useMagicTimes = 0
                colorRecord.createTime = SyncedClock.now();
                coloringEntity.colorRecord = colorRecord
            }
            if (colorRecord.isDelete) {
                //如果被标记为删除状态，就更新创建时间为当前时间
                colorRecord.createTime = System.currentTimeMillis()
                colorRecord.fillingTime = 0
            }
            if (useProps) colorRecord.usePropTimes++
            if (useMagic) colorRecord.useMagicTimes++
            if (regionNumber >= 0 && !colorRecord.recordList.contains(regionNumber)) {
                //记录成功开始填色
                colorRecord.recordList.add(regionNumber)
                colorRecord.isDelete = false
            }
            updateRecordCount++;
            saveColorRecord(colorRecord)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Used when the entity is already known. Without hasStartLoading it resets the animation and
     * posts the start state before the coroutine begins, so observers see state 100 first.
     */
    fun prepareResAsync(
        coloringEntity: ColoringEntity,
        hasStartLoading: Boolean = false,
        forceSaveFinishBitmap: Boolean = false
    ) {
        if (!hasStartLoading) {
            this@FillColorViewModel.resetProgressValue()
            processStartState()
        }
        viewModelScope.launch(IO) {
            prepareResSync(coloringEntity, hasStartLoading, forceSaveFinishBitmap)
        }
    }

    /**
     * Fetches the entity by id before loading: progress moves to 20 over 40 ticks, a JSON body
     * {"drawingUid": id} is sent, and a null result fails with code 100. Otherwise the local
     * record for userId is attached and prepareResSync runs with hasStartLoading true, since the
     * start state was already posted here.
     */
    fun prepareResAsync(coloringId: String, userId: String, forceFinished: Boolean = false) {
        this@FillColorViewModel.resetProgressValue()
        processStartState()
        viewModelScope.launch(IO) {
            setColoringId(coloringId)
            updateProgress(20f, 40)
            val colorDetailRequest = mapOf("drawingUid" to coloringId)
            val jsonAdapter = JsonUtils.moshi.adapter<Map<String, String>>(
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            )
            val requestBody = jsonAdapter.toJson(colorDetailRequest)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val colorDetailResponse =
                ApiRequest.callService(ColoringApi::class.java) { getColoringDetail(requestBody) }
                    .getData<ColoringEntity>()
            if (colorDetailResponse == null) {
                processFailState(
                    errorCode = 100,
                    exception = FillException(100, "request coloringEntity by id fail $coloringId")
                )
                return@launch
            }
            coloringEntity = colorDetailResponse
            colorDetailResponse.colorRecord = ColorRecordDBHelper.getColorRecord(coloringEntity, userId)
            prepareResSync(coloringEntity, true, forceFinished)
        }
    }

    /**
     * 获取画师的信息
     */
    fun getArtistInfo(coloringId: String) {
        // Sends {"data": {drawingUid}} and posts whatever getData returns, null included.
        viewModelScope.launch(IO) {
            val request = mapOf("data" to FillColorArtistRequestData().apply { this.drawingUid = coloringId })
            val jsonAdapter = JsonUtils.moshi.adapter<Map<String, FillColorArtistRequestData>>(
                Types.newParameterizedType(Map::class.java, String::class.java, FillColorArtistRequestData::class.java)
            )
            val requestBody = jsonAdapter.toJson(request)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val artistDetailResponse =
                ApiRequest.callService(ColoringApi::class.java) { getArtistDetail(requestBody) }
                    .getData<FillColorArtistDetailResponse>()
            artistDetailLiveData.postValue(artistDetailResponse)
        }
    }

    fun getColorRecord(): ColorRecord? {
        return if (isColoringEntityInitialized) coloringEntity.colorRecord else null
    }

    fun getColoredProgress() = fillColorInfo.coloredProgress()

    fun getColoringId(): String {
        return coloringId
    }

    fun getDecryptDirPath(): String {
        return decryptDirPath
    }

    fun getDownloadDrawingZip(): ColorFillDownloader? {
        return downloadDrawingZip
    }

    /**
     * 获取活动的详细信息
     */
    fun getEventDetailData(eventId: String?, coloringId: String?, userId: String) {
        // Missing ids post false at once without a request.
        if (eventId.isNullOrEmpty() || coloringId.isNullOrEmpty()) {
            firstEventCollect.postValue(false)
            return
        }
        viewModelScope.launch(IO) {
            EventDetailLoader(
                eventId,
                userId,
                coloringId,
                this@FillColorViewModel
            ).invoke()
        }
    }

    fun getFillColorInfo(): FillColorInfo {
        return fillColorInfo
    }

    /**
     * Needs coloringEntity to be set. Returns the coloured image in memory when loaded, otherwise
     * decodes the finished image file, which gives nothing usable if that file was never written.
     */
    fun getFinishColoredBitmap(): Bitmap? {
        //这个方法，有可能会在还没有下载zip完成的时候就被调用了
        if (TextUtils.isEmpty(resDirPath)) {
            initResPath(coloringEntity)
        }
        return if (fillColorInfo.coloredBitmap == null) {
            ImageUtils.getBitmap(ColoringPaths.getFinishedImageFile(coloringEntity))
        } else {
            fillColorInfo.coloredBitmap
        }
    }

    /**
     * 获取真实的填充进度
     */
    fun getRealColoredProgress(): Double {
        // Percentage of recorded cells; 30 of 120 gives 25.0, while a zero total or an empty list
        // gives 0.0.
        val p = if (fillColorInfo.totalAreaCount > 0 && fillColorInfo.coloredRecordList.isNotEmpty()) {
            fillColorInfo.coloredRecordList.size * 100.0 / fillColorInfo.totalAreaCount
        } else {
            0.0
        }
        return p
    }

    /**
     * 获取推荐列表
     */
    fun getRecommendData(coloringEntity: ColoringEntity, userId: String) {
        // 这里只保证请求一次
        if (hasRequestRecommed.get()) return
        // The flag is set before the request starts, so later calls return even if this request
        // fails.
        hasRequestRecommed.set(true)
        viewModelScope.launch(IO) { loadRecommendData(userId, coloringEntity) }
    }

    fun getTotalAreaCount(): Int {
        return fillColorInfo.totalAreaCount
    }

    /**
     * 获取还没有全部填色的plan对象，过滤掉所有区块都已经填色的对象
     */
    fun getUnColoredPlanItems(): ArrayList<ColorRegion> {
        // Keeps regions with more cell ids than painted ids; 5 cells with 3 painted stay, 5 with 5
        // painted are dropped.
        val colorRegions = ArrayList<ColorRegion>()
        if (!IntArrayUtils.isEmpty(fillColorInfo.planItems)) {
            for (colorRegion in fillColorInfo.planItems!!) {
                if (colorRegion.cellIds.size > colorRegion.paintedIds.size) {
                    colorRegions.add(colorRegion)
                }
            }
        }
        return colorRegions
    }

    /**
     * Lets callers avoid the exception that a lateinit read throws before coloringEntity is set.
     */
    val isColoringEntityInitialized: Boolean
        get() = this::coloringEntity.isInitialized

    fun logAdjustAndFBEvent() {
        viewModelScope.launch(IO) { logAdjustAndFbEvent() }
    }

    /**
     * Also fixes resDirPath on the first call, so the entity passed first decides the directory
     * for later calls.
     */
    fun needDownLoadRes(coloringEntity: ColoringEntity): Boolean {
        if (TextUtils.isEmpty(resDirPath)) {
            initResPath(coloringEntity)
        }
        return !ColoringPaths.hasAllResourceFiles(resDirPath)
    }

    /**
     * 判断是否需要保存一份缩略图；
     */
    fun needSaveThumb(): Boolean {
        // True only when an entity is set, no thumbnail file exists and at least one cell has been
        // recorded.
        if (isColoringEntityInitialized && !FileUtils.isFileExists(ColoringPaths.getThumbnailFile(coloringEntity))
            && fillColorInfo.coloredRecordList.isNotEmpty()
        ) {
            return true
        }
        return false
    }

    /**
     * destroy runs first so background steps stop and the filler is released before the bitmaps
     * are recycled.
     */
    override fun onCleared() {
        super.onCleared()
        destroy(false)
        try {
            fillColorInfo.originBitmap?.recycle()
        } catch (e: Exception) {}
        try {
            fillColorInfo.paintBitmap?.recycle()
        } catch (e: Exception) {}
        try {
            fillColorInfo.coloredBitmap?.recycle()
        } catch (e: Exception) {}
    }

    /**
     * Runs once: the flag is set first so running and waiting steps see it, then the download is
     * cancelled, a blocked preFillAreas is woken, the filler is released and pending progress
     * ticks are dropped. fromFinished is only logged.
     */
    fun destroy(fromFinished: Boolean) {
        if (!isDestroy.get()) {
            isDestroy.set(true)
            try {
                if (isColoringEntityInitialized) {
                    val coloringId = coloringEntity.coloringId
                    AnalyticsTracker.logEvent("fillcolor_cleared", mapOf("coloringId" to coloringId, "fromFinished" to fromFinished))
                }
            } catch (e: Exception) {}
            downloadDrawingZip?.cancel()
            synchronized(waitPreFillLock) {
                (waitPreFillLock as java.lang.Object).notifyAll()
            }
            colorFiller.release()
            Timber.i("colorFiller.destroy 被调用了==================${Thread.currentThread().name}")
            updateProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 下载作品的视频文件
     */
    fun downloadFinishedVideo(coloringId: String, downloadUrl: String?) {
        // Runs the check and the download on the IO dispatcher without waiting for them.
        viewModelScope.launch(IO) { DownloadDrawingVideo.checkFileAvailableAndDownload(coloringId, downloadUrl) }
    }

    fun setDownloadDrawingZip(downloadDrawingZip: ColorFillDownloader?) {
        this.downloadDrawingZip = downloadDrawingZip
    }

    /**
     * Restarts the animation towards a new target; changeCount is the number of 30 ms ticks to
     * reach it, so 80 over 100 ticks takes about 3 seconds. Reaching 100 after an out-of-memory
     * failure logs a recovery event and clears the flag.
     */
    fun updateProgress(targetProgress: Float, changeCount: Int) {
        this.targetProgress = targetProgress
        this.changeCount = changeCount
        updateProgressHandler.removeMessages(MSG_UPDATE_PROGRESS)
        updateProgressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
        if (targetProgress == 100f && hasOOMError.get()) {
            AnalyticsTracker.logEvent("error_oom_retry_suc")
            hasOOMError.set(false)
        }
    }

    /**
     * Each tick adds the remaining distance divided by the ticks left, which keeps steps even:
     * from 0 to 80 with 100 ticks every step is 0.8. When the count runs out it is raised to 1, so
     * the next tick lands on the target. Ticks stop once the shown value reaches the target, or
     * when progress reaches 100 and the state becomes 102.
     */
    inner class UpdateProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (changeCount <= 0) changeCount = 1
            // A target at or below the shown value does nothing, so ticks never move the bar
            // backwards.
            if (curShowProgress < targetProgress) {
                val diff = targetProgress - curShowProgress
                val stepProgress = diff / changeCount
                if (stepProgress <= 0f) { // 防止出现进度无变化的情况
                    curShowProgress = targetProgress
                } else {
                    curShowProgress += stepProgress
                }
                changeCount--
                downloadInfo.state = 101
                downloadInfo.progress = curShowProgress.toInt()
                if (downloadInfo.progress >= 100) {
                    downloadInfo.progress = 100
                    downloadInfo.state = 102
                }
                downloadInfoLiveData.postValue(downloadInfo)
                if (downloadInfo.state != 102) {
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 30)
                } else {
                    removeMessages(MSG_UPDATE_PROGRESS)
                }
            }
        }
    }

    /**
     * Reports the code with this instance's coloringId, which is still empty if no id has been
     * set.
     */
    private fun uploadEvent(errorCode: Int) {
        AnalyticsTracker.logError(
            mapOf("error_code" to errorCode.toString(), "error_name" to "res_load_fail", "paint_id" to coloringId)
        )
    }
}
