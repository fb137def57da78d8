/*
 * Writes PropsEntity objects to the ObjectBox store through a native cursor in two collect calls.
 * The first call, flagged first, carries the four string properties. The second, flagged complete,
 * carries the entity id, the two long timestamps, the three int counts and isSync as 1 or 0. It
 * returns the id that put copies back into the entity, and all column ids come from PropsEntity_.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class PropsEntityCursor extends Cursor<PropsEntity> {

    private final static PropsEntity_.PropsEntityIdGetter idGetter = PropsEntity_.__ID_GETTER;
    private final static int dataIdColumn = PropsEntity_.dataId.id;
    private final static int userIdColumn = PropsEntity_.userId.id;
    private final static int actionCodeColumn = PropsEntity_.actionCode.id;
    private final static int drawingUidColumn = PropsEntity_.drawingUid.id;
    private final static int bulbPropColumn = PropsEntity_.bulbProp.id;
    private final static int magicPropColumn = PropsEntity_.magicProp.id;
    private final static int stoneColumn = PropsEntity_.stone.id;
    private final static int receiveTimeColumn = PropsEntity_.receiveTime.id;
    private final static int syncTimestampColumn = PropsEntity_.syncTimestamp.id;
    private final static int isSyncColumn = PropsEntity_.isSync.id;

    public PropsEntityCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, PropsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PropsEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(PropsEntity entity) {
        String dataId = entity.getDataId();
        // Each null string is paired with property id 0, as unused slots are, so it is passed like
        // an empty slot.
        int __id1 = dataId != null ? dataIdColumn : 0;
        String userId = entity.getUserId();
        int __id2 = userId != null ? userIdColumn : 0;
        String actionCode = entity.getActionCode();
        int __id3 = actionCode != null ? actionCodeColumn : 0;
        String drawingUid = entity.getDrawingUid();
        int __id4 = drawingUid != null ? drawingUidColumn : 0;
        // This call passes id 0 and no complete flag; only the closing call below takes the entity
        // id and returns the assigned id.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, dataId, __id2, userId, __id3, actionCode, __id4, drawingUid);
        // Slots are ordered by value kind, not by property order: receiveTime and syncTimestamp
        // fill the long slots, then bulbProp, magicProp, stone and isSync the int slots, and the
        // remaining slots are zero.
        long __assignedId = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_COMPLETE, 0, null, 0,
                null, 0, null, 0,
                null, receiveTimeColumn, entity.getReceiveTime(),
                syncTimestampColumn, entity.getSyncTimestamp(), bulbPropColumn,
                entity.getBulbProp(), magicPropColumn, entity.getMagicProp(),
                stoneColumn, entity.getStone(), isSyncColumn,
                entity.isSync() ? 1 : 0, 0, 0,
                0, 0);
        // The caller's object now holds the id it was stored under.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<PropsEntity> {
        @Override
        public Cursor<PropsEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PropsEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
