package com.ralrilor.game.pbn.modules.daily.db

import app.core.BoxStoreProvider
import app.core.isToday

object DailyDaoHelper {
    /**
     * Returns the first stored record. When none exists, a default record is stored and returned,
     * so later calls find the same row. Without a box store, an unsaved default is returned each
     * time.
     */
    fun getDailyData(): TodayRecommendEntity =
        BoxStoreProvider.boxStore
            ?.boxFor(TodayRecommendEntity::class.java)
            ?.query()
            ?.build()
            ?.find()?.firstOrNull() ?: TodayRecommendEntity().apply {
            BoxStoreProvider.boxStore
                ?.boxFor(TodayRecommendEntity::class.java)
                ?.put(this)
        }


    fun updateDailyData(dailyData: TodayRecommendEntity) {
        BoxStoreProvider.boxStore?.boxFor(TodayRecommendEntity::class.java)?.put(dailyData)

    }

    /**
     * True only when the record is dated today, links a coloring (still stored) with a non-empty
     * id, and has not already shown the dialog.
     */
    fun canShowDialog(): Boolean {
        val dailyData = getDailyData()
        return dailyData.date.isToday() && !dailyData.drawingVo.target?.coloringId.isNullOrEmpty() && !dailyData.showedDialog
    }

    fun showDialog() {
        val dailyData = getDailyData()
        dailyData.showedDialog = true
        BoxStoreProvider.boxStore?.boxFor(TodayRecommendEntity::class.java)?.put(dailyData)
    }
}
