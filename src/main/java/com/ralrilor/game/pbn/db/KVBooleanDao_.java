/*
 * Describes the KVBooleanDao entity to ObjectBox: its entity id, its names and class, and its four
 * properties with their ordinals, ids and Java types. It also marks which property is the id, says
 * how to read an object's id and supplies the cursor factory. KVBooleanDaoCursor takes its
 * property ids from here, so both must agree on the same properties.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.Property;
import io.objectbox.internal.IdGetter;

public final class KVBooleanDao_ implements EntityInfo<KVBooleanDao> {
    public static final String __DB_NAME = "KVBooleanDao";
    /**
     * The getEntityId method repeats this value as a literal.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "KVBooleanDao";
    public static final Class<KVBooleanDao> __ENTITY_CLASS = KVBooleanDao.class;
    public static final CursorFactory<KVBooleanDao> __CURSOR_FACTORY = new KVBooleanDaoCursor.Factory();
    @Internal
    public static final KVBooleanDaoIdGetter __ID_GETTER = new KVBooleanDaoIdGetter();
    /**
     * Declared above the static block so it is already set when each Property receives it. Java
     * runs static initializers in text order, so moving this below the block would pass null.
     */
    public static final KVBooleanDao_ __INSTANCE = new KVBooleanDao_();
    public static final Property<KVBooleanDao> id;
    public static final Property<KVBooleanDao> key;
    public static final Property<KVBooleanDao> value;
    public static final Property<KVBooleanDao> userID;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property<KVBooleanDao> __ID_PROPERTY;

    static {
        // Arguments are entity, ordinal, property id, type and name, then an id flag and a
        // database name for the id property only. Ordinals 0 to 3 match the positions in
        // __ALL_PROPERTIES.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        key = new Property(__INSTANCE, 1, 2, String.class, "key");
        value = new Property(__INSTANCE, 2, 3, Boolean.TYPE, "value");
        userID = new Property(__INSTANCE, 3, 4, String.class, "userID");
        __ALL_PROPERTIES = new Property[]{id, key, value, userID};
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<KVBooleanDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "KVBooleanDao";
    }

    @Override
    public int getEntityId() {
        // Returns the same number as __ENTITY_ID, so a change to one must also be made to the
        // other.
        return 3;
    }

    @Override
    public CursorFactory<KVBooleanDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<KVBooleanDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "KVBooleanDao";
    }

    @Override
    public Class<KVBooleanDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class KVBooleanDaoIdGetter implements IdGetter<KVBooleanDao> {
        @Override
        public long getId(KVBooleanDao object) {
            return object.getId();
        }
    }
}
