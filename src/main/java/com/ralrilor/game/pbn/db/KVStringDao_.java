/*
 * Describes the KVStringDao entity to ObjectBox. It declares entity id 7, its names and class, and
 * four properties, of which key, value and userID are strings. It also supplies the id getter and
 * the factory for KVStringDaoCursor. That cursor takes its property ids from this class, so the
 * property list here must match what it writes.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

public final class KVStringDao_ implements EntityInfo<KVStringDao> {
    public static final String __DB_NAME = "KVStringDao";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "KVStringDao";
    public static final Class<KVStringDao> __ENTITY_CLASS = KVStringDao.class;
    public static final CursorFactory<KVStringDao> __CURSOR_FACTORY = new KVStringDaoCursor.Factory();
    @Internal
    public static final KVStringDaoIdGetter __ID_GETTER = new KVStringDaoIdGetter();
    /**
     * Declared ahead of the static block so each Property receives a set entity and not null. Java
     * runs static initializers in text order.
     */
    public static final KVStringDao_ __INSTANCE = new KVStringDao_();
    public static final Property<KVStringDao> id;
    public static final Property<KVStringDao> key;
    public static final Property<KVStringDao> value;
    public static final Property<KVStringDao> userID;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property<KVStringDao> __ID_PROPERTY;

    static {
        // Arguments are entity, ordinal, property id, type and name. Only the id property adds the
        // id flag and a database name.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        key = new Property(__INSTANCE, 1, 2, String.class, "key");
        value = new Property(__INSTANCE, 2, 3, String.class, "value");
        userID = new Property(__INSTANCE, 3, 4, String.class, "userID");
        // The array index equals each property's ordinal.
        __ALL_PROPERTIES = new Property[]{id, key, value, userID};
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<KVStringDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "KVStringDao";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID, so the two must stay equal.
        return 7;
    }

    @Override
    public CursorFactory<KVStringDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KVStringDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "KVStringDao";
    }

    @Override
    public Class<KVStringDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class KVStringDaoIdGetter implements IdGetter<KVStringDao> {
        @Override
        public long getId(KVStringDao object) {
            return object.getId();
        }
    }
}
