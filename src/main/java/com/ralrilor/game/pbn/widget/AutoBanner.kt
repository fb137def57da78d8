/*
 * Subclass of Banner with the same item and adapter type parameters; its window attach and detach
 * callbacks have empty bodies, so Banner's own versions of them do not run.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class AutoBanner<T, BA : BannerAdapter<T, out RecyclerView.ViewHolder>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Banner<T, BA>(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {

    }

    override fun onDetachedFromWindow() {

    }

}
