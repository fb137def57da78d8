/*
 * Describes the EventDrawingRecord entity to ObjectBox: its database and entity names, entity id,
 * class, id getter, cursor factory and nine EntityProperty fields. EventDrawingRecordCursor reads
 * each property's .id as the column it writes. The EntityInfo overrides return these same static
 * objects. All statics are built once, during class initialization, in declaration order.
 */
package com.ralrilor.game.pbn.modules.events.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EventDrawingRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EventDrawingRecord_ implements EntityInfo<EventDrawingRecord> {

    public static final String __DB_NAME = "EventDrawingRecord";

    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "EventDrawingRecord";

    public static final Class<EventDrawingRecord> __ENTITY_CLASS = EventDrawingRecord.class;

    public static final CursorFactory<EventDrawingRecord> __CURSOR_FACTORY = new EventDrawingRecordCursor.Factory();

    @Internal
    public static final EventDrawingRecordIdGetter __ID_GETTER = new EventDrawingRecordIdGetter();

    /**
     * This must stay declared before the properties that receive it. Static fields initialize top
     * to bottom, so a property declared above would get null.
     */
    public final static EventDrawingRecord_ __INSTANCE = new EventDrawingRecord_();

    /**
     * Only the id property takes the extra true flag and name argument. __ID_PROPERTY and
     * getIdProperty return this same object.
     */
    public final static EntityProperty<EventDrawingRecord> id = new EntityProperty<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static EntityProperty<EventDrawingRecord> dataId = new EntityProperty<>(__INSTANCE, 1, 2, String.class, "dataId");

    public final static EntityProperty<EventDrawingRecord> userId = new EntityProperty<>(__INSTANCE, 2, 3, String.class, "userId");

    public final static EntityProperty<EventDrawingRecord> eventId = new EntityProperty<>(__INSTANCE, 3, 4, String.class, "eventId");

    /**
     * This is the last of the four string properties that EventDrawingRecordCursor sends in its
     * first collect call.
     */
    public final static EntityProperty<EventDrawingRecord> drawingUid = new EntityProperty<>(__INSTANCE, 4, 5, String.class, "drawingUid");

    public final static EntityProperty<EventDrawingRecord> drawingTimestamp = new EntityProperty<>(__INSTANCE, 5, 6, long.class, "drawingTimestamp");

    public final static EntityProperty<EventDrawingRecord> eventReceiveTime = new EntityProperty<>(__INSTANCE, 6, 7, long.class, "eventReceiveTime");

    public final static EntityProperty<EventDrawingRecord> syncTimestamp = new EntityProperty<>(__INSTANCE, 7, 8, long.class, "syncTimestamp");

    /**
     * isSync is a boolean here, but the cursor sends it as 1 or 0 in a long slot.
     */
    public final static EntityProperty<EventDrawingRecord> isSync = new EntityProperty<>(__INSTANCE, 8, 9, boolean.class, "isSync");

    @SuppressWarnings("unchecked")
    public final static EntityProperty<EventDrawingRecord>[] __ALL_PROPERTIES = new EntityProperty[]{
            id,
            dataId,
            userId,
            eventId,
            drawingUid,
            drawingTimestamp,
            eventReceiveTime,
            syncTimestamp,
            isSync
    };

    public final static EntityProperty<EventDrawingRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public EntityProperty<EventDrawingRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public EntityProperty<EventDrawingRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EventDrawingRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EventDrawingRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<EventDrawingRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class EventDrawingRecordIdGetter implements IdGetter<EventDrawingRecord> {
        @Override
        public long getId(EventDrawingRecord object) {
            return object.getId();
        }
    }

}
