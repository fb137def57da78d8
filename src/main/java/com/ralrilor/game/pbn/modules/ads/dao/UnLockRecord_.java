/*
 * Describes the UnLockRecord entity to ObjectBox: its name, entity id 11, Java class, eight
 * properties and which one is the id. It also provides the cursor factory and id getter used to
 * write and read the entity. UnLockRecordCursor reads the property ids here as its write offsets,
 * so changing an id moves where put stores that field. The EntityInfo overrides only return these
 * static fields.
 */
package com.ralrilor.game.pbn.modules.ads.dao;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UnLockRecord".
 */
public final class UnLockRecord_ implements EntityInfo<UnLockRecord> {

    public static final String ENTITY_NAME = "UnLockRecord";

    public static final int ENTITY_ID = 11;

    public static final String DB_NAME = "UnLockRecord";

    public static final Class<UnLockRecord> ENTITY_CLASS = UnLockRecord.class;

    public static final CursorFactory<UnLockRecord> CURSOR_FACTORY = new UnLockRecordCursor.Factory();

    @Internal
    public static final UnLockRecordIdGetter ID_GETTER = new UnLockRecordIdGetter();

    /**
     * INSTANCE has to be initialised before the properties below, because static fields run in
     * textual order and each Property is built with it. If it were declared later, they would
     * receive null.
     */
    public final static UnLockRecord_ INSTANCE = new UnLockRecord_();

    /**
     * The arguments are owner, ordinal, property id, type and name; the trailing true and "id"
     * mark this as the id property.
     */
    public final static Property<UnLockRecord> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal and id differ here: dataId sits at position 1 in ALL_PROPERTIES but its id is 6, and
     * the cursor writes it under 6.
     */
    public final static Property<UnLockRecord> dataIdProperty = new Property<>(INSTANCE, 1, 6, String.class, "dataId");

    public final static Property<UnLockRecord> userIdProperty = new Property<>(INSTANCE, 2, 5, String.class, "userId");

    public final static Property<UnLockRecord> coloringIdProperty = new Property<>(INSTANCE, 3, 2, String.class, "coloringId");

    public final static Property<UnLockRecord> unlockTimeProperty = new Property<>(INSTANCE, 4, 3, long.class, "unlockTime");

    public final static Property<UnLockRecord> unlockTypeProperty = new Property<>(INSTANCE, 5, 4, int.class, "unlockType");

    public final static Property<UnLockRecord> syncTimestampProperty = new Property<>(INSTANCE, 6, 7, long.class, "syncTimestamp");

    public final static Property<UnLockRecord> isSyncProperty = new Property<>(INSTANCE, 7, 8, boolean.class, "isSync");

    /**
     * The properties are listed in ordinal order 0 to 7, so a property's ordinal is its index in
     * this array.
     */
    public final static Property[] ALL_PROPERTIES = new Property[]{
            idProperty,
            dataIdProperty,
            userIdProperty,
            coloringIdProperty,
            unlockTimeProperty,
            unlockTypeProperty,
            syncTimestampProperty,
            isSyncProperty
    };

    public final static Property<UnLockRecord> ID_PROPERTY = idProperty;
    
    @Override
    public Property[] getAllProperties() {
        return ALL_PROPERTIES;
    }
        
    @Override
    public CursorFactory<UnLockRecord> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<UnLockRecord> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public IdGetter<UnLockRecord> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public Property<UnLockRecord> getIdProperty() {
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
     * Reads the ID of an UnLockRecord.
     */
    @Internal
    public static final class UnLockRecordIdGetter implements IdGetter<UnLockRecord> {
        @Override
        public long getId(UnLockRecord object) {
            // Returns the id currently set on the object, which is the value
            // UnLockRecordCursor.getId reports.
            return object.getId();
        }
    }
}
