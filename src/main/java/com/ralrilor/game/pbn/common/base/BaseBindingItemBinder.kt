/*
 * Item binder base that inflates each row's view binding through inflateBindingWithGeneric and
 * keeps it in the view holder. Binders then read the typed binding from the holder when they bind
 * data.
 */
package com.ralrilor.game.pbn.common.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric

abstract class BaseBindingItemBinder<T, VB : ViewBinding> :
    BaseItemBinder<T, BaseBindingItemBinder<T, VB>.BaseItemBinderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemBinderViewHolder {
        val vh = inflateBindingWithGeneric<VB>(parent)
        return BaseItemBinderViewHolder(vh)
    }

    inner class BaseItemBinderViewHolder(private val _binding: ViewBinding) :
        BaseViewHolder(_binding.root) {

        /**
         * The cast is unchecked, so it only holds when the holder was built from a binding of type
         * VB.
         */
        @Suppress("UNCHECKED_CAST")
        val binding: VB
            get() = _binding as VB

        /**
         * Wraps a bare view in a ViewBinding lambda whose root is that view.
         */
        constructor(itemView: View) : this(ViewBinding { itemView })
    }
}
