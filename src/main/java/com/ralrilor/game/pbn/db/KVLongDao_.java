/*
 * Describes the KVLongDao entity to ObjectBox. It declares entity id 6, its names and class, and
 * four properties whose value has the type long. It also supplies the id getter and the factory
 * for KVLongDaoCursor. The cursor reads its property ids from the static Property fields here, so
 * both classes must list the same properties.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

public final class KVLongDao_ implements EntityInfo<KVLongDao> {
    public static final String __DB_NAME = "KVLongDao";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "KVLongDao";
    public static final Class<KVLongDao> __ENTITY_CLASS = KVLongDao.class;
    public static final CursorFactory<KVLongDao> __CURSOR_FACTORY = new KVLongDaoCursor.Factory();
    @Internal
    public static final KVLongDaoIdGetter __ID_GETTER = new KVLongDaoIdGetter();
    /**
     * This must be initialized before the static block, because each Property stores it as its
     * owning entity. Static initializers run in text order.
     */
    public static final KVLongDao_ __INSTANCE = new KVLongDao_();
    public static final Property<KVLongDao> id;
    public static final Property<KVLongDao> key;
    public static final Property<KVLongDao> value;
    public static final Property<KVLongDao> userID;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property<KVLongDao> __ID_PROPERTY;

    static {
        // The fields are entity, ordinal, property id, type and name. The id property also passes
        // true for the id flag and its database name.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        key = new Property(__INSTANCE, 1, 2, String.class, "key");
        value = new Property(__INSTANCE, 2, 3, Long.TYPE, "value");
        userID = new Property(__INSTANCE, 3, 4, String.class, "userID");
        // Ordinals 0 to 3 are the positions in this array.
        __ALL_PROPERTIES = new Property[]{id, key, value, userID};
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<KVLongDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "KVLongDao";
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID, because the value is written twice.
        return 6;
    }

    @Override
    public CursorFactory<KVLongDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KVLongDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "KVLongDao";
    }

    @Override
    public Class<KVLongDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class KVLongDaoIdGetter implements IdGetter<KVLongDao> {
        @Override
        public long getId(KVLongDao object) {
            return object.getId();
        }
    }
}
