/*
 * Writes KVBooleanDao objects into an ObjectBox store. The nested Factory builds a cursor bound to
 * a transaction and a native cursor handle. put flattens the entity into one native collect call,
 * using the property ids that KVBooleanDao_ declares, and then writes the returned id back onto
 * the object.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KVBooleanDaoCursor extends Cursor<KVBooleanDao> {
    private final static KVBooleanDao_.KVBooleanDaoIdGetter idGetter = KVBooleanDao_.__ID_GETTER;
    /**
     * These hold property ids, not ordinals: key is 2, value 3 and userID 4, as set in
     * KVBooleanDao_.
     */
    private final static int keyIndex = KVBooleanDao_.key.id;
    private final static int valueIndex = KVBooleanDao_.value.id;
    private final static int userIdIndex = KVBooleanDao_.userID.id;

    public KVBooleanDaoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, KVBooleanDao_.__INSTANCE, store);
    }

    @Override
    public final long getId(KVBooleanDao entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(KVBooleanDao entity) {
        String key = entity.getKey();
        // A null key is sent with property id 0, the same 0 used for every unused slot in the call
        // below. For example, key "sound" goes as (2, "sound") and a null key goes as (0, null).
        int __key = key != null ? keyIndex : 0;
        String uuid = entity.getUserID();
        int __uuid = uuid != null ? userIdIndex : 0;
        // flags 3: first and complete put
        long __id = collect313311(this.cursor, entity.getId(), 3, __key, key, __uuid, uuid, 0, null, 0, null, valueIndex, entity.getValue() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The boolean travels in a long slot as 1L or 0L. The id returned by the store is set on
        // the entity so the object carries the id it was stored under.
        entity.setId(__id);
        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<KVBooleanDao> {
        @Override
        public Cursor<KVBooleanDao> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new KVBooleanDaoCursor(tx, cursor, store);
        }
    }
}
