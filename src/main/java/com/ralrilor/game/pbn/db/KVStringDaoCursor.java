/*
 * Writes KVStringDao objects into an ObjectBox store. The Factory opens a cursor inside a
 * transaction. put passes the key, value and userID as three string slots of the native collect
 * call, using the property ids from KVStringDao_, then sets the returned id on the entity.
 */
package com.ralrilor.game.pbn.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KVStringDaoCursor extends Cursor<KVStringDao> {
    private final static KVStringDao_.KVStringDaoIdGetter idGetter = KVStringDao_.__ID_GETTER;
    private final static int keyIndex = KVStringDao_.key.id;
    private final static int valueIndex = KVStringDao_.value.id;
    /**
     * These are property ids 2, 3 and 4 from KVStringDao_.
     */
    private final static int userIdIndex = KVStringDao_.userID.id;

    public KVStringDaoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, KVStringDao_.__INSTANCE, store);
    }

    @Override
    public final long getId(KVStringDao entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(KVStringDao entity) {
        String key = entity.getKey();
        int __key = key != null ? keyIndex : 0;
        String value = entity.getValue();
        // Each string is checked on its own. For example, with key "a", value null and userID "u",
        // the pairs sent are (2, "a"), (0, null) and (4, "u").
        int __value = value != null ? valueIndex : 0;
        String uuid = entity.getUserID();
        int __uuid = uuid != null ? userIdIndex : 0;
        // flags 3: first and complete put
        long __id = collect313311(this.cursor, entity.getId(), 3, __key, key, __value, value, __uuid, uuid, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Every numeric slot is left at id 0 because this entity has no number besides its id. The
        // returned id is set on the entity.
        entity.setId(__id);
        return __id;
    }

    @Internal
    public static final class Factory implements CursorFactory<KVStringDao> {
        @Override
        public Cursor<KVStringDao> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new KVStringDaoCursor(tx, cursor, store);
        }
    }
}
