/*
 * Stores one daily recommendation in ObjectBox: its date, a shown-dialog flag and a to-one link to
 * a coloring.
 */
package com.ralrilor.game.pbn.modules.daily.db

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
class TodayRecommendEntity(@Id var id: Long = 0) {
    var date: Long = 0L

    /**
     * Set to true by DailyDaoHelper.showDialog and then saved.
     */
    var showedDialog: Boolean = false

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var drawingVo: ToOne<ColoringEntity> = ToOne(this, TodayRecommendEntity_.drawingVoRelation)
}
