/*
 * Writes GemEntity objects into the ObjectBox store. The nested factory builds one cursor for each
 * native cursor handle. put sends the entity's fields to that handle in two calls, tagging each
 * value with a property id looked up from GemEntity_. The first call opens the write, the second
 * carries the object id and completes it, and the returned id is set back on the entity.
 */
package com.ralrilor.game.pbn.modules.gem.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for GemEntity.
 */
public final class GemEntityCursor extends Cursor<GemEntity> {

    /**
     * Internal usage only.
     */
    @Internal
    public static final class Factory implements CursorFactory<GemEntity> {
        /**
         * Returned by GemEntity_.getCursorFactory, so the store wraps each native cursor handle it
         * opens for this type in a new GemEntityCursor.
         */
        @Override
        public Cursor<GemEntity> createCursor(Transaction tx, long cursorHandle,
                                              BoxStore boxStoreForEntities) {
            return new GemEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static GemEntity_.GemEntityIdGetter ID_GETTER = GemEntity_.__ID_GETTER;

    /**
     * These are model property ids, not ordinals. For example, stampUid has ordinal 7 but id 10 in
     * GemEntity_, so __ID_stampUid is 10, and that id tells the native side which field a value
     * belongs to.
     */
    private final static int __ID_dataId = GemEntity_.dataId.id;
    private final static int __ID_userId = GemEntity_.userId.id;
    private final static int __ID_actionCode = GemEntity_.actionCode.id;
    private final static int __ID_stoneAdd = GemEntity_.stoneAdd.id;
    private final static int __ID_drawingUid = GemEntity_.drawingUid.id;
    private final static int __ID_albumUid = GemEntity_.albumUid.id;
    private final static int __ID_stampUid = GemEntity_.stampUid.id;
    private final static int __ID_actionUid = GemEntity_.actionUid.id;
    private final static int __ID_receiveTimestamp = GemEntity_.receiveTimestamp.id;
    private final static int __ID_syncTimestamp = GemEntity_.syncTimestamp.id;
    private final static int __ID_isSync = GemEntity_.isSync.id;

    /**
     * Each converter is called only when its field is non-null, as the checks in put show.
     */
    private final NullToEmptyStringConverter stampUidConverter = new NullToEmptyStringConverter();

    private final NullToEmptyStringConverter actionUidConverter = new NullToEmptyStringConverter();

    public GemEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GemEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GemEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GemEntity entity) {
        String dataId = entity.getDataId();
        // A slot id of 0 makes the native call skip that slot, so a null string is not written.
        // For example, a null userId gives __id2 = 0 and its value is ignored.
        int __id1 = dataId != null ? __ID_dataId : 0;
        String userId = entity.getUserId();
        int __id2 = userId != null ? __ID_userId : 0;
        String actionCode = entity.getActionCode();
        int __id3 = actionCode != null ? __ID_actionCode : 0;
        String drawingUid = entity.getDrawingUid();
        int __id4 = drawingUid != null ? __ID_drawingUid : 0;

        // Flag 1 starts the put. The key is 0 because the object id is passed only on the last
        // call.
        collect400000(cursor, 0, 1, __id1, dataId, __id2, userId, __id3, actionCode, __id4, drawingUid);

        String albumUid = entity.getAlbumUid();
        int __id5 = albumUid != null ? __ID_albumUid : 0;
        String stampUid = entity.getStampUid();
        int __id6 = stampUid != null ? __ID_stampUid : 0;
        String actionUid = entity.getActionUid();
        int __id7 = actionUid != null ? __ID_actionUid : 0;
        long id = entity.getId();
        // Flag 2 completes the put with the entity id, and an id of 0 asks the store to assign a
        // new one. Slots are grouped by width rather than by field type, so the int stoneAdd goes
        // in a long slot and isSync is sent as 1 or 0 in an int slot. Unused slots carry id 0.
        long __id = collect313311(cursor, id, 2, __id5, albumUid, __id6, __id6 != 0 ? stampUidConverter.convertToDatabaseValue(stampUid) : null, __id7, __id7 != 0 ? actionUidConverter.convertToDatabaseValue(actionUid) : null, 0, null,
                __ID_receiveTimestamp, entity.getReceiveTimestamp(), __ID_syncTimestamp, entity.getSyncTimestamp(), __ID_stoneAdd, entity.getStoneAdd(), __ID_isSync, entity.isSync() ? 1 : 0,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the returned id back means a later put of the same object updates it instead of
        // inserting another.
        entity.setId(__id);
        return __id;
    }

}
