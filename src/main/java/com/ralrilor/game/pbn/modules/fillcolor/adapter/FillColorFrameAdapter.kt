/*
 * Gives a ViewPager2 a fixed, prebuilt list of fragments and passes taps on each page's container
 * view to a registered listener, along with that page's position.
 */
package com.ralrilor.game.pbn.modules.fillcolor.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

class FillColorFrameAdapter(
    fragment: Fragment,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragment) {

    private var clickListener: OnFrameClickListener? = null

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the existing instance at that index instead of building a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    fun setOnClickListener(onClickListener: OnFrameClickListener) {
        this.clickListener = onClickListener
    }

    fun interface OnFrameClickListener {
        fun onFrameClick(position: Int)
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // A new handler is attached on every bind and replaces the old one on a reused container.
        // The position is captured at bind time.
        holder.itemView.setOnClickListener { this.onItemClick(position, it) }
    }

    private fun onItemClick(index: Int, view: View) {
        // Does nothing if no listener has been set.
        clickListener?.onFrameClick(index)
    }

    fun getData(): List<Fragment> = fragments
}
