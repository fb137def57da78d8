/*
 * Navigator adapter for the home tab strip. It makes one tab per entry in titles and builds a
 * gradient oval indicator from the fragment's resources. Title views are produced by the fragment
 * itself.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.content.Context
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import core.NavigatorAdapter
import app.core.PagerIndicator
import app.core.PagerTitleView

internal class HomeFragmentPagerAdapter(
    private val fragment: HomeFragment,
    private val titles: List<DataSet<ColoringEntity>>
) : NavigatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context?): PagerIndicator {
        return SuperOvalPagerIndicator(context).apply {
            // Padding is the dp_10 dimension in pixels, truncated toward zero by toInt.
            verticalPadding = fragment.resources.getDimension(R.dimen.dp_10).toInt()
            setGradientColors(
                fragment.resources.getColor(R.color.color_B062EE),
                fragment.resources.getColor(R.color.color_863CDF)
            )
        }
    }

    override fun getTitleView(context: Context?, index: Int): PagerTitleView {
        // Title creation is handed back to the fragment, which receives the whole titles list and
        // the index.
        return fragment.initIndicatorTitleView(context, index, titles)
    }
}
