/*
 * Callback contract for achievement list taps: one method passes an item's display fields for a
 * detail view, the other passes the bean, its position and two prop layouts.
 */
package app.core

import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrilor.game.pbn.modules.achievement.bean.AchievementBean

interface AchievementClickListener {
    fun onClickItem(showDetail: Boolean, achievementCode: String, medalImage: Int, achievementName: String, achievementDesc: String, nextAchievementDesc: String, targetCount: Int, nextTargetCount: Int)

    fun onClickAchievementReceive(achievementBean: AchievementBean,position: Int,bulbProps:ConstraintLayout,magicProps:ConstraintLayout)
}
