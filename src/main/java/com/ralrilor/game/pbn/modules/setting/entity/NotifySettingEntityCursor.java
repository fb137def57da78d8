/*
 * Writes NotifySettingEntity objects to ObjectBox: each transaction gets a cursor from Factory,
 * and put sends the notify type text and the isOpen flag to the store in one native collect call.
 * The property ids are copied from NotifySettingEntity_ when the class loads. The id the store
 * returns is written back into the entity.
 */
package com.ralrilor.game.pbn.modules.setting.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for NotifySettingEntity.
 * See {@link NotifySettingEntity_}.
 */
public final class NotifySettingEntityCursor extends Cursor<NotifySettingEntity> {

    /**
     * Internal CursorFactory to create NotifySettingEntity Cursor.
     */
    @Internal
    public static final class Factory implements CursorFactory<NotifySettingEntity> {
        @Override
        public Cursor<NotifySettingEntity> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
            return new NotifySettingEntityCursor(tx, cursorPtr, boxStore);
        }
    }

    private static final NotifySettingEntity_.NotifySettingEntityIdGetter ID_GETTER = NotifySettingEntity_.__ID_GETTER;
    private static final int __ID_notifyType = NotifySettingEntity_.notifyType.id;
    private static final int __ID_isOpen = NotifySettingEntity_.isOpen.id;

    public NotifySettingEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotifySettingEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NotifySettingEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NotifySettingEntity entity) {
        String notifyType = entity.getNotifyType();
        // A null type gets property id 0, so no value is stored for it.
        int __id1 = notifyType != null ? __ID_notifyType : 0;

        // notifyType takes the first string slot, and isOpen goes in the first long slot as 1 or
        // 0. Slots with id 0 are ignored. Flags 3 sends the whole record at once, and an entity id
        // of 0 makes the store assign a new one.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, notifyType, 0, null, 0, null, 0, null, __ID_isOpen,
                entity.isOpen() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the assigned id makes a second put of this object update its row instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
