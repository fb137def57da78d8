/*
 * Writes LoginDialogEntity objects to the ObjectBox store through a native cursor. put sends code
 * and showTime in a single collect call flagged both first and complete. It then copies the id the
 * store returns back into the entity. The Factory lets the store build these cursors, and getId
 * reads ids through the getter defined in LoginDialogEntity_.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 弹窗信息缓存表
 */
public final class LoginDialogEntityCursor extends Cursor<LoginDialogEntity> {

    private final static LoginDialogEntity_.LoginDialogEntityIdGetter idGetter = LoginDialogEntity_.__ID_GETTER;
    private final static int codeColumn = LoginDialogEntity_.code.id;
    private final static int showTimeColumn = LoginDialogEntity_.showTime.id;

    public LoginDialogEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
        super(transaction, rawCursor, LoginDialogEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LoginDialogEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(LoginDialogEntity entity) {
        String code = entity.getCode();
        // A null code is sent with property id 0, the value every unused slot carries, so it is
        // passed like an empty slot.
        int __id1 = code != null ? codeColumn : 0;
        // Two properties fit in one call, so this call carries both the first and the complete
        // flags as well as the entity id.
        long __assignedId = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, code, 0,
                null, 0,
                null, 0,
                null,
                showTimeColumn, entity.getShowTime(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // The caller's object now holds the id it was stored under.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<LoginDialogEntity> {
        @Override
        public Cursor<LoginDialogEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LoginDialogEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
