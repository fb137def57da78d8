/*
 * Writes KVLongDao objects into an ObjectBox store. The Factory opens a cursor for a transaction.
 * put hands the key, userID and long value to the native collect call using the property ids from
 * KVLongDao_, then writes the returned id back to the entity.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KVLongDaoCursor extends Cursor<KVLongDao> {
    private final static KVLongDao_.KVLongDaoIdGetter idGetter = KVLongDao_.__ID_GETTER;
    private final static int keyIndex = KVLongDao_.key.id;
    private final static int valueIndex = KVLongDao_.value.id;
    /**
     * These are property ids 2, 3 and 4 from KVLongDao_.
     */
    private final static int userIdIndex = KVLongDao_.userID.id;

    public KVLongDaoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, KVLongDao_.__INSTANCE, store);
    }

    @Override
    public final long getId(KVLongDao entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(KVLongDao entity) {
        String key = entity.getKey();
        int __key = key != null ? keyIndex : 0;
        String uuid = entity.getUserID();
        // A null key or null userID is sent with id 0, which marks that string slot as unused.
        int __uuid = uuid != null ? userIdIndex : 0;
        // flags 3: first and complete put
        long __id = collect313311(this.cursor, entity.getId(), 3, __key, key, __uuid, uuid, 0, null, 0, null, valueIndex, entity.getValue(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The long value fills the first long slot directly, with no conversion. The id that
        // collect returns becomes the entity's id.
        entity.setId(__id);
        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<KVLongDao> {
        @Override
        public Cursor<KVLongDao> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new KVLongDaoCursor(tx, cursor, store);
        }
    }
}
