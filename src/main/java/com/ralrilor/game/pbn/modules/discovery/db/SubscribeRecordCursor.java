/*
 * Writes SubscribeRecord objects into the ObjectBox store through a native cursor. Column ids are
 * read once from the SubscribeRecord_ metadata when the class loads. put packs every field into
 * one collect call and writes the returned id back onto the entity. The nested Factory lets the
 * store build such a cursor for a given transaction.
 */
package com.ralrilor.game.pbn.modules.discovery.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SubscribeRecordCursor extends Cursor<SubscribeRecord> {
    private static final SubscribeRecord_.SubscribeRecordIdGetter idGetter = SubscribeRecord_.__ID_GETTER;

    private final static int userIdColumn = SubscribeRecord_.userId.id;
    private final static int drawingGroupIdColumn = SubscribeRecord_.drawingGroupId.id;
    private final static int subscribeTimeColumn = SubscribeRecord_.subscribeTime.id;
    private final static int syncTimestampColumn = SubscribeRecord_.syncTimestamp.id;
    private final static int isSubscribeColumn = SubscribeRecord_.isSubscribe.id;
    private final static int isSyncColumn = SubscribeRecord_.isSync.id;

    public SubscribeRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubscribeRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SubscribeRecord entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SubscribeRecord entity) {
        String userId = entity.getUserId();
        // A column id of 0 tells the collect call to skip that slot, so a null userId or
        // drawingGroupId is left unwritten rather than stored as a value.
        int __id1 = userId != null ? userIdColumn : 0;
        String drawingGroupId = entity.getDrawingGroupId();
        int __id2 = drawingGroupId != null ? drawingGroupIdColumn : 0;

        // One call is enough because the two strings, three long slots and one int slot of
        // collect313311 hold every field. Passing PUT_FLAG_FIRST and PUT_FLAG_COMPLETE together
        // makes this call both the start and the end of the put. isSubscribe is widened into a
        // long slot, and isSync is sent as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, userId, __id2, drawingGroupId, 0, null, 0, null,
                subscribeTimeColumn, entity.getSubscribeTime(), syncTimestampColumn, entity.getSyncTimestamp(),
                isSubscribeColumn, entity.isSubscribe(), isSyncColumn, entity.isSync() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0);

        // Writing the returned id back means a record first put with id 0 and assigned, say, 7 is
        // updated under 7 on its next put instead of being added again.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<SubscribeRecord> {
        @Override
        public Cursor<SubscribeRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SubscribeRecordCursor(tx, cursor, boxStore);
        }
    }
}
