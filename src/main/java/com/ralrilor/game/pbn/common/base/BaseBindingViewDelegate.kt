/*
 * Multi-type delegate adapter base that builds every holder from a binding made by
 * inflateBindingWithGeneric. The holder stores the binding and returns it typed as VB. Every view
 * type therefore gets the same binding class.
 */
package com.ralrilor.game.pbn.common.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric

abstract class BaseBindingViewDelegate<T, VB : ViewBinding>: BaseDelegateMultiAdapter<T, BaseBindingViewDelegate<T, VB>.BindingViewDelegateHolder>() {

    /**
     * Ignores viewType, so all view types are inflated with the same VB.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewDelegateHolder {
        val vh = inflateBindingWithGeneric<VB>(parent)
        return BindingViewDelegateHolder(vh)
    }

    inner class BindingViewDelegateHolder(private val _binding: ViewBinding) :
        BaseViewHolder(_binding.root) {

        @Suppress("UNCHECKED_CAST")
        val binding: VB
            get() = _binding as VB

        /**
         * A bare view is wrapped in a ViewBinding lambda whose root is that view, so binding then
         * returns a plain wrapper.
         */
        constructor(itemView: View) : this(ViewBinding { itemView })
    }

}
