/*
 * Provides ObjectBox with the ColoringEntity metadata: names, entity id, class, cursor factory, id
 * getter and nineteen Property descriptors listed in ordinal order. ColoringEntityCursor reads
 * each descriptor's id to tag the values it writes. Every Property points to the singleton
 * __INSTANCE, and the EntityInfo getters return the matching static fields.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import com.ralrilor.game.pbn.db.convert.EventInfoConverter;
import com.ralrilor.game.pbn.db.convert.LabelMapConverter;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

/**
 * Properties for entity "ColoringEntity".
 */
public final class ColoringEntity_ implements EntityInfo<ColoringEntity> {

    public static final String __ENTITY_NAME = "ColoringEntity";

    public static final String __DB_NAME = "ColoringEntity";

    /**
     * Entity id of ColoringEntity in the store model, reported by getEntityId.
     */
    public static final int __ENTITY_ID = 2;

    public static final Class<ColoringEntity> __ENTITY_CLASS = ColoringEntity.class;

    public static final CursorFactory<ColoringEntity> __CURSOR_FACTORY = new ColoringEntityCursor.Factory();

    @Internal
    public static final ColoringEntityIdGetter __ID_GETTER = new ColoringEntityIdGetter();

    /**
     * Has to precede the Property fields. Static initialisers run in declaration order, so a
     * Property created before it would hold a null owner.
     */
    public final static ColoringEntity_ __INSTANCE = new ColoringEntity_();

    /**
     * The true argument marks this as the id property, with ordinal 0 and model id 1.
     */
    public final static Property<ColoringEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ColoringEntity> difficulty = new Property<>(__INSTANCE, 1, 23, int.class, "difficulty");

    public final static Property<ColoringEntity> drawingPriceUnit = new Property<>(__INSTANCE, 2, 24, String.class, "drawingPriceUnit");

    /**
     * Stored as a String but held as a LabelMap. LabelMapConverter, named here, converts between
     * them, and the cursor applies it on write.
     */
    public final static Property<ColoringEntity> labelMap = new Property<>(__INSTANCE, 3, 25, String.class, "labelMap",
            false, "labelMap", LabelMapConverter.class, LabelMap.class);

    public final static Property<ColoringEntity> name = new Property<>(__INSTANCE, 4, 26, String.class, "name");

    public final static Property<ColoringEntity> price = new Property<>(__INSTANCE, 5, 27, int.class, "price");

    public final static Property<ColoringEntity> resType = new Property<>(__INSTANCE, 6, 28, String.class, "resType");

    public final static Property<ColoringEntity> thumbnailFile = new Property<>(__INSTANCE, 7, 29, String.class, "thumbnailFile");

    /**
     * A String-to-String mapping through NullToEmptyStringConverter, the same as gifFile and
     * author. The cursor converts only non-null values.
     */
    public final static Property<ColoringEntity> finishFile = new Property<>(__INSTANCE, 8, 34, String.class, "finishFile",
            false, "finishFile", NullToEmptyStringConverter.class, String.class);

    public final static Property<ColoringEntity> gifFile = new Property<>(__INSTANCE, 9, 36, String.class, "gifFile",
            false, "gifFile", NullToEmptyStringConverter.class, String.class);

    public final static Property<ColoringEntity> coloringId = new Property<>(__INSTANCE, 10, 30, String.class, "coloringId");

    /**
     * This is the only array property, which is why the cursor sends it in its own
     * collectStringArray call.
     */
    public final static Property<ColoringEntity> unlockModeList = new Property<>(__INSTANCE, 11, 31, String[].class, "unlockModeList");

    public final static Property<ColoringEntity> zipFile = new Property<>(__INSTANCE, 12, 32, String.class, "zipFile");

    public final static Property<ColoringEntity> zipEncrypt = new Property<>(__INSTANCE, 13, 33, boolean.class, "zipEncrypt");

    public final static Property<ColoringEntity> author = new Property<>(__INSTANCE, 14, 35, String.class, "author",
            false, "author", NullToEmptyStringConverter.class, String.class);

    /**
     * Typed Integer rather than int, so width and height may be null, and the cursor leaves a null
     * one out of the write.
     */
    public final static Property<ColoringEntity> width = new Property<>(__INSTANCE, 15, 38, Integer.class, "width");

    public final static Property<ColoringEntity> height = new Property<>(__INSTANCE, 16, 39, Integer.class, "height");

    public final static Property<ColoringEntity> eventInfo = new Property<>(__INSTANCE, 17, 37, String.class, "eventInfo",
            false, "eventInfo", EventInfoConverter.class, EventInfo.class);

    /**
     * The highest model id here is 41, while its ordinal is 18, because ids and ordinals are
     * assigned independently.
     */
    public final static Property<ColoringEntity> finishedVideoUrl = new Property<>(__INSTANCE, 18, 41, String.class, "finishedVideoUrl");

    /**
     * Index i holds the property whose ordinal is i, from id at 0 to finishedVideoUrl at 18.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            difficulty,
            drawingPriceUnit,
            labelMap,
            name,
            price,
            resType,
            thumbnailFile,
            finishFile,
            gifFile,
            coloringId,
            unlockModeList,
            zipFile,
            zipEncrypt,
            author,
            width,
            height,
            eventInfo,
            finishedVideoUrl
    };

    public final static Property<ColoringEntity> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ColoringEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ColoringEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ColoringEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id directly from the entity, and ColoringEntityCursor.getId reaches it through
     * __ID_GETTER.
     */
    @Internal
    public static final class ColoringEntityIdGetter implements IdGetter<ColoringEntity> {
        @Override
        public long getId(ColoringEntity object) {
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
    public Class<ColoringEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

}
