/*
 * Writes ColoringEntity objects to the ObjectBox store in five native calls on one cursor handle.
 * A string-array call opens the put, three calls carry four strings each, and a last call with the
 * numeric fields and object id completes it. Values are tagged with property ids read from
 * ColoringEntity_, and the returned id is set back on the entity. Five converters turn mapped
 * fields into stored strings, each invoked only for a non-null value.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import com.ralrilor.game.pbn.db.convert.EventInfoConverter;
import com.ralrilor.game.pbn.db.convert.LabelMapConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for ColoringEntity.
 */
public final class ColoringEntityCursor extends Cursor<ColoringEntity> {

    /**
     * Internal usage only.
     */
    @Internal
    public static final class Factory implements CursorFactory<ColoringEntity> {
        /**
         * Returned by ColoringEntity_.getCursorFactory, so the store calls it to wrap each native
         * cursor handle it opens for this type.
         */
        @Override
        public Cursor<ColoringEntity> createCursor(Transaction tx, long cursorHandle,
                                                   BoxStore boxStoreForEntities) {
            return new ColoringEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static ColoringEntity_.ColoringEntityIdGetter ID_GETTER = ColoringEntity_.__ID_GETTER;

    /**
     * Property ids do not follow field order: difficulty is ordinal 1 but id 23.
     */
    private final static int __ID_difficulty = ColoringEntity_.difficulty.id;
    private final static int __ID_drawingPriceUnit = ColoringEntity_.drawingPriceUnit.id;
    private final static int __ID_labelMap = ColoringEntity_.labelMap.id;
    private final static int __ID_name = ColoringEntity_.name.id;
    private final static int __ID_price = ColoringEntity_.price.id;
    private final static int __ID_resType = ColoringEntity_.resType.id;
    private final static int __ID_thumbnailFile = ColoringEntity_.thumbnailFile.id;
    private final static int __ID_finishFile = ColoringEntity_.finishFile.id;
    private final static int __ID_gifFile = ColoringEntity_.gifFile.id;
    private final static int __ID_coloringId = ColoringEntity_.coloringId.id;
    private final static int __ID_unlockModeList = ColoringEntity_.unlockModeList.id;
    private final static int __ID_zipFile = ColoringEntity_.zipFile.id;
    private final static int __ID_zipEncrypt = ColoringEntity_.zipEncrypt.id;
    private final static int __ID_author = ColoringEntity_.author.id;
    private final static int __ID_width = ColoringEntity_.width.id;
    private final static int __ID_height = ColoringEntity_.height.id;
    private final static int __ID_eventInfo = ColoringEntity_.eventInfo.id;
    private final static int __ID_finishedVideoUrl = ColoringEntity_.finishedVideoUrl.id;

    /**
     * Each converter has its own field and runs only when its value is non-null. LabelMap and
     * EventInfo become the String the store keeps.
     */
    private final LabelMapConverter labelMapConverter = new LabelMapConverter();

    private final NullToEmptyStringConverter finishFileConverter = new NullToEmptyStringConverter();

    private final NullToEmptyStringConverter gifFileConverter = new NullToEmptyStringConverter();

    private final NullToEmptyStringConverter authorConverter = new NullToEmptyStringConverter();

    private final EventInfoConverter eventInfoConverter = new EventInfoConverter();

    public ColoringEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ColoringEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ColoringEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ColoringEntity entity) {
        String[] unlockModeList = entity.getUnlockModeList();
        int __id11 = unlockModeList != null ? __ID_unlockModeList : 0;

        // unlockModeList is the only string array, so it goes through collectStringArray, and flag
        // 1 marks this call as the start of the put. A null array gets slot id 0 and is skipped.
        collectStringArray(cursor, 0, 1, __id11, unlockModeList);

        String drawingPriceUnit = entity.getDrawingPriceUnit();
        int __id2 = drawingPriceUnit != null ? __ID_drawingPriceUnit : 0;
        LabelMap labelMap = entity.getLabelMap();
        int __id3 = labelMap != null ? __ID_labelMap : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String resType = entity.getResType();
        int __id7 = resType != null ? __ID_resType : 0;

        // Flag 0 adds fields to the open put without starting or completing it. labelMap travels
        // as its converted string in the second slot.
        collect400000(cursor, 0, 0, __id2, drawingPriceUnit, __id3, __id3 != 0 ? labelMapConverter.convertToDatabaseValue(labelMap) : null, __id4, name, __id7, resType);

        String thumbnailFile = entity.getThumbnailFile();
        int __id8 = thumbnailFile != null ? __ID_thumbnailFile : 0;
        String finishFile = entity.getFinishFile();
        int __id9 = finishFile != null ? __ID_finishFile : 0;
        String gifFile = entity.getGifFile();
        int __id10 = gifFile != null ? __ID_gifFile : 0;
        String coloringId = entity.getColoringId();
        int __id12 = coloringId != null ? __ID_coloringId : 0;

        // This is the same middle step for the next four strings. finishFile and gifFile pass
        // through their converters only when present.
        collect400000(cursor, 0, 0, __id8, thumbnailFile, __id9, __id9 != 0 ? finishFileConverter.convertToDatabaseValue(finishFile) : null, __id10, __id10 != 0 ? gifFileConverter.convertToDatabaseValue(gifFile) : null, __id12, coloringId);

        String zipFile = entity.getZipFile();
        int __id13 = zipFile != null ? __ID_zipFile : 0;
        String author = entity.getAuthor();
        int __id14 = author != null ? __ID_author : 0;
        EventInfo eventInfo = entity.getEventInfo();
        int __id15 = eventInfo != null ? __ID_eventInfo : 0;
        String finishedVideoUrl = entity.getFinishedVideoUrl();
        int __id16 = finishedVideoUrl != null ? __ID_finishedVideoUrl : 0;

        // The last string batch, again with flag 0. author and eventInfo are converted only when
        // non-null.
        collect400000(cursor, 0, 0, __id13, zipFile, __id14, __id14 != 0 ? authorConverter.convertToDatabaseValue(author) : null, __id15, __id15 != 0 ? eventInfoConverter.convertToDatabaseValue(eventInfo) : null, __id16, finishedVideoUrl);

        Integer width = entity.getWidth();
        int __id17 = width != null ? __ID_width : 0;
        Integer height = entity.getHeight();
        int __id18 = height != null ? __ID_height : 0;
        long id = entity.getId();
        // The three string slots and the byte-array slot are all unused here (id 0), since every
        // string was already sent. width and height are boxed, so the conditional unboxes each one
        // only when non-null. A null Integer gets id 0 and value 0 instead of throwing
        // NullPointerException. Flag 2 completes the put with the entity id, where 0 means a new
        // id.
        long __id = collect313311(cursor, id, 2, 0, null, 0, null, 0, null, 0, null,
                __ID_difficulty, entity.getDifficulty(), __ID_price, entity.getPrice(), __id17, __id17 != 0 ? width : 0, __id18, __id18 != 0 ? height : 0,
                __ID_zipEncrypt, entity.getZipEncrypt() ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Setting the assigned id on the entity means a later put updates this object instead of
        // inserting another.
        entity.setId(__id);
        return __id;
    }

}
