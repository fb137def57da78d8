/*
 * Quick adapter base that creates each holder from a binding made by inflateBindingWithGeneric
 * instead of a layout id. The holder keeps that binding and exposes it as VB.
 */
package com.ralrilor.game.pbn.common.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric

abstract class BaseBindingQuickAdapter<T, VB : ViewBinding> :
    BaseQuickAdapter<T, BaseBindingQuickAdapter<T, VB>.BindingQuickHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingQuickHolder {
        val vh = inflateBindingWithGeneric<VB>(parent)
        return BindingQuickHolder(vh)
    }

    inner class BindingQuickHolder(private val _binding: ViewBinding) :
        BaseViewHolder(_binding.root) {

        /**
         * Unchecked cast, valid only when the holder wraps a VB binding.
         */
        @Suppress("UNCHECKED_CAST")
        val binding: VB
            get() = _binding as VB

        constructor(itemView: View) : this(ViewBinding { itemView })
    }
}
