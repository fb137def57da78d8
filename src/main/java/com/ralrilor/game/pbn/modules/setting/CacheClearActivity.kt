/*
 * Shows a screen with the size of the general cache directories and of the image cache, each with
 * its own clear button. At start it registers LiveData observers first and then asks the view
 * model to compute both sizes; the results come back through those observers, which set the size
 * texts and enable or flatten the buttons. A clear button opens a confirmation dialog, and
 * confirming with code 1 starts the matching clear in the view model. loadingState then drives a
 * loading dialog, a toast and a recomputation of whichever size the reported state concerns.
 */
package com.ralrilor.game.pbn.modules.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.core.AnalyticsTracker
import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.databinding.ActivityCacheClearBinding
import com.ralrilor.game.pbn.modules.setting.dialog.CacheClearDialog
import com.ralrilor.game.pbn.modules.setting.dialog.CacheClearLoadingDialog
import com.ralrilor.game.pbn.modules.setting.vm.CacheClearViewModel

class CacheClearActivity : BaseActivity<ActivityCacheClearBinding>() {
    /**
     * The view model is scoped to this activity, so it and its LiveData survive configuration
     * changes.
     */
    private val viewModel: CacheClearViewModel by viewModels()

    /**
     * Created on the first loading state 1 and reused for later clears.
     */
    private var loadingDialog: CacheClearLoadingDialog? = null

    companion object {
        /**
         * A Context extension, so callers launch the screen with context.start().
         */
        fun Context.start() {
            val intent = Intent(this, CacheClearActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Observers are attached before the size calculations start, so their results reach the
        // views.
        observerData()
        getSize()
        AnalyticsTracker.logPageView("page_cleancache")
    }

    private fun getSize() {
        // The two calculations are started independently, and each reports through its own
        // LiveData.
        viewModel.calculateCacheDirsSize()
        viewModel.calculateImageCacheSize()
    }

    private fun observerData() {
        viewModel.sizeText.observe(this) {
            binding.tvCacheSize.text = it
        }

        viewModel.imageSizeText.observe(this) {
            binding.tvSketchSize.text = it
        }

        // Each clear button is enabled and raised only while its cache is non-empty; otherwise it
        // is disabled with zero elevation.
        viewModel.hasCache.observe(this){
            binding.tvCacheClear.isEnabled = it
            binding.tvCacheClear.elevation = if(it) resources.getDimension(R.dimen.elevation_high) else 0f
        }
        viewModel.hasImageCache.observe(this){
            binding.tvSketchClear.isEnabled = it
            binding.tvSketchClear.elevation = if(it) resources.getDimension(R.dimen.elevation_high) else 0f

        }

        // A state equal to lastLoadingState is skipped. State 1 shows the loading dialog; 2 and 4
        // dismiss it and recompute the cache directory size; 3 and 5 dismiss it and recompute the
        // image cache size; 2 and 3 show a success toast, 4 and 5 show the failure toast, and
        // other values do nothing.
        viewModel.loadingState.observe(this) {
            if (it != lastLoadingState) {
                when (it) {
                    1 -> {
                        if (loadingDialog == null) {
                            loadingDialog = CacheClearLoadingDialog()
                        }
                        loadingDialog?.show(supportFragmentManager, "")
                    }

                    2 -> {
                        loadingDialog?.dismiss()
                        ToastUtils.showShort(R.string.cache_clear_success)
                        // Recalculating refreshes both the size text and the button state once the
                        // clear has finished.
                        viewModel.calculateCacheDirsSize()
                    }

                    3 -> {
                        loadingDialog?.dismiss()
                        ToastUtils.showShort(R.string.sketch_clear_success)
                        viewModel.calculateImageCacheSize()
                    }

                    4 -> {
                        loadingDialog?.dismiss()
                        ToastUtils.showShort(R.string.clear_fail)
                        viewModel.calculateCacheDirsSize()
                    }

                    5 -> {
                        loadingDialog?.dismiss()
                        ToastUtils.showShort(R.string.clear_fail)
                        viewModel.calculateImageCacheSize()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Compared in the loadingState observer and starts at 0.
     */
    private var lastLoadingState = 0

    override fun onLazyClick() {
        // A single click handler serves all three views and dispatches on the view id.
        setOnClick(
            binding.imageBack,
            binding.tvCacheClear,
            binding.tvSketchClear
        ) {
            when (it.id) {
                R.id.image_back -> {
                    finish()
                }

                R.id.tv_cache_clear -> {
                    CacheClearDialog.showCacheClear(
                        supportFragmentManager,
                        "",
                        object : BaseDialogFragment.DialogCallback {
                            override fun onResult(code: Int, state: String) {
                                // Only result code 1 starts clearing; any other code leaves the
                                // cache untouched.
                                if (code == 1) {
                                    viewModel.clearDiskCaches()
                                }
                            }

                        })
                    // Logged as soon as the dialog is shown, so the click counts whether or not
                    // the user confirms.
                    AnalyticsTracker.logClick("page_cleancache", "pos_cleancache")
                }

                R.id.tv_sketch_clear -> {
                    CacheClearDialog.showSketchClear(
                        supportFragmentManager,
                        "",
                        object : BaseDialogFragment.DialogCallback {
                            override fun onResult(code: Int, state: String) {
                                if (code == 1) {
                                    viewModel.clearCacheFiles()
                                }
                            }

                        })
                    // Like the cache button, this click is logged when the dialog opens, before
                    // any confirmation.
                    AnalyticsTracker.logClick("page_cleancache", "pos_cleanpaint")

                }
            }
        }
    }
}
