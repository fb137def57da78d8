/*
 * Writes UnLockRecord entities into an ObjectBox store through the library's Cursor base class.
 * Each field is sent under the property id that UnLockRecord_ declares for it. put hands all eight
 * values to collect313311 in one call, then writes the id it gets back onto the entity.
 * UnLockRecord_ supplies the Factory, so the store can open this cursor inside a transaction.
 */
package com.ralrilor.game.pbn.modules.ads.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes UnLockRecord entities into the database.
 */
public final class UnLockRecordCursor extends Cursor<UnLockRecord> {
    /**
     * Each offset is the property id, not the field's position. For example, dataId gets 6 and
     * userId gets 5, the third argument of their Property in UnLockRecord_.
     */
    private static final int dataIdOffset = UnLockRecord_.dataIdProperty.id;
    private static final int userIdOffset = UnLockRecord_.userIdProperty.id;
    private static final int coloringIdOffset = UnLockRecord_.coloringIdProperty.id;
    private static final int unlockTimeOffset = UnLockRecord_.unlockTimeProperty.id;
    private static final int unlockTypeOffset = UnLockRecord_.unlockTypeProperty.id;
    private static final int syncTimestampOffset = UnLockRecord_.syncTimestampProperty.id;
    private static final int isSyncOffset = UnLockRecord_.isSyncProperty.id;

    private static final UnLockRecord_.UnLockRecordIdGetter idGetter = UnLockRecord_.ID_GETTER;

    public UnLockRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UnLockRecord_.INSTANCE, boxStore);
    }

    /**
     * Reads the ID property of the given object
     */
    @Override
    public final long getId(UnLockRecord object) {
        return idGetter.getId(object);
    }

    @Override
    public final long put(final UnLockRecord entity) {
        String dataId = entity.getDataId();
        String userId = entity.getUserId();
        String coloringId = entity.getColoringId();
        // A null string is sent with offset 0 in place of its property id, so that field is left
        // out of the record. isSync goes as 1 or 0, and the trailing zeros fill slots this entity
        // does not use.
        long assignedId = collect313311(this.cursor,entity.getId(), 3, (dataId != null) ? dataIdOffset : 0, dataId, (userId != null) ? userIdOffset : 0, userId, (coloringId != null) ? coloringIdOffset : 0, coloringId, 0, null, unlockTimeOffset, entity.getUnlockTime(), syncTimestampOffset, entity.getSyncTimestamp(), unlockTypeOffset, entity.getUnlockType(), isSyncOffset, entity.isSync() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id on the entity means a later put of the same object carries that
        // id.
        entity.setId(assignedId);
        return assignedId;
    }

    /**
     * Creates cursors for UnLockRecord.
     */
    @Internal
    public static final class Factory implements CursorFactory<UnLockRecord> {
        @Override
        public Cursor<UnLockRecord> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UnLockRecordCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
