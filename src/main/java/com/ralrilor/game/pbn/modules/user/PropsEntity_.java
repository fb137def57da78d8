/*
 * Describes the PropsEntity type to ObjectBox: its names, entity id, cursor factory, id getter and
 * eleven properties. Static fields initialize in order, so __INSTANCE is ready before the Property
 * objects that take it. PropsEntityCursor reads each property's id from these fields to address
 * its columns. The interface methods return these constants unchanged.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PropsEntity_ implements EntityInfo<PropsEntity> {

    // Leave initializing properties here, on top, so that they are accessible below
    public final static Class<PropsEntity> __ENTITY_CLASS = PropsEntity.class;
    public final static String __DB_NAME = "PropsEntity";
    public final static String __ENTITY_NAME = "PropsEntity";
    public final static int __ENTITY_ID = 13;
    public final static CursorFactory<PropsEntity> __CURSOR_FACTORY = new PropsEntityCursor.Factory();
    @Internal
    public final static PropsEntityIdGetter __ID_GETTER = new PropsEntityIdGetter();
    public final static PropsEntity_ __INSTANCE = new PropsEntity_();
    /**
     * In each Property the second argument is the position in __ALL_PROPERTIES and the third is
     * the property id; true marks id as the id property.
     */
    public final static Property<PropsEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<PropsEntity> dataId = new Property<>(__INSTANCE, 1, 2, String.class, "dataId");
    public final static Property<PropsEntity> userId = new Property<>(__INSTANCE, 2, 3, String.class, "userId");
    public final static Property<PropsEntity> actionCode = new Property<>(__INSTANCE, 3, 4, String.class, "actionCode");
    public final static Property<PropsEntity> drawingUid = new Property<>(__INSTANCE, 4, 5, String.class, "drawingUid");
    public final static Property<PropsEntity> bulbProp = new Property<>(__INSTANCE, 5, 6, int.class, "bulbProp");
    public final static Property<PropsEntity> magicProp = new Property<>(__INSTANCE, 6, 7, int.class, "magicProp");
    public final static Property<PropsEntity> stone = new Property<>(__INSTANCE, 7, 8, int.class, "stone");
    /**
     * Position and property id part ways here: receiveTime sits at position 8 with id 10 and
     * syncTimestamp at 9 with id 9. Code must therefore reach a column through .id, not through
     * the position.
     */
    public final static Property<PropsEntity> receiveTime = new Property<>(__INSTANCE, 8, 10, long.class, "receiveTime");
    public final static Property<PropsEntity> syncTimestamp = new Property<>(__INSTANCE, 9, 9, long.class, "syncTimestamp");
    public final static Property<PropsEntity> isSync = new Property<>(__INSTANCE, 10, 11, boolean.class, "isSync");
    /**
     * Entries must stay in the order of the position arguments 0 to 10.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            dataId,
            userId,
            actionCode,
            drawingUid,
            bulbProp,
            magicProp,
            stone,
            receiveTime,
            syncTimestamp,
            isSync
    };
    public final static Property<PropsEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<PropsEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<PropsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<PropsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PropsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Shared through __ID_GETTER with PropsEntityCursor.getId; it returns the id held by the
     * entity object.
     */
    @Internal
    public static final class PropsEntityIdGetter implements IdGetter<PropsEntity> {
        @Override
        public long getId(PropsEntity object) {
            return object.getId();
        }
    }

}
