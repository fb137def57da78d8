/*
 * Stores LabelTranslate objects through ObjectBox: the store uses Factory to open one cursor per
 * transaction, and put turns the entity's three text fields into one native collect call. The
 * property ids are read once from LabelTranslate_ when the class loads, so that class must be
 * initialised first. put writes the id the store returns back into the entity, so the object and
 * its database row stay linked.
 */
package com.ralrilor.game.pbn.modules.home.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for LabelTranslate.
 * See {@link LabelTranslate_}.
 */
public final class LabelTranslateCursor extends Cursor<LabelTranslate> {

    /**
     * Internal CursorFactory to create LabelTranslate Cursor.
     */
    @Internal
    public static final class Factory implements CursorFactory<LabelTranslate> {
        @Override
        public Cursor<LabelTranslate> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
            return new LabelTranslateCursor(tx, cursorPtr, boxStore);
        }
    }

    /**
     * Shared, stateless getter; getId below just forwards to it.
     */
    private static final LabelTranslate_.LabelTranslateIdGetter ID_GETTER = LabelTranslate_.__ID_GETTER;
    private static final int __ID_lan = LabelTranslate_.lan.id;
    private static final int __ID_labelCode = LabelTranslate_.labelCode.id;
    private static final int __ID_labelValue = LabelTranslate_.labelValue.id;

    public LabelTranslateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LabelTranslate_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LabelTranslate entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LabelTranslate entity) {
        String lan = entity.getLan();
        // A property id of 0 marks the slot as unused, so a null field is left out of the record
        // rather than written.
        int __id1 = lan != null ? __ID_lan : 0;
        String labelCode = entity.getLabelCode();
        int __id2 = labelCode != null ? __ID_labelCode : 0;
        String labelValue = entity.getLabelValue();
        int __id3 = labelValue != null ? __ID_labelValue : 0;

        // The three string slots carry lan, labelCode and labelValue; every other slot has id 0
        // and is ignored. Flags 3 sends the whole record in this single call, and an entity id of
        // 0 makes the store assign a new id.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, lan, __id2, labelCode, __id3, labelValue, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0);
        // Writing the assigned id back means a later put of the same object updates this row
        // instead of inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
