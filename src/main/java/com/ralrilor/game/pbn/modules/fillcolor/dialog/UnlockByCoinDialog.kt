/*
 * Full-screen dialog that shows an exchange price, a description and the user's current stone
 * count, and reports the user's choice to mOnCallBack. Callers set descStr, price and
 * currentStoneSum before showing, because initView reads them once when filling the layout.
 * initView needs createDialog to have run first, since it reads materialDialog's custom view. It
 * also assigns the lateinit views that onLazyClick wires up.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.StringResources
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.common.utils.setOnClick

class UnlockByCoinDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivStoneMark: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var exchange: View
    private lateinit var tvExchange: TextView
    /**
     * An empty value means the description is built from exchange_coin_desc and the price instead.
     */
    var descStr: String = ""
    var price: Int = 0
    var currentStoneSum: Int = 0
    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), UnlockDialogBehavior()).show {
            customView(R.layout.dialog_unlock_coin, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            this.view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            lifecycleOwner(this@UnlockByCoinDialog)
        }
        // Outside taps do not close it, so iv_close is the visible way out and reports code 0.
        materialDialog.cancelOnTouchOutside(false)
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val view = materialDialog.getCustomView()
        // A price of zero or less is shown as an empty string. For example, price 0 fills both
        // texts with "", and price 30 fills them with "30".
        val priceStr = if (price > 0)
            price.toString()
        else
            ""

        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        ivStoneMark = view.findViewById(R.id.iv_stone_mark)
        ivClose = view.findViewById(R.id.iv_close)
        tvExchange = view.findViewById(R.id.tv_exchange)
        exchange = view.findViewById(R.id.exchange)
        when {
            descStr.isEmpty() -> {
                tvDesc.text = StringResources.formatString(R.string.exchange_coin_desc, priceStr)
            }
            else -> {
                tvDesc.text = descStr
            }
        }
        tvExchange.text = StringResources.formatString(R.string.exchange_coin_desc2, priceStr)
        view.findViewById<TextView>(R.id.tv_stone_count).text = currentStoneSum.toString()

        val clCoinRoot = view.findViewById<ConstraintLayout>(R.id.cl_coin_root)
        // Root size comes from ScreenUtils.getScreenWidth() and ScreenUtils.getScreenHeight(), replacing the layout's own values.
        clCoinRoot.layoutParams.width = ScreenUtils.getScreenWidth()
        clCoinRoot.layoutParams.height = ScreenUtils.getScreenHeight()
    }

    /**
     * exchange reports 1 but leaves the dialog open, leaving dismissal to the callback. iv_close
     * reports 0 and dismisses. exchange and ivClose are lateinit and must already be assigned by
     * initView.
     */
    override fun onLazyClick() {
        super.onLazyClick()
        setOnClick(exchange, ivClose) {
            when (it.id) {
                R.id.exchange -> {
                    mOnCallBack?.onResult(1, "")
                }
                R.id.iv_close -> {
                    mOnCallBack?.onResult(0, "")
                    dismiss()
                }
            }
        }
    }
}
