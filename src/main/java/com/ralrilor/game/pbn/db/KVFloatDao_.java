/*
 * Describes the KVFloatDao entity to ObjectBox. It declares entity id 4, its names and class, and
 * four properties whose value has the type float. It also supplies the id getter and the cursor
 * factory that KVFloatDaoCursor builds on. The cursor reads its property ids from the fields here,
 * so both must stay in step.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

public final class KVFloatDao_ implements EntityInfo<KVFloatDao> {
    public static final String __DB_NAME = "KVFloatDao";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "KVFloatDao";
    public static final Class<KVFloatDao> __ENTITY_CLASS = KVFloatDao.class;
    public static final CursorFactory<KVFloatDao> __CURSOR_FACTORY = new KVFloatDaoCursor.Factory();
    @Internal
    public static final KVFloatDaoIdGetter __ID_GETTER = new KVFloatDaoIdGetter();
    /**
     * This must be set before the static block runs, because every Property below takes it as its
     * entity. Static fields initialize in text order.
     */
    public static final KVFloatDao_ __INSTANCE = new KVFloatDao_();
    public static final Property<KVFloatDao> id;
    public static final Property<KVFloatDao> key;
    public static final Property<KVFloatDao> value;
    public static final Property<KVFloatDao> userID;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property<KVFloatDao> __ID_PROPERTY;

    static {
        // Only the id property has the id flag set to true and a database name. The other
        // properties pass ordinal, id, type and name.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        key = new Property(__INSTANCE, 1, 2, String.class, "key");
        // Float.TYPE matches the float slot the cursor uses for this property.
        value = new Property(__INSTANCE, 2, 3, Float.TYPE, "value");
        userID = new Property(__INSTANCE, 3, 4, String.class, "userID");
        __ALL_PROPERTIES = new Property[]{id, key, value, userID};
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<KVFloatDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "KVFloatDao";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal, so the two must be changed together.
        return 4;
    }

    @Override
    public CursorFactory<KVFloatDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KVFloatDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "KVFloatDao";
    }

    @Override
    public Class<KVFloatDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class KVFloatDaoIdGetter implements IdGetter<KVFloatDao> {
        @Override
        public long getId(KVFloatDao object) {
            return object.getId();
        }
    }
}
