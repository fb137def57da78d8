/*
 * Describes the GemEntity type to ObjectBox: its names, entity id, class, id getter, cursor
 * factory and one Property per stored field, listed in ordinal order. GemEntityCursor copies each
 * Property's id into static fields and uses those ids to tag the values it writes. Every Property
 * points back to the singleton __INSTANCE as its owner, and the EntityInfo getters return the
 * matching static fields.
 */
package com.ralrilor.game.pbn.modules.gem.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "GemEntity".
 */
public final class GemEntity_ implements EntityInfo<GemEntity> {

    public static final String __ENTITY_NAME = "GemEntity";

    public static final String __DB_NAME = "GemEntity";

    /**
     * Entity id of GemEntity in the store model, reported by getEntityId.
     */
    public static final int __ENTITY_ID = 17;

    public static final Class<GemEntity> __ENTITY_CLASS = GemEntity.class;

    public static final CursorFactory<GemEntity> __CURSOR_FACTORY = new GemEntityCursor.Factory();

    @Internal
    public static final GemEntityIdGetter __ID_GETTER = new GemEntityIdGetter();

    /**
     * This has to stay above the Property fields. Static fields initialise top to bottom, so any
     * Property created before it would capture a null owner.
     */
    public final static GemEntity_ __INSTANCE = new GemEntity_();

    /**
     * Arguments are owner, ordinal, model property id, Java type and name. The true flag marks
     * this as the id property, and the last argument is its database name.
     */
    public final static Property<GemEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<GemEntity> dataId = new Property<>(__INSTANCE, 1, 2, String.class, "dataId");

    public final static Property<GemEntity> userId = new Property<>(__INSTANCE, 2, 3, String.class, "userId");

    public final static Property<GemEntity> actionCode = new Property<>(__INSTANCE, 3, 4, String.class, "actionCode");

    public final static Property<GemEntity> stoneAdd = new Property<>(__INSTANCE, 4, 5, int.class, "stoneAdd");

    public final static Property<GemEntity> drawingUid = new Property<>(__INSTANCE, 5, 6, String.class, "drawingUid");

    public final static Property<GemEntity> albumUid = new Property<>(__INSTANCE, 6, 7, String.class, "albumUid");

    /**
     * Ordinal and id differ here (7 and 10): the ordinal is the position in __ALL_PROPERTIES,
     * while the id is what the cursor sends. The trailing arguments name the converter and the
     * entity-side type, and String.class is the stored type.
     */
    public final static Property<GemEntity> stampUid = new Property<>(__INSTANCE, 7, 10, String.class, "stampUid",
            false, "stampUid", NullToEmptyStringConverter.class, String.class);

    public final static Property<GemEntity> actionUid = new Property<>(__INSTANCE, 8, 12, String.class, "actionUid",
            false, "actionUid", NullToEmptyStringConverter.class, String.class);

    /**
     * Ordinals follow declaration order but ids need not: receiveTimestamp is ordinal 9 but id 8.
     */
    public final static Property<GemEntity> receiveTimestamp = new Property<>(__INSTANCE, 9, 8, long.class, "receiveTimestamp");

    public final static Property<GemEntity> syncTimestamp = new Property<>(__INSTANCE, 10, 9, long.class, "syncTimestamp");

    public final static Property<GemEntity> isSync = new Property<>(__INSTANCE, 11, 11, boolean.class, "isSync");

    /**
     * Listed in ordinal order, 0 through 11, so each Property's ordinal is also its index here.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            dataId,
            userId,
            actionCode,
            stoneAdd,
            drawingUid,
            albumUid,
            stampUid,
            actionUid,
            receiveTimestamp,
            syncTimestamp,
            isSync
    };

    public final static Property<GemEntity> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GemEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GemEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GemEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Backs __ID_GETTER, which GemEntityCursor.getId calls to read the object id.
     */
    @Internal
    public static final class GemEntityIdGetter implements IdGetter<GemEntity> {
        @Override
        public long getId(GemEntity object) {
            return object.getId();
        }
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<GemEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

}
