/*
 * Describes AchieveOpenAppEntity to ObjectBox: its names, model entity id, three properties, id
 * getter and cursor factory. Each getter returns the same static instance on every call.
 * AchieveOpenAppEntityCursor reads the model ids of the Property fields here when it writes
 * objects.
 */
package com.ralrilor.game.pbn.modules.achievement.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Static ObjectBox metadata for the AchieveOpenAppEntity entity.
 */
public final class AchieveOpenAppEntity_ implements EntityInfo<AchieveOpenAppEntity> {

    public final static String ENTITY_NAME = "AchieveOpenAppEntity";

    /**
     * Must match the entity id in the ObjectBox model.
     */
    public final static int ENTITY_ID = 14;

    public final static String DB_NAME = "AchieveOpenAppEntity";

    public final static Class<AchieveOpenAppEntity> ENTITY_CLASS = AchieveOpenAppEntity.class;

    public final static CursorFactory<AchieveOpenAppEntity> CURSOR_FACTORY = new
            AchieveOpenAppEntityCursor.Factory();

    @Internal
    public final static AchieveOpenAppEntityIdGetter ID_GETTER = new AchieveOpenAppEntityIdGetter();

    /**
     * Static fields initialise in textual order, so INSTANCE has to be created above the Property
     * fields that pass it to their constructors; if it were declared below them, they would
     * receive null.
     */
    public final static AchieveOpenAppEntity_ INSTANCE = new AchieveOpenAppEntity_();
    /**
     * The arguments are the entity info, ordinal, model property id, type and name, then the id
     * flag and database name. true marks this as the id property that getIdProperty returns
     * through __ID_PROPERTY.
     */
    public final static Property<AchieveOpenAppEntity> id =
            new Property<>(
            INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Its model id, 2, is the value AchieveOpenAppEntityCursor sends as USER_ID_PROP_ID.
     */
    public final static Property<AchieveOpenAppEntity> userId =
            new Property<>(
                    INSTANCE, 1, 2, String.class, "userId");
    public final static Property<AchieveOpenAppEntity> lastOpenAppTime =
            new Property<>(
            INSTANCE, 2, 3, long.class, "lastOpenAppTime");

    /**
     * Listed in ordinal order 0 to 2, matching the second constructor argument of each Property.
     */
    public final static Property[] ALL_PROPERTIES = new Property[]{
            id,
            userId,
            lastOpenAppTime
    };

    public final static Property<AchieveOpenAppEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<AchieveOpenAppEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AchieveOpenAppEntity> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<AchieveOpenAppEntity> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    @Override
    public Class<AchieveOpenAppEntity> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Internal
    public static final class AchieveOpenAppEntityIdGetter implements IdGetter<AchieveOpenAppEntity> {
        /**
         * AchieveOpenAppEntityCursor.getId delegates here through ID_GETTER.
         */
        @Override
        public long getId(AchieveOpenAppEntity object) {
            return object.getId();
        }
    }
}
