/*
 * Describes the LabelTranslate entity to ObjectBox: its name, its id in the store model, its four
 * properties, its id property, how to read an entity's id, and which factory builds its cursors.
 * The store reaches all of this through the EntityInfo getters, which return the shared static
 * values. The cursor reads each property's id field when it loads to label the slots it writes.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LabelTranslate". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LabelTranslate_ implements EntityInfo<LabelTranslate> {

    public static final String __ENTITY_NAME = "LabelTranslate";

    /**
     * Returned by getEntityId; it identifies this entity type in the store's model.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __DB_NAME = "LabelTranslate";

    public static final Class<LabelTranslate> __ENTITY_CLASS = LabelTranslate.class;

    /**
     * The store calls this factory to get a LabelTranslateCursor for each transaction.
     */
    public static final io.objectbox.internal.CursorFactory<LabelTranslate> __CURSOR_FACTORY = new LabelTranslateCursor.Factory();

    /**
     * Stateless, so one instance is shared by this class and by the cursor's cached ID_GETTER.
     */
    @Internal
    public static final LabelTranslateIdGetter __ID_GETTER = new LabelTranslateIdGetter();

    /**
     * Declared before the property fields because each property is built with this instance; Java
     * runs static initialisers in order, so moving it lower would hand them null.
     */
    public final static LabelTranslate_ __INSTANCE = new LabelTranslate_();

    /** id */
    public final static EntityProperty<LabelTranslate> id =
            new EntityProperty<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /** lan */
    public final static EntityProperty<LabelTranslate> lan =
            new EntityProperty<>(__INSTANCE, 1, 2, String.class, "lan");

    /** labelCode */
    public final static EntityProperty<LabelTranslate> labelCode =
            new EntityProperty<>(__INSTANCE, 2, 3, String.class, "labelCode");

    /** labelValue */
    public final static EntityProperty<LabelTranslate> labelValue =
            new EntityProperty<>(__INSTANCE, 3, 4, String.class, "labelValue");

    /**
     * Listed in the same order as the properties are declared. getAllProperties returns this array
     * itself, so changing an element changes it for every caller.
     */
    public final static EntityProperty[] __ALL_PROPERTIES = new EntityProperty[]{
            id,
            lan,
            labelCode,
            labelValue
    };

    /**
     * The key property; its value is the id that LabelTranslateCursor.put writes back into the
     * entity.
     */
    public final static EntityProperty<LabelTranslate> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<LabelTranslate> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public EntityProperty[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public EntityProperty<LabelTranslate> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LabelTranslate> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store uses this factory to open the cursor whose put writes LabelTranslate rows.
     */
    @Override
    public CursorFactory<LabelTranslate> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal usage only.
     */
    @Internal
    public static final class LabelTranslateIdGetter implements IdGetter<LabelTranslate> {
        @Override
        public long getId(LabelTranslate object) {
            // Reads the key straight from the entity; the cursor's getId goes through this method.
            return object.getId();
        }
    }

}
