/*
 * Writes KVFloatDao objects into an ObjectBox store. The Factory opens a cursor for a transaction.
 * put passes the key, userID and float value to the native collect call under the property ids
 * from KVFloatDao_, then stores the returned id on the entity.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KVFloatDaoCursor extends Cursor<KVFloatDao> {
    private final static KVFloatDao_.KVFloatDaoIdGetter idGetter = KVFloatDao_.__ID_GETTER;
    private final static int keyIndex = KVFloatDao_.key.id;
    private final static int valueIndex = KVFloatDao_.value.id;
    /**
     * These are property ids 2, 3 and 4 from KVFloatDao_.
     */
    private final static int userIdIndex = KVFloatDao_.userID.id;

    public KVFloatDaoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, KVFloatDao_.__INSTANCE, store);
    }

    @Override
    public final long getId(KVFloatDao entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(KVFloatDao entity) {
        String key = entity.getKey();
        int __key = key != null ? keyIndex : 0;
        String uuid = entity.getUserID();
        // Null strings get id 0, which marks the slot as unused, like the zero pairs below.
        int __uuid = uuid != null ? userIdIndex : 0;
        // flags 3: first and complete put
        long __id = collect313311(this.cursor, entity.getId(), 3, __key, key, __uuid, uuid, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, valueIndex, entity.getValue(), 0, 0.0);
        // The float goes in the call's float slot as is, unlike the int, long and boolean
        // variants, which use long slots. The returned id is set on the entity.
        entity.setId(__id);
        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<KVFloatDao> {
        @Override
        public Cursor<KVFloatDao> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new KVFloatDaoCursor(tx, cursor, store);
        }
    }
}
