/*
 * Writes TodayRecommendEntity objects, which hold a date, a shown-dialog flag and a one-to-one
 * link to a ColoringEntity. put first stores the linked drawing when its ToOne says it needs
 * writing. It then sends the date, the link's target id and the flag to collect313311. Finally it
 * puts the assigned id and the cursor's BoxStore on the entity. The Factory lets
 * TodayRecommendEntity_ give the store this cursor inside a transaction.
 */
package com.ralrilor.game.pbn.modules.daily.db;

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor that writes TodayRecommendEntity entities into the database.
 */
public final class TodayRecommendEntityCursor extends Cursor<TodayRecommendEntity> {
    private static final int showedDialogOffset = TodayRecommendEntity_.showedDialogProperty.id;
    private static final int dateOffset = TodayRecommendEntity_.dateProperty.id;
    private static final int drawingVoIdOffset = TodayRecommendEntity_.drawingVoIdProperty.id;

    private static final TodayRecommendEntity_.TodayRecommendEntityIdGetter idGetter = TodayRecommendEntity_.ID_GETTER;

    public TodayRecommendEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TodayRecommendEntity_.INSTANCE, boxStore);
    }

    /**
     * Reads the ID property of the given object
     */
    @Override
    public final long getId(TodayRecommendEntity object) {
        return idGetter.getId(object);
    }

    /**
     * Sets the entity's __boxStore to this cursor's store, giving the entity the store its ToOne
     * relation resolves against.
     */
    private void attachBoxStore(TodayRecommendEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long put(final TodayRecommendEntity entity) {
        ToOne<ColoringEntity> drawingVoId = entity.getDrawingVo();
        // Store the related drawing first if it still needs to be written
        if ((drawingVoId != null) && drawingVoId.internalRequiresPutTarget()) {
            // The drawing is written through a ColoringEntity cursor in the same transaction, so
            // the target id read below is the one it was just given.
            Cursor<ColoringEntity> targetCursor = getRelationTargetCursor(ColoringEntity.class);
            try {
                drawingVoId.internalPutTarget(targetCursor);
            } finally {
                // The target cursor is closed in finally, so it is released even when writing the
                // drawing throws.
                targetCursor.close();
            }

        }
        // This entity has no string fields, so all four string slots are 0 and null; showedDialog
        // is sent as 1 or 0.
        long assignedId = collect313311(this.cursor,entity.getId(), 3, 0, null, 0, null, 0, null, 0, null, dateOffset, entity.getDate(), drawingVoIdOffset, entity.getDrawingVo().getTargetId(), showedDialogOffset, entity.getShowedDialog() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(assignedId);
        attachBoxStore(entity);
        return assignedId;
    }


    /**
     * Creates cursors for TodayRecommendEntity.
     */
    @Internal
    public static final class Factory implements CursorFactory<TodayRecommendEntity> {
        @Override
        public Cursor<TodayRecommendEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new TodayRecommendEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
