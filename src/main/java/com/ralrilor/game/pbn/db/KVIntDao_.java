/*
 * Describes the KVIntDao entity to ObjectBox. It declares entity id 5, its names and class, and
 * four properties with an int value. It also supplies the id getter and the factory for
 * KVIntDaoCursor, which reads its property ids from this class, so both describe the same property
 * layout.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

public final class KVIntDao_ implements EntityInfo<KVIntDao> {
    public static final String __DB_NAME = "KVIntDao";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "KVIntDao";
    public static final Class<KVIntDao> __ENTITY_CLASS = KVIntDao.class;
    public static final CursorFactory<KVIntDao> __CURSOR_FACTORY = new KVIntDaoCursor.Factory();
    @Internal
    public static final KVIntDaoIdGetter __ID_GETTER = new KVIntDaoIdGetter();
    /**
     * Declared above the static block so that the Property constructors receive a non-null entity.
     * Java runs static initializers in text order.
     */
    public static final KVIntDao_ __INSTANCE = new KVIntDao_();
    public static final Property<KVIntDao> id;
    public static final Property<KVIntDao> key;
    public static final Property<KVIntDao> value;
    public static final Property<KVIntDao> userID;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property<KVIntDao> __ID_PROPERTY;

    static {
        // Arguments are entity, ordinal, property id, type and name. Only the id property adds the
        // id flag and a database name.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        key = new Property(__INSTANCE, 1, 2, String.class, "key");
        value = new Property(__INSTANCE, 2, 3, Integer.TYPE, "value");
        userID = new Property(__INSTANCE, 3, 4, String.class, "userID");
        // The array order follows the ordinals 0 to 3.
        __ALL_PROPERTIES = new Property[]{id, key, value, userID};
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<KVIntDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "KVIntDao";
    }

    @Override
    public int getEntityId() {
        // Duplicates __ENTITY_ID, so keep both values equal.
        return 5;
    }

    @Override
    public CursorFactory<KVIntDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KVIntDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "KVIntDao";
    }

    @Override
    public Class<KVIntDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class KVIntDaoIdGetter implements IdGetter<KVIntDao> {
        @Override
        public long getId(KVIntDao object) {
            return object.getId();
        }
    }
}
