/*
 * Writes ColorRecord objects to the ObjectBox store in two native calls. The first call sends the
 * three strings and six numeric fields. The second sends the sync and delete fields along with the
 * object id and completes the write. The returned id is then set back on the entity, the factory
 * lets the store create this cursor for each native handle, and field ids come from ColorRecord_.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import com.ralrilor.game.pbn.db.convert.IntList2StringConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for ColorRecord.
 */
public final class ColorRecordCursor extends Cursor<ColorRecord> {

    /**
     * Internal usage only.
     */
    @Internal
    public static final class Factory implements CursorFactory<ColorRecord> {
        @Override
        public Cursor<ColorRecord> createCursor(Transaction tx, long cursorHandle,
                                                BoxStore boxStoreForEntities) {
            return new ColorRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static ColorRecord_.ColorRecordIdGetter ID_GETTER = ColorRecord_.__ID_GETTER;

    private final static int __ID_userId = ColorRecord_.userId.id;
    private final static int __ID_coloringId = ColorRecord_.coloringId.id;
    private final static int __ID_areaCount = ColorRecord_.areaCount.id;
    private final static int __ID_usePropTimes = ColorRecord_.usePropTimes.id;
    private final static int __ID_useMagicTimes = ColorRecord_.useMagicTimes.id;
    private final static int __ID_recordList = ColorRecord_.recordList.id;
    private final static int __ID_updateTime = ColorRecord_.updateTime.id;
    private final static int __ID_createTime = ColorRecord_.createTime.id;
    private final static int __ID_fillingTime = ColorRecord_.fillingTime.id;
    private final static int __ID_isSync = ColorRecord_.isSync.id;
    private final static int __ID_syncTimestamp = ColorRecord_.syncTimestamp.id;
    private final static int __ID_isDelete = ColorRecord_.isDelete.id;

    /**
     * Converts the List<Integer> recordList into the String the store keeps, and is called only
     * when the list is non-null.
     */
    private final IntList2StringConverter recordListConverter = new IntList2StringConverter();

    public ColorRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ColorRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ColorRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ColorRecord entity) {
        String userId = entity.getUserId();
        // A null field gets slot id 0, which the native call skips, so nothing is written for it.
        int __id1 = userId != null ? __ID_userId : 0;
        String coloringId = entity.getColoringId();
        int __id2 = coloringId != null ? __ID_coloringId : 0;
        List<Integer> recordList = entity.getRecordList();
        int __id3 = recordList != null ? __ID_recordList : 0;

        // Flag 1 opens the put with key 0. recordList is sent in the third string slot after
        // conversion, and the byte-array slot is unused (id 0). The three long slots hold the
        // times and the three int slots hold the counters.
        collect313311(cursor, 0, 1, __id1, userId, __id2, coloringId, __id3, __id3 != 0 ? recordListConverter.convertToDatabaseValue(recordList) : null, 0, null,
                __ID_updateTime, entity.getUpdateTime(), __ID_createTime, entity.getCreateTime(), __ID_fillingTime, entity.getFillingTime(), __ID_areaCount, entity.getAreaCount(),
                __ID_usePropTimes, entity.getUsePropTimes(), __ID_useMagicTimes, entity.getUseMagicTimes(), 0, 0.0F, 0, 0.0);

        // Flag 2 completes the put and passes the entity id, where 0 gets a fresh id from the
        // store. The long slots hold syncTimestamp and the two booleans as 1 or 0, and the fourth
        // slot is unused.
        long id = collect004000(cursor, entity.getId(), 2,
                __ID_syncTimestamp, entity.getSyncTimestamp(),
                __ID_isSync, entity.isSync() ? 1 : 0,
                __ID_isDelete, entity.isDelete() ? 1 : 0,
                0, 0);
        // Storing the returned id makes the next put of this object overwrite it rather than add a
        // new one.
        entity.setId(id);
        return id;
    }

}
