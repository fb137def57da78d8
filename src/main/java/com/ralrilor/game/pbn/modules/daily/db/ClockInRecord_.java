/*
 * Describes the ClockInRecord entity to ObjectBox: name, entity id 16, Java class, and eight
 * properties with the id property first. It also provides the cursor factory and id getter.
 * Properties are built as app.core EntityProperty objects, and the EntityInfo overrides return
 * these static fields unchanged. ClockInRecordCursor takes each property's id as its write offset,
 * so the ids here fix where each field is stored.
 */
package com.ralrilor.game.pbn.modules.daily.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ClockInRecord".
 */
public final class ClockInRecord_ implements EntityInfo<ClockInRecord> {

    public static final String ENTITY_NAME = "ClockInRecord";

    public static final int ENTITY_ID = 16;

    public static final String DB_NAME = "ClockInRecord";

    public static final Class<ClockInRecord> ENTITY_CLASS = ClockInRecord.class;

    public static final CursorFactory<ClockInRecord> CURSOR_FACTORY = new ClockInRecordCursor.Factory();

    @Internal
    public static final ClockInRecordIdGetter ID_GETTER = new ClockInRecordIdGetter();

    /**
     * INSTANCE must stay above the properties, because static fields initialise top to bottom and
     * each EntityProperty is given INSTANCE. Further down, INSTANCE would still be null.
     */
    public final static ClockInRecord_ INSTANCE = new ClockInRecord_();

    /**
     * The id property has ordinal 0 and property id 1. Every other property here has an id equal
     * to its ordinal plus one; for example, daysClockIn is ordinal 5 with id 6.
     */
    public final static EntityProperty<ClockInRecord> idProperty = new EntityProperty<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static EntityProperty<ClockInRecord> dataIdProperty = new EntityProperty<>(INSTANCE, 1, 2, String.class, "dataId");

    public final static EntityProperty<ClockInRecord> userIdProperty = new EntityProperty<>(INSTANCE, 2, 3, String.class, "userId");

    public final static EntityProperty<ClockInRecord> clockInTimezoneProperty = new EntityProperty<>(INSTANCE, 3, 4, String.class, "clockInTimezone");

    public final static EntityProperty<ClockInRecord> clockInTimestampProperty = new EntityProperty<>(INSTANCE, 4, 5, long.class, "clockInTimestamp");

    public final static EntityProperty<ClockInRecord> daysClockInProperty = new EntityProperty<>(INSTANCE, 5, 6, int.class, "daysClockIn");

    public final static EntityProperty<ClockInRecord> syncTimestampProperty = new EntityProperty<>(INSTANCE, 6, 7, long.class, "syncTimestamp");

    public final static EntityProperty<ClockInRecord> isSyncProperty = new EntityProperty<>(INSTANCE, 7, 8, boolean.class, "isSync");

    /**
     * ALL_PROPERTIES keeps ordinal order 0 to 7, which is also the order of the ids 1 to 8.
     */
    public final static EntityProperty[] ALL_PROPERTIES = new EntityProperty[]{
            idProperty,
            dataIdProperty,
            userIdProperty,
            clockInTimezoneProperty,
            clockInTimestampProperty,
            daysClockInProperty,
            syncTimestampProperty,
            isSyncProperty
    };

    /**
     * ID_PROPERTY is the same object as idProperty, and it is what getIdProperty returns.
     */
    public final static EntityProperty<ClockInRecord> ID_PROPERTY = idProperty;
    
    @Override
    public EntityProperty[] getAllProperties() {
        return ALL_PROPERTIES;
    }
        
    @Override
    public CursorFactory<ClockInRecord> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<ClockInRecord> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public IdGetter<ClockInRecord> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public EntityProperty<ClockInRecord> getIdProperty() {
        return ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }




    /**
     * Reads the ID of a ClockInRecord.
     */
    @Internal
    public static final class ClockInRecordIdGetter implements IdGetter<ClockInRecord> {
        @Override
        public long getId(ClockInRecord object) {
            // Returns the id currently set on the record, which is what ClockInRecordCursor.getId
            // reports.
            return object.getId();
        }
    }
}
