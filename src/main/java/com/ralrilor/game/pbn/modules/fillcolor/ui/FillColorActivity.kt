/*
 * Opens a colouring picture and shows either its painting page or its finished page. The picture
 * comes from the static tempColoringEntity set by Context.launch, or is loaded from the database
 * by a "coloringId" intent extra. initData looks up the picture's ColorRecord on the IO
 * dispatcher, then switches to the main thread to build a navigation graph in code. The start
 * destination depends on whether every area has been filled. The activity also stores the last
 * opened id, pauses and resumes music around lifecycle and focus changes, resaves the artwork once
 * storage permission is granted, and hands off to the achievement hint page. Context.launch must
 * set fromMine and tempColoringEntity before starting the activity, because initData and its
 * observer read those statics.
 */
package com.ralrilor.game.pbn.modules.fillcolor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavAction
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.fragment.FragmentNavigator
import app.core.ColoringPaths
import app.core.StringResources
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.navigation.MainHostFragment
import com.ralrilor.game.pbn.databinding.ActivityFillcolorBinding
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.KVDaoHelper
import com.ralrilor.game.pbn.db.getColoringEntityById
import com.ralrilor.game.pbn.modules.achievement.AchievementManager
import com.ralrilor.game.pbn.modules.achievement.ui.AchievementHintActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgressPercent
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.FillColorViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.InterstitialAdViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.MusicViewModel
import com.ralrilor.game.pbn.modules.fillcolor.viewmodel.SaveColoredViewModel
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.user.UserManager
import com.ralrilor.game.pbn.widget.PriorityDialogManager
import com.ralrilor.game.pbn.widget.PriorityDialogManager.DialogGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FillColorActivity : BaseActivity<ActivityFillcolorBinding>() {
    private val saveColoredViewModel: SaveColoredViewModel by viewModels()
    private val fillColorViewModel: FillColorViewModel by viewModels()
    private val musicViewModel: MusicViewModel by viewModels()
    private val interstitialAdViewModel : InterstitialAdViewModel by viewModels()

    /**
     * When true, onPause and losing window focus leave the music playing. It is public, so code
     * outside this class can switch it.
     */
    var notPauseMusic = false

    /**
     * Puts the entity on the view model and attaches any record to it. It then picks the start
     * page by fill count: with areaCount 120, a recordList of 120 entries opens the finished page,
     * 119 opens painting, and a null record opens painting.
     */
    private fun checkAndOpenPage(
        colorRecord: ColorRecord?,
        coloringEntity: ColoringEntity,
        bundle: Bundle,
    ) {
        fillColorViewModel.coloringEntity = coloringEntity
        colorRecord?.let {
            coloringEntity.colorRecord = it
        }
        if (colorRecord != null && colorRecord.recordList.size >= colorRecord.areaCount) {
            openPage(true, bundle)
        } else {
            openPage(false, bundle)
        }
    }

    private fun openPage(showFinishPage: Boolean, bundle: Bundle) {
        // The cast throws if the container holding R.id.navHostFragment is not a MainHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as MainHostFragment
        val navGraph = buildNavGraph(navHostFragment.navController)
        if (!showFinishPage) {
            navGraph.setStartDestination(R.id.fillColorFragment)
        } else {
            navGraph.setStartDestination(R.id.fillColorFinishedFragment)
            // Only the finished start page gets needLoadData. The bundle becomes the start
            // destination's arguments through setGraph.
            bundle.putBoolean("needLoadData", true)
        }
        navHostFragment.navController.setGraph(navGraph, bundle)
    }

    /**
     * The colouring graph (painting -> finished -> share), built in code: fill, finished and share
     * fragments with the two actions and the finished page's fromPainting argument.
     */
    private fun buildNavGraph(navController: NavController): NavGraph {
        val provider = navController.navigatorProvider
        val navGraph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        navGraph.id = R.id.fillColorNavGraph
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        val fillDestination = fragmentNavigator.createDestination().setClassName(FillColorFragment::class.java.name)
        fillDestination.id = R.id.fillColorFragment
        fillDestination.putAction(
            R.id.action_fillColorFragment_to_fillColorFinishedFragment,
            NavAction(R.id.fillColorFinishedFragment, NavOptions.Builder().setPopUpTo(R.id.fillColorFragment, true).build())
        )
        val finishedDestination = fragmentNavigator.createDestination().setClassName(FillColorFinishedFragment::class.java.name)
        finishedDestination.id = R.id.fillColorFinishedFragment
        // A graph started directly on the finished page has no fromPainting in its bundle, so the
        // page reads false.
        finishedDestination.addArgument("fromPainting", NavArgument.Builder().setType(NavType.BoolType).setDefaultValue(false).build())
        finishedDestination.putAction(R.id.action_fillColorFinishedFragment_to_shareFragment, NavAction(R.id.shareFragment))
        val shareDestination = fragmentNavigator.createDestination().setClassName(ShareFragment::class.java.name)
        shareDestination.id = R.id.shareFragment
        navGraph.addDestination(fillDestination)
        navGraph.addDestination(finishedDestination)
        navGraph.addDestination(shareDestination)
        return navGraph
    }

    /**
     * Returns true only when a new achievement exists and toAchievementReceiveHintActivity returns
     * false; in that case the home and login dialog groups are cleared. Whenever hasNewAchieve is
     * true, the current completion data is cleared in a coroutine, whatever the hint call returns.
     */
    fun toAchieveHintPage(): Boolean {
        var flag = false
        if (AchievementManager.hasNewAchieve()) {
            if (!AchievementHintActivity.toAchievementReceiveHintActivity(
                    this,
                    AchievementManager.completeCodeData.value
                )
            ) {
                with(PriorityDialogManager) {
                    removeAllDialog(DialogGroup.GROUP_HOME)
                    removeAllDialog(DialogGroup.GROUP_LOGIN)
                }
                flag = true
            }
            lifecycleScope.launch {
                AchievementManager.clearCurCompleteData()
            }
        }
        return flag
    }

    /**
     * Writes LAST_OPEN_COLORID from the entity's coloringId first and then from id. When both are
     * non-null, id is written last and wins. When both are null, nothing is stored.
     */
    private fun recordColoringId(coloringEntity: ColoringEntity?, id: String?) {

        coloringEntity?.run {
            coloringId?.let { KVDaoHelper.putKVStringValue(KVDaoHelper.LAST_OPEN_COLORID, it) }
        }

        id?.let {
            KVDaoHelper.putKVStringValue(KVDaoHelper.LAST_OPEN_COLORID, it)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the early exit in initData also destroys the view model and
        // releases the player.
        fillColorViewModel.destroy(true)
        musicViewModel.release()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The static entity is used only when there is no coloringId extra; an id extra takes
        // priority over it.
        var coloringEntity  = if (TextUtils.isEmpty(intent.getStringExtra("coloringId"))) tempColoringEntity else null
        var coloringId : String? = null
        var colorRecord : ColorRecord? = null
        var id :String? = intent.getStringExtra("coloringId")
        // A launch without "showInAd" counts as true.
        interstitialAdViewModel.setPushPaintingFlag(intent.getBooleanExtra("showInAd",true))
        // Neither a static entity nor an id means there is nothing to colour.
        if ((coloringEntity == null && TextUtils.isEmpty(id))) {
            finish()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            var bundle = Bundle()
            var color = coloringEntity
            // Reaching this branch means id is non-empty, because of the check above.
            if (color == null) {
                id?.let {
                    coloringEntity = getColoringEntityById(id!!)
                    coloringId = id
                } ?: run {
                    recordColoringId(coloringEntity, coloringId)
                    return@launch
                }
                // The record is keyed by picture id and the current valid user.
                colorRecord = ColorRecordDBHelper.getColorRecordById(coloringId!!, UserManager.validUserId)
                withContext(Dispatchers.Main) {
                    // If the entity or the record is missing, the painting page opens with only
                    // coloringId in its start arguments.
                    if (coloringEntity != null && colorRecord != null) {
                        checkAndOpenPage(colorRecord, coloringEntity!!, bundle)
                    } else {
                        coloringId?.let { bundle.putString("coloringId", it) }
                        openPage(false, bundle)
                    }
                }
            } else {
                // Static-entity path: the record is found from the entity itself for the current
                // user.
                colorRecord = ColorRecordDBHelper.getColorRecord(color, UserManager.validUserId)
                withContext(Dispatchers.Main) {
                    checkAndOpenPage(colorRecord, color, bundle)
                }
            }

            // On the static path id is null, so the entity's coloringId is what gets stored.
            recordColoringId(coloringEntity, id)
        }

        // colorRecord is a captured var set inside the coroutine. An emission that arrives before
        // the lookup finishes sees null and skips. Recommendations are requested only for launches
        // not marked fromMine with progress above 80 percent.
        fillColorViewModel.coloringEntityLiveData.observe(this) {
            if (!fromMine && colorRecord != null) {
                if (colorRecord!!.getProgressPercent() > 80) {
                    fillColorViewModel.getRecommendData(it, UserManager.validUserId)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled wallpaper request is only logged.
        if (resultCode == RESULT_CANCELED && requestCode == SET_WALLPAPER_REQUEST_CODE) {
            Timber.d("onActivityResult: ==============")
        }
        // On return from the permission flow, the save is retried only if WRITE_EXTERNAL_STORAGE
        // is now granted.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            if (XXPermissions.isGranted(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                saveColoredViewModel.resave()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (!notPauseMusic) {
            musicViewModel.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        // Both onResume and gaining focus call toggleMusic, so a return from the background
        // triggers it twice.
        musicViewModel.toggleMusic()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            musicViewModel.toggleMusic()
        } else {
            if (!notPauseMusic) {
                musicViewModel.pause()
            }
        }
        Timber.tag("music_player").w("onWindowFocusChanged hasFocus is $hasFocus")
    }

    companion object {
        @JvmField
        var SET_WALLPAPER_REQUEST_CODE = 4002
        /**
         * Static flag copied from Context.launch and read by the recommendation observer in
         * initData.
         */
        var fromMine = false

        /**
         * 通过启动该activity前给静态变量赋值的方式传递涂色页面数据
         */
        var tempColoringEntity: ColoringEntity? = null

        /**
         * Offline, the launch is refused with the network error toast (newlines stripped) when the
         * picture has no recorded fills or its resource files are not all present locally. Online,
         * or offline with progress and files, it sets the statics and starts the activity.
         */
        fun Context.launch(
            coloringEntity: ColoringEntity,
            fromMine: Boolean = false
        ) {
            if (!NetworkUtils.isConnected()) {
                val recordList = coloringEntity.colorRecord?.recordList
                if (recordList.isNullOrEmpty() || !ColoringPaths.hasAllResourceFiles(ColoringPaths.getColoringPath(coloringEntity))) {
                    val netErrorText = StringResources.getString(R.string.net_error_hint)
                    ToastUtils.showShort(netErrorText.replace("\n", ""))
                    return
                }
            }
            val intent = Intent(this, FillColorActivity::class.java)
            FillColorActivity.fromMine = fromMine
            tempColoringEntity = coloringEntity
            startActivity(intent)
        }
    }
}
