/*
 * Writes ClockInRecord entities into an ObjectBox store through the library's Cursor base class.
 * put sends the three strings, the two timestamps, the day count and the sync flag in one
 * collect313311 call, each under the property id ClockInRecord_ declares. It then stores the
 * returned id on the entity. The Factory is what ClockInRecord_ hands the store for opening this
 * cursor.
 */
package com.ralrilor.game.pbn.modules.daily.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes ClockInRecord entities into the database.
 */
public final class ClockInRecordCursor extends Cursor<ClockInRecord> {
    /**
     * These are property ids from ClockInRecord_, which here run 2 to 8 in field order: dataId is
     * 2 and isSync is 8.
     */
    private static final int dataIdOffset = ClockInRecord_.dataIdProperty.id;
    private static final int userIdOffset = ClockInRecord_.userIdProperty.id;
    private static final int clockInTimezoneOffset = ClockInRecord_.clockInTimezoneProperty.id;
    private static final int clockInTimestampOffset = ClockInRecord_.clockInTimestampProperty.id;
    private static final int daysClockInOffset = ClockInRecord_.daysClockInProperty.id;
    private static final int syncTimestampOffset = ClockInRecord_.syncTimestampProperty.id;
    private static final int isSyncOffset = ClockInRecord_.isSyncProperty.id;

    private static final ClockInRecord_.ClockInRecordIdGetter idGetter = ClockInRecord_.ID_GETTER;

    public ClockInRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClockInRecord_.INSTANCE, boxStore);
    }

    /**
     * Reads the ID property of the given object
     */
    @Override
    public final long getId(ClockInRecord object) {
        return idGetter.getId(object);
    }

    @Override
    public final long put(final ClockInRecord entity) {
        String dataId = entity.getDataId();
        String userId = entity.getUserId();
        String clockInTimezone = entity.getClockInTimezone();
        // Null strings are sent with offset 0, so they are left out of the record. daysClockIn
        // goes in an int slot, isSync as 1 or 0, and unused slots are zero.
        long assignedId = collect313311(this.cursor,entity.getId(), 3, (dataId != null) ? dataIdOffset : 0, dataId, (userId != null) ? userIdOffset : 0, userId, (clockInTimezone != null) ? clockInTimezoneOffset : 0, clockInTimezone, 0, null, clockInTimestampOffset, entity.getClockInTimestamp(), syncTimestampOffset, entity.getSyncTimestamp(), daysClockInOffset, entity.getDaysClockIn(), isSyncOffset, entity.isSync() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The returned id is written back so the caller's object holds its stored id.
        entity.setId(assignedId);
        return assignedId;
    }

    /**
     * Creates cursors for ClockInRecord.
     */
    @Internal
    public static final class Factory implements CursorFactory<ClockInRecord> {
        @Override
        public Cursor<ClockInRecord> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClockInRecordCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
