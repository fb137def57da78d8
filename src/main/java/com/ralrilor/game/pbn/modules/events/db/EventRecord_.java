/*
 * Describes the EventRecord entity to ObjectBox: its database and entity names, entity id, class,
 * id getter, cursor factory and nine EntityProperty fields. EventRecordCursor reads each
 * property's .id as the column to write. The EntityInfo overrides hand these same static objects
 * to the library. Every static is created once, during class initialization, in textual order.
 */
package com.ralrilor.game.pbn.modules.events.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EventRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EventRecord_ implements EntityInfo<EventRecord> {

    public static final String __DB_NAME = "EventRecord";

    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "EventRecord";

    public static final Class<EventRecord> __ENTITY_CLASS = EventRecord.class;

    public static final CursorFactory<EventRecord> __CURSOR_FACTORY = new EventRecordCursor.Factory();

    @Internal
    public static final EventRecordIdGetter __ID_GETTER = new EventRecordIdGetter();

    /**
     * This must be declared before the properties, because static initializers run in order and a
     * property declared above would receive null instead of this instance.
     */
    public final static EventRecord_ __INSTANCE = new EventRecord_();

    /**
     * id alone takes the extra true flag and name argument. __ID_PROPERTY and getIdProperty return
     * it.
     */
    public final static EntityProperty<EventRecord> id = new EntityProperty<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static EntityProperty<EventRecord> userId = new EntityProperty<>(__INSTANCE, 1, 2, String.class, "userId");

    public final static EntityProperty<EventRecord> eventId = new EntityProperty<>(__INSTANCE, 2, 3, String.class, "eventId");

    public final static EntityProperty<EventRecord> name = new EntityProperty<>(__INSTANCE, 3, 4, String.class, "name");

    public final static EntityProperty<EventRecord> stampUrl = new EntityProperty<>(__INSTANCE, 4, 5, String.class, "stampUrl");

    /**
     * drawingNum and price are declared as int, though EventRecordCursor sends both through long
     * slots.
     */
    public final static EntityProperty<EventRecord> drawingNum = new EntityProperty<>(__INSTANCE, 5, 6, int.class, "drawingNum");

    public final static EntityProperty<EventRecord> price = new EntityProperty<>(__INSTANCE, 6, 7, int.class, "price");

    public final static EntityProperty<EventRecord> eventRecordTimestamp = new EntityProperty<>(__INSTANCE, 7, 8, long.class, "eventRecordTimestamp");

    /**
     * Unlike the other properties, the two numbers here differ by two (8 and 10). Neither can be
     * inferred from the property's position in __ALL_PROPERTIES.
     */
    public final static EntityProperty<EventRecord> cornerUrl = new EntityProperty<>(__INSTANCE, 8, 10, String.class, "cornerUrl");

    @SuppressWarnings("unchecked")
    public final static EntityProperty<EventRecord>[] __ALL_PROPERTIES = new EntityProperty[]{
            id,
            userId,
            eventId,
            name,
            stampUrl,
            drawingNum,
            price,
            eventRecordTimestamp,
            cornerUrl
    };

    public final static EntityProperty<EventRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public EntityProperty<EventRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public EntityProperty<EventRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EventRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EventRecord> getCursorFactory() {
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
    public Class<EventRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class EventRecordIdGetter implements IdGetter<EventRecord> {
        @Override
        public long getId(EventRecord object) {
            return object.getId();
        }
    }

}
