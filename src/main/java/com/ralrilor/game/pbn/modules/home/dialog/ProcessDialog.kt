/*
 * Shows a bottom dialog with a preview of one coloring work and offers three actions: restart,
 * delete or continue. The caller must set coloringEntity before the view is built, because
 * initView reads it to load the thumbnail and choose its size. Restart and delete pass result
 * codes 0 and 1 back through mOnCallBack, then clear isAutoClose and dismiss. Continue opens
 * FillColorActivity with the entity itself, and it first checks that the files are on disk when
 * there is no network.
 */
package com.ralrilor.game.pbn.modules.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsTracker
import app.core.ColoringPaths
import app.core.StringResources
import app.core.loadImg
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseBottomDefaultStyleDialog
import com.ralrilor.game.pbn.common.utils.setOnClick
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewPath
import com.ralrilor.game.pbn.modules.fillcolor.utils.getPreviewUri
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

class ProcessDialog : BaseBottomDefaultStyleDialog(){
    lateinit var ivRestart: ImageView
    lateinit var ivDelete: ImageView
    lateinit var tvRestart: TextView
    lateinit var tvDelete: TextView
    lateinit var tvContinue: TextView
    lateinit var ivThumb: ImageView
    /**
     * Starts true and is set false only by the restart and delete branches, so a continue or any
     * other dismissal leaves it true. No code in this file reads it.
     */
    var isAutoClose = true

    override fun getContentView(): Int {
        return R.layout.dialog_process
    }

    /**
     * Must be assigned before initView runs. If it stays null, no image source is given, the
     * portrait size is used and continue only dismisses.
     */
    var coloringEntity: ColoringEntity? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val view = materialDialog.getCustomView()
        ivRestart = view.findViewById(R.id.iv_restart)
        ivDelete = view.findViewById(R.id.iv_delete)
        tvRestart = view.findViewById(R.id.tv_restart)
        tvDelete = view.findViewById(R.id.tv_delete)
        tvContinue = view.findViewById(R.id.tv_continue)
        ivThumb = view.findViewById(R.id.iv_thumb)
        ivThumb.loadImg {
            skipMemoryCache = true
            signatureString = coloringEntity?.let { it1 -> it1.getPreviewPath() } ?: ""
            imgRes = coloringEntity?.let {
                it.getPreviewUri()
            }
            placeholder = R.mipmap.ic_coloring_place
            error = R.mipmap.ic_coloring_error
        }
        // Square works get a 295 by 295 dimen box, and every other case, including a null entity,
        // gets 216 wide by 324 high. If context is null, each side falls back to 0.
        if(coloringEntity!=null&& coloringEntity!!.isSquare()){
            val layoutParams = ivThumb.layoutParams
            layoutParams.width = context?.resources?.getDimension(R.dimen.dp_295)?.toInt() ?: 0
            layoutParams.height = context?.resources?.getDimension(R.dimen.dp_295)?.toInt() ?: 0
            ivThumb.layoutParams = layoutParams
        }else{
            val layoutParams = ivThumb.layoutParams
            layoutParams.width = context?.resources?.getDimension(R.dimen.dp_216)?.toInt() ?: 0
            layoutParams.height = context?.resources?.getDimension(R.dimen.dp_324)?.toInt() ?: 0
            ivThumb.layoutParams = layoutParams
        }
    }

    override fun onLazyClick() {
        // One handler is bound to all five views and branches on the clicked view's id, so the
        // icon and the label of the same action behave the same way.
        setOnClick(ivRestart, tvRestart, tvDelete, ivDelete, tvContinue) {
            when (it.id) {
                R.id.iv_restart, R.id.tv_restart -> {//重新开始
                    // Code 0 tells the caller to restart this work, and the delete branch below
                    // sends code 1.
                    mOnCallBack?.onResult(0, "")
                    isAutoClose = false
                    dismiss()
                }

                R.id.iv_delete, R.id.tv_delete -> {//删除图片
                    mOnCallBack?.onResult(1, "")
                    isAutoClose = false
                    dismiss()
                }
                R.id.tv_continue -> {
                    coloringEntity?.let {
                        // When NetworkUtils.isConnected() is false and the resource files are not all on
                        // disk, the hint is toasted with newlines removed, and the early return
                        // skips dismiss(), so the dialog stays open.
                        if(!NetworkUtils.isConnected()){
                            if(!ColoringPaths.hasAllResourceFiles(ColoringPaths.getColoringPath(it))){
                                val s = StringResources.getString(R.string.net_error_hint)
                                ToastUtils.showShort(s.replace("\n", ""))
                                return@setOnClick
                            }
                        }
                        // The activity is launched only while the dialog still has a context. The
                        // click is logged whenever the entity is set, even if no launch happened.
                        val ctx = context
                        if (ctx != null) {
                            with(FillColorActivity) { ctx.launch(it, false) }
                        }
                        AnalyticsTracker.logClick("page_mywork", "pos_doing_continue")
                    }
                    // Reached after a launch and also when coloringEntity is null, so the dialog
                    // closes in both cases.
                    dismiss()
                }
            }
        }
    }

}
