package com.ralrilor.game.pbn.modules.home.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity

/**
 * One TagItemFragment per home tab. Fragments are kept by position, so createFragment hands back
 * the page already shown there (HomeFragment calls it to reach the visible page).
 */
internal class TagFragmentPagerAdapter(
    activity: FragmentActivity,
    val tabList: List<DataSet<ColoringEntity>>
) : FragmentStateAdapter(activity) {
    private val fragments = HashMap<Int, TagItemFragment>()

    override fun getItemCount(): Int = tabList.size

    override fun createFragment(position: Int): Fragment = fragments.getOrPut(position) {
        val tab = tabList[position]
        TagItemFragment.newInstance(position, tab.dataSetCode, tab.pageInfo.pageToken)
    }
}
