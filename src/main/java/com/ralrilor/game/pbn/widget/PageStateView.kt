/*
 * A centred vertical layout that shows one page state at a time: no network (1), failed load (2),
 * empty data (3) or a custom view (5). Each state is an icon, a hint text and a button. The
 * empty-state icon, texts and button visibility come from XML attributes, while the network and
 * failure resources load lazily on first use. Pressing the button reports the current state to the
 * listener once and resets the state to 0. Any later show call then redraws the view, and none of
 * the shown methods hides it again.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.databinding.PageStateViewBinding
import com.ralrilor.game.pbn.modules.journey.dialog.addJourneyClickScale
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import app.core.PageStateListener
import app.core.SoundEffectPlayer

class PageStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Empty when the attribute is not set.
     */
    private var emptyDataText = ""
    private var emptyDataBTText = ""

    private val networkDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources,R.mipmap.ic_page_network,null)
    }
    private val networkText by lazy { context.resources.getString(R.string.page_no_network) }
    private val failDataDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources,R.mipmap.ic_page_load_data,null)
    }
    private val failDataText by lazy { context.resources.getString(R.string.page_fail_data) }
    private val retryText by lazy { context.resources.getString(R.string.retry) }
    private var emptyDataDrawable: Drawable? = null
    private var showEmptyDataBT = false

    /**
     * 0 is the initial state and the state after a button press, and the show methods set 1, 2, 3
     * or 5.
     */
    private var currentState = 0

    private var pageStateClickListener: PageStateListener? = null

    private var pageBinding: PageStateViewBinding? = null

    init {
        // Attributes are read by their position in the R.styleable.PageStateView array, so these
        // indices must match that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageStateView)
        emptyDataDrawable = typedArray.getDrawable(1)
        emptyDataText = typedArray.getString(2) ?: ""
        emptyDataBTText = typedArray.getString(0) ?: ""
        showEmptyDataBT = typedArray.getBoolean(3, false)
        // A TypedArray has to be recycled once it has been read.
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        // Passing this as the parent attaches the inflated icon, text and button directly to this
        // layout.
        pageBinding = PageStateViewBinding.inflate(LayoutInflater.from(context), this)
        // Being clickable lets this view consume touches on its empty areas, so they do not reach
        // views underneath.
        isClickable = true
        orientation = VERTICAL
        gravity = Gravity.CENTER
        pageBinding?.tvButton?.addJourneyClickScale()
        pageBinding?.tvButton?.setOnClickListener { view ->
            SoundEffectPlayer.playEffect2()
            // Reports at most once per shown state. The reset to 0 also lets the same show method
            // apply its content again after a retry.
            if (currentState != 0) {
                pageStateClickListener?.onPageStateChanged(currentState)
                currentState = 0
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Both this and the setter replace the single listener, so listeners do not accumulate.
     */
    fun addPageStateClickListener(pageStateClickListener: PageStateListener?) {
        this.pageStateClickListener = pageStateClickListener
    }

    fun getPageStateClickListener(): PageStateListener? {
        return pageStateClickListener
    }

    fun setPageStateClickListener(pageStateClickListener: PageStateListener?) {
        this.pageStateClickListener = pageStateClickListener
    }

    fun showCustomView(
        @DrawableRes resId: Int,
        hintText: String,
        btHint: String = retryText,
        showBt: Boolean = true
    ) {
        visibility = View.VISIBLE
        // Unlike the other states, the custom state has no repeat guard, so each call rebinds it.
        // The button in this state reports 5.
        currentState = 5
        pageBinding?.ivIcon?.setImageResource(resId)
        pageBinding?.tvText?.text = hintText
        pageBinding?.tvButton?.text = btHint
        pageBinding?.tvButton?.visibility = if (showBt) View.VISIBLE else View.GONE
    }

    fun showEmptyData() {
        // Skips rebinding while the empty state is already showing.
        if (currentState == 3) return

        visibility = View.VISIBLE
        currentState = 3
        // If the attribute gave no drawable, this clears the icon.
        pageBinding?.ivIcon?.setImageDrawable(emptyDataDrawable)
        pageBinding?.tvText?.text = emptyDataText
        pageBinding?.tvButton?.text = emptyDataBTText
        pageBinding?.tvButton?.visibility = if (showEmptyDataBT) View.VISIBLE else View.GONE
    }

    fun showFailData() {
        if (currentState == 2) return

        visibility = View.VISIBLE
        currentState = 2
        // The drawable may be null if the resource cannot be loaded, which leaves the icon empty.
        pageBinding?.ivIcon?.setImageDrawable(failDataDrawable)
        pageBinding?.tvText?.text = failDataText
        pageBinding?.tvButton?.text = retryText
        pageBinding?.tvButton?.visibility = View.VISIBLE
    }

    fun showNoNetWork() {
        if (currentState == 1) return

        visibility = View.VISIBLE
        currentState = 1
        pageBinding?.ivIcon?.setImageDrawable(networkDrawable)
        pageBinding?.tvText?.text = networkText
        pageBinding?.tvButton?.text = retryText
        pageBinding?.tvButton?.visibility = View.VISIBLE
    }
}
