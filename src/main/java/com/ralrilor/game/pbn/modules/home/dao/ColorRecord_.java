/*
 * Supplies the ColorRecord metadata that ObjectBox needs: names, entity id, class, cursor factory,
 * id getter and thirteen Property descriptors in ordinal order. ColorRecordCursor copies each
 * Property's id into static fields and uses those ids to label the values it writes. All Property
 * objects share the singleton __INSTANCE as their owner.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import com.ralrilor.game.pbn.db.convert.IntList2StringConverter;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "ColorRecord".
 */
public final class ColorRecord_ implements EntityInfo<ColorRecord> {

    public static final String __ENTITY_NAME = "ColorRecord";

    public static final String __DB_NAME = "ColorRecord";

    /**
     * Entity id of ColorRecord in the store model, reported by getEntityId.
     */
    public static final int __ENTITY_ID = 1;

    public static final Class<ColorRecord> __ENTITY_CLASS = ColorRecord.class;

    public static final CursorFactory<ColorRecord> __CURSOR_FACTORY = new ColorRecordCursor.Factory();

    @Internal
    public static final ColorRecordIdGetter __ID_GETTER = new ColorRecordIdGetter();

    /**
     * Must come before the Property fields, because static fields initialise in declaration order
     * and each Property captures this instance.
     */
    public final static ColorRecord_ __INSTANCE = new ColorRecord_();

    public final static Property<ColorRecord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ColorRecord> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");

    public final static Property<ColorRecord> coloringId = new Property<>(__INSTANCE, 2, 3, String.class, "coloringId");

    public final static Property<ColorRecord> areaCount = new Property<>(__INSTANCE, 3, 4, int.class, "areaCount");

    /**
     * Ordinal 4 but model id 15. The ordinal is this property's index in __ALL_PROPERTIES, and the
     * id is what ColorRecordCursor sends with its value.
     */
    public final static Property<ColorRecord> usePropTimes = new Property<>(__INSTANCE, 4, 15, int.class, "usePropTimes");

    public final static Property<ColorRecord> useMagicTimes = new Property<>(__INSTANCE, 5, 16, int.class, "useMagicTimes");

    /**
     * The stored type is String while the entity holds a List. IntList2StringConverter maps
     * between the two, and the cursor calls it on write.
     */
    public final static Property<ColorRecord> recordList = new Property<>(__INSTANCE, 6, 5, String.class, "recordList",
            false, "recordList", IntList2StringConverter.class, List.class);

    public final static Property<ColorRecord> updateTime = new Property<>(__INSTANCE, 7, 6, long.class, "updateTime");

    public final static Property<ColorRecord> createTime = new Property<>(__INSTANCE, 8, 7, long.class, "createTime");

    public final static Property<ColorRecord> fillingTime = new Property<>(__INSTANCE, 9, 13, long.class, "fillingTime");

    /**
     * The cursor writes this boolean as 1 or 0 in a long slot, and isDelete is written the same
     * way.
     */
    public final static Property<ColorRecord> isSync = new Property<>(__INSTANCE, 10, 8, boolean.class, "isSync");

    public final static Property<ColorRecord> syncTimestamp = new Property<>(__INSTANCE, 11, 9, long.class, "syncTimestamp");

    public final static Property<ColorRecord> isDelete = new Property<>(__INSTANCE, 12, 10, boolean.class, "isDelete");

    /**
     * Index i holds the property whose ordinal is i, from id at 0 to isDelete at 12.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            coloringId,
            areaCount,
            usePropTimes,
            useMagicTimes,
            recordList,
            updateTime,
            createTime,
            fillingTime,
            isSync,
            syncTimestamp,
            isDelete
    };

    public final static Property<ColorRecord> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ColorRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ColorRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ColorRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity, and ColorRecordCursor.getId reaches it through
     * __ID_GETTER.
     */
    @Internal
    public static final class ColorRecordIdGetter implements IdGetter<ColorRecord> {
        @Override
        public long getId(ColorRecord object) {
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
    public Class<ColorRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

}
