/*
 * Holds the ObjectBox metadata for NotifySettingEntity: its name, its id in the store model, its
 * three properties with id as the key, an id getter and the cursor factory. The EntityInfo getters
 * return these shared static values unchanged. NotifySettingEntityCursor reads the notifyType and
 * isOpen property ids from here when it loads, and its put uses them to label the values it
 * writes.
 */
package com.ralrilor.game.pbn.modules.setting.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "NotifySettingEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NotifySettingEntity_ implements EntityInfo<NotifySettingEntity> {

    public static final String __ENTITY_NAME = "NotifySettingEntity";

    /**
     * Returned by getEntityId to name this type in the store's model.
     */
    public static final int __ENTITY_ID = 26;

    public static final String __DB_NAME = "NotifySettingEntity";

    public static final Class<NotifySettingEntity> __ENTITY_CLASS = NotifySettingEntity.class;

    /**
     * Gives the store a NotifySettingEntityCursor for each transaction that reads or writes this
     * entity.
     */
    public static final io.objectbox.internal.CursorFactory<NotifySettingEntity> __CURSOR_FACTORY = new NotifySettingEntityCursor.Factory();

    /**
     * Stateless, so one shared instance is enough; the cursor caches it as ID_GETTER.
     */
    @Internal
    public static final NotifySettingEntityIdGetter __ID_GETTER = new NotifySettingEntityIdGetter();

    /**
     * Must stay above the property fields, which take this instance while static initialisers run
     * from top to bottom.
     */
    public final static NotifySettingEntity_ __INSTANCE = new NotifySettingEntity_();

    /** id */
    public final static EntityProperty<NotifySettingEntity> id =
            new EntityProperty<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /** notifyType */
    public final static EntityProperty<NotifySettingEntity> notifyType =
            new EntityProperty<>(__INSTANCE, 1, 2, String.class, "notifyType");

    /** isOpen */
    public final static EntityProperty<NotifySettingEntity> isOpen =
            new EntityProperty<>(__INSTANCE, 2, 3, boolean.class, "isOpen");

    /**
     * Declared in property order, id first. getAllProperties returns this same array rather than a
     * copy.
     */
    public final static EntityProperty[] __ALL_PROPERTIES = new EntityProperty[]{
            id,
            notifyType,
            isOpen
    };

    /**
     * The key property; it holds the id that the cursor's put assigns.
     */
    public final static EntityProperty<NotifySettingEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<NotifySettingEntity> getEntityClass() {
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
    public EntityProperty<NotifySettingEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NotifySettingEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The store opens cursors for this entity through the factory returned here.
     */
    @Override
    public CursorFactory<NotifySettingEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal usage only.
     */
    @Internal
    public static final class NotifySettingEntityIdGetter implements IdGetter<NotifySettingEntity> {
        @Override
        public long getId(NotifySettingEntity object) {
            // Returns the key held in the entity; NotifySettingEntityCursor.getId calls this
            // method.
            return object.getId();
        }
    }

}
