/*
 * Describes the SubscribeRecord entity to ObjectBox: its database and entity names, entity id,
 * class, id getter, cursor factory and one EntityProperty per stored field. SubscribeRecordCursor
 * reads the .id of these properties as its column ids. The EntityInfo getters hand the same static
 * objects to the library. Every static is created once, when the class initializes, in textual
 * order.
 */
package com.ralrilor.game.pbn.modules.discovery.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SubscribeRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SubscribeRecord_ implements EntityInfo<SubscribeRecord> {

    public static final String __DB_NAME = "SubscribeRecord";

    public static final int __ENTITY_ID = 31;

    public static final String __ENTITY_NAME = "SubscribeRecord";

    public static final Class<SubscribeRecord> __ENTITY_CLASS = SubscribeRecord.class;

    public static final CursorFactory<SubscribeRecord> __CURSOR_FACTORY = new SubscribeRecordCursor.Factory();

    @Internal
    public static final SubscribeRecordIdGetter __ID_GETTER = new SubscribeRecordIdGetter();

    /**
     * This must stay above the property fields. Java runs static initializers top to bottom, so a
     * property declared earlier would be built with a null entity reference.
     */
    public final static SubscribeRecord_ __INSTANCE = new SubscribeRecord_();

    /**
     * This is the only property built with the extra true flag and name argument. Both
     * __ID_PROPERTY and getIdProperty point at it.
     */
    public final static EntityProperty<SubscribeRecord> id = new EntityProperty<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static EntityProperty<SubscribeRecord> userId = new EntityProperty<>(__INSTANCE, 1, 2, String.class, "userId");

    public final static EntityProperty<SubscribeRecord> drawingGroupId = new EntityProperty<>(__INSTANCE, 2, 3, String.class, "drawingGroupId");

    public final static EntityProperty<SubscribeRecord> subscribeTime = new EntityProperty<>(__INSTANCE, 3, 4, long.class, "subscribeTime");

    public final static EntityProperty<SubscribeRecord> syncTimestamp = new EntityProperty<>(__INSTANCE, 4, 5, long.class, "syncTimestamp");

    /**
     * isSubscribe is declared as int, while isSync below is boolean; SubscribeRecordCursor sends
     * isSync as 1 or 0.
     */
    public final static EntityProperty<SubscribeRecord> isSubscribe = new EntityProperty<>(__INSTANCE, 5, 6, int.class, "isSubscribe");

    public final static EntityProperty<SubscribeRecord> isSync = new EntityProperty<>(__INSTANCE, 6, 7, boolean.class, "isSync");

    @SuppressWarnings("unchecked")
    public final static EntityProperty<SubscribeRecord>[] __ALL_PROPERTIES = new EntityProperty[]{
            id,
            userId,
            drawingGroupId,
            subscribeTime,
            syncTimestamp,
            isSubscribe,
            isSync
    };

    public final static EntityProperty<SubscribeRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public EntityProperty<SubscribeRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public EntityProperty<SubscribeRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SubscribeRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SubscribeRecord> getCursorFactory() {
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
    public Class<SubscribeRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class SubscribeRecordIdGetter implements IdGetter<SubscribeRecord> {
        @Override
        public long getId(SubscribeRecord object) {
            return object.getId();
        }
    }

}
