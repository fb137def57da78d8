/*
 * Shows or hides the home screen's undone card for the user's last opened coloring. The last open
 * record is read in the caller's context, and all view work then runs on the main dispatcher. A
 * missing record or entity, or a deleted, empty or fully filled record, leads to the bubble when
 * showBubble is true; otherwise the card's preview is sized and loaded and the progress label is
 * set.
 */
package com.ralrilor.game.pbn.modules.home.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.core.AppDispatchers as Dispatchers
import app.core.loadImageWithCallbacks
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.db.ColorRecordDBHelper
import com.ralrilor.game.pbn.db.getColorEntityById
import com.ralrilor.game.pbn.modules.fillcolor.utils.getProgress
import com.ralrilor.game.pbn.modules.fillcolor.utils.isSquare
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.ralrilor.game.pbn.modules.user.UserManager
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.loadUndoneColoring(showBubble: Boolean, bannerBean: TrackSourceHolder?) {
    // Runs on the caller's dispatcher; only the view updates below move to Main.
    val localRecord = ColorRecordDBHelper.getLastOpenRecord(UserManager.validUserId)
    // 界面更新切换到主线程
    withContext(Dispatchers.Main) {
        if (localRecord == null) {
            if (showBubble) {
                showBubble(bannerBean)
            }
            return@withContext
        }
        // As a mutable fragment property it cannot be smart-cast, so it is read with !! after this
        // null check.
        lastColorEntity = getColorEntityById(localRecord.coloringId)
        if (lastColorEntity == null) {
            if (showBubble) {
                showBubble(bannerBean)
            }
            return@withContext
        }
        val entity = lastColorEntity!!
        entity.colorRecord = localRecord
        binding.layoutUndone.translationX = 0f
        // With areaCount 50, a record with 50 entries hides the card and one with 12 shows it.
        if (localRecord.isDelete || localRecord.recordList.isEmpty() || localRecord.recordList.size >= localRecord.areaCount) {
            binding.layoutUndone.visibility = View.GONE
            if (showBubble) {
                showBubble(bannerBean)
            }
        } else {
            binding.ivUndone.updateLayoutParams<ViewGroup.LayoutParams> {
                // 80dp wide; 80dp tall for square artwork and 120dp otherwise; 0 when the fragment
                // has no context.
                width = context?.resources?.getDimension(R.dimen.dp_80)?.toInt()?:0
                height = if (lastColorEntity?.isSquare() == true) {
                    context?.resources?.getDimension(R.dimen.dp_80)?.toInt()?:0
                } else {
                    context?.resources?.getDimension(R.dimen.dp_120)?.toInt()?:0
                }
            }
            // The preview loads with HomeFragmentUndoneImgAction's config; once it is ready
            // HomeFragmentUndoneDrawableAction shows the card and starts its hide timer.
            binding.ivUndone.loadImageWithCallbacks(
                HomeFragmentUndoneImgAction(this@loadUndoneColoring),
                onResourceReady = HomeFragmentUndoneDrawableAction(this@loadUndoneColoring)
            )
            binding.tvUndoneProgress.setText("${lastColorEntity!!.getProgress()}%")
        }

        // Set only when an entity was found, whether or not the card is shown; the early returns
        // leave it unchanged.
        hasCalledShowUndoneView = true
    }
}
