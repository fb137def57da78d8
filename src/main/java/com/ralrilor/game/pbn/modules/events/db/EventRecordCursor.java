/*
 * Writes EventRecord objects into the ObjectBox store. Column ids are taken once from
 * EventRecord_. put sends the first four strings in one collect call and the remaining string and
 * three numbers in a completing call, then sets the returned id on the entity. The nested Factory
 * creates a cursor bound to a transaction for the store.
 */
package com.ralrilor.game.pbn.modules.events.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EventRecordCursor extends Cursor<EventRecord> {
    private static final EventRecord_.EventRecordIdGetter idGetter = EventRecord_.__ID_GETTER;

    private final static int userIdColumn = EventRecord_.userId.id;
    private final static int eventIdColumn = EventRecord_.eventId.id;
    private final static int nameColumn = EventRecord_.name.id;
    private final static int stampUrlColumn = EventRecord_.stampUrl.id;
    private final static int drawingNumColumn = EventRecord_.drawingNum.id;
    private final static int priceColumn = EventRecord_.price.id;
    private final static int eventRecordTimestampColumn = EventRecord_.eventRecordTimestamp.id;
    private final static int cornerUrlColumn = EventRecord_.cornerUrl.id;

    public EventRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EventRecord entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(EventRecord entity) {
        String userId = entity.getUserId();
        // A null string gets column id 0 so that the collect call leaves that slot out.
        int __id1 = userId != null ? userIdColumn : 0;
        String eventId = entity.getEventId();
        int __id2 = eventId != null ? eventIdColumn : 0;
        String name = entity.getName();
        int __id3 = name != null ? nameColumn : 0;
        String stampUrl = entity.getStampUrl();
        int __id4 = stampUrl != null ? stampUrlColumn : 0;

        // This call fills all four string slots of collect400000 and carries PUT_FLAG_FIRST with
        // key 0. It starts the put but returns no id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, userId, __id2, eventId, __id3, name, __id4, stampUrl);

        // cornerUrl is the fifth string and no longer fits the first call, so it is read here and
        // sent in the completing call.
        String cornerUrl = entity.getCornerUrl();
        int __id5 = cornerUrl != null ? cornerUrlColumn : 0;

        // The completing call puts cornerUrl in its first string slot, and the timestamp,
        // drawingNum and price in its three long slots, with the two ints widened to long. Slots
        // it does not use get column id 0. With PUT_FLAG_COMPLETE and the entity id, it returns
        // the stored object's id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, cornerUrl, 0, null, 0, null, 0, null,
                eventRecordTimestampColumn, entity.getEventRecordTimestamp(), drawingNumColumn, entity.getDrawingNum(),
                priceColumn, entity.getPrice(), 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        // Copying the id back lets a later put of this entity update the stored object instead of
        // inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<EventRecord> {
        @Override
        public Cursor<EventRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventRecordCursor(tx, cursor, boxStore);
        }
    }
}
