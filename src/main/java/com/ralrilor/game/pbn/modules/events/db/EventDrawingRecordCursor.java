/*
 * Writes EventDrawingRecord objects into the ObjectBox store. Column ids come from
 * EventDrawingRecord_ once, when the class loads. put spreads the eight fields over two native
 * collect calls that together store one object, then copies the assigned id back to the entity.
 * The nested Factory builds a cursor for a transaction when the store asks for one.
 */
package com.ralrilor.game.pbn.modules.events.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EventDrawingRecordCursor extends Cursor<EventDrawingRecord> {
    private static final EventDrawingRecord_.EventDrawingRecordIdGetter idGetter = EventDrawingRecord_.__ID_GETTER;

    private final static int dataIdColumn = EventDrawingRecord_.dataId.id;
    private final static int userIdColumn = EventDrawingRecord_.userId.id;
    private final static int eventIdColumn = EventDrawingRecord_.eventId.id;
    private final static int drawingUidColumn = EventDrawingRecord_.drawingUid.id;
    private final static int drawingTimestampColumn = EventDrawingRecord_.drawingTimestamp.id;
    private final static int eventReceiveTimeColumn = EventDrawingRecord_.eventReceiveTime.id;
    private final static int syncTimestampColumn = EventDrawingRecord_.syncTimestamp.id;
    private final static int isSyncColumn = EventDrawingRecord_.isSync.id;

    public EventDrawingRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventDrawingRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EventDrawingRecord entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(EventDrawingRecord entity) {
        String dataId = entity.getDataId();
        // Each of the four strings gets column id 0 when null, which makes the collect call skip
        // it instead of writing a value.
        int __id1 = dataId != null ? dataIdColumn : 0;
        String userId = entity.getUserId();
        int __id2 = userId != null ? userIdColumn : 0;
        String eventId = entity.getEventId();
        int __id3 = eventId != null ? eventIdColumn : 0;
        String drawingUid = entity.getDrawingUid();
        int __id4 = drawingUid != null ? drawingUidColumn : 0;

        // Four strings and four longs do not fit one call. This first call therefore carries only
        // the strings, PUT_FLAG_FIRST and key 0, and the entity id is passed in the completing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, dataId, __id2, userId, __id3, eventId, __id4, drawingUid);

        // PUT_FLAG_COMPLETE ends the put begun above and returns the object's id, so this call
        // must come last. isSync is sent as 1 or 0 beside the three timestamps.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                drawingTimestampColumn, entity.getDrawingTimestamp(), eventReceiveTimeColumn, entity.getEventReceiveTime(),
                syncTimestampColumn, entity.getSyncTimestamp(), isSyncColumn, entity.isSync() ? 1 : 0);

        // Writing the id back lets the next put of this same object update it instead of adding a
        // new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<EventDrawingRecord> {
        @Override
        public Cursor<EventDrawingRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventDrawingRecordCursor(tx, cursor, boxStore);
        }
    }
}
