/*
 * Builds the screen in code. A centred vertical LinearLayout gets an optional medal image, then
 * one centred TextView per non-empty text extra: name, description, next goal. The LinearLayout is
 * added to the binding's root, and a click on that root calls finish.
 */
package com.ralrilor.game.pbn.modules.achievement.ui

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrilor.game.pbn.common.base.BaseActivity
import com.ralrilor.game.pbn.databinding.ActivityAchievementDetailBinding

/**
 * Shows a completed achievement: its medal, name, description and the next level's goal. A tap
 * anywhere closes it.
 */
class AchievementDetailActivity : BaseActivity<ActivityAchievementDetailBinding>() {

    override fun initData(savedInstanceState: Bundle?) {
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        // 0 is both the default and "no medal", so no ImageView is added. Any other value is set
        // as a drawable resource id.
        val medal = intent.getIntExtra("medalImage", 0)
        if (medal != 0) {
            content.addView(ImageView(this).apply { setImageResource(medal) })
        }
        // Null or empty extras are dropped, so with nextAchievementDesc missing only two lines
        // appear.
        listOf(
            intent.getStringExtra("achievementName"),
            intent.getStringExtra("achievementDesc"),
            intent.getStringExtra("nextAchievementDesc")
        ).filterNot { it.isNullOrEmpty() }.forEach {
            content.addView(TextView(this).apply {
                text = it
                gravity = Gravity.CENTER
            })
        }
        // Fills the screen, so its children stand centred on it.
        binding.root.addView(content, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        binding.root.setOnClickListener { finish() }
    }
}
