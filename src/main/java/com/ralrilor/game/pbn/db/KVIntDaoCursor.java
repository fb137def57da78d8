/*
 * Writes KVIntDao objects into an ObjectBox store. The Factory opens a cursor inside a
 * transaction. put sends the key, userID and int value to the native collect call under the
 * property ids from KVIntDao_, and copies the resulting id onto the entity.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KVIntDaoCursor extends Cursor<KVIntDao> {
    private final static KVIntDao_.KVIntDaoIdGetter idGetter = KVIntDao_.__ID_GETTER;
    private final static int keyIndex = KVIntDao_.key.id;
    private final static int valueIndex = KVIntDao_.value.id;
    /**
     * These are property ids 2, 3 and 4, read from KVIntDao_.
     */
    private final static int userIdIndex = KVIntDao_.userID.id;

    public KVIntDaoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, KVIntDao_.__INSTANCE, store);
    }

    @Override
    public final long getId(KVIntDao entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(KVIntDao entity) {
        String key = entity.getKey();
        int __key = key != null ? keyIndex : 0;
        String uuid = entity.getUserID();
        // A null string is paired with id 0, the marker the call below also uses for every empty
        // slot.
        int __uuid = uuid != null ? userIdIndex : 0;
        // flags 3: first and complete put
        long __id = collect313311(this.cursor, entity.getId(), 3, __key, key, __uuid, uuid, 0, null, 0, null, valueIndex, entity.getValue(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The int is widened into a long slot. For example, 7 is passed as 7L under property id 3.
        // The returned id is then set on the entity.
        entity.setId(__id);
        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<KVIntDao> {
        @Override
        public Cursor<KVIntDao> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new KVIntDaoCursor(tx, cursor, store);
        }
    }
}
