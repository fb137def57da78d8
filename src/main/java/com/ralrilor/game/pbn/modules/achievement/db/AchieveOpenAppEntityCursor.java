/*
 * Serialises AchieveOpenAppEntity into the store with a single collect313311 call, using property
 * ids read from AchieveOpenAppEntity_ when the class loads. ObjectBox gets instances through the
 * nested Factory, which AchieveOpenAppEntity_ exposes as its cursor factory.
 */
package com.ralrilor.game.pbn.modules.achievement.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes AchieveOpenAppEntity objects.
 */
public final class AchieveOpenAppEntityCursor extends Cursor<AchieveOpenAppEntity> {
    private final static AchieveOpenAppEntity_.AchieveOpenAppEntityIdGetter ID_GETTER = AchieveOpenAppEntity_.ID_GETTER;
    private final static int USER_ID_PROP_ID = AchieveOpenAppEntity_.userId.id;
    private final static int LAST_OPEN_APP_TIME_PROP_ID = AchieveOpenAppEntity_.lastOpenAppTime.id;

    public AchieveOpenAppEntityCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, AchieveOpenAppEntity_.INSTANCE, store);
    }

    @Override
    public final long getId(AchieveOpenAppEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AchieveOpenAppEntity entity) {
        String userId = entity.getUserId();
        // A null userId is sent with property id 0 and a null value, so no value is written for
        // that property.
        int __id1 = userId != null ? USER_ID_PROP_ID : 0;
        // Flags 3 combine ObjectBox's first and complete put flags, so this one call both carries
        // the object id and finishes the put. The unused string, byte-array, long, int, float and
        // double slots get id 0.
        long __id2 = collect313311(cursor, entity.getId(), 3, __id1, __id1 != 0 ? userId : null, 0, null, 0
                , null, 0, null, LAST_OPEN_APP_TIME_PROP_ID, entity.getLastOpenAppTime(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                , 0, 0, 0, 0);
        // Writes the stored id back into the entity, so an object put with id 0 ends up holding
        // its newly assigned id.
        entity.setId(__id2);
        return __id2;
    }

    @Internal
    public static final class Factory implements CursorFactory<AchieveOpenAppEntity> {
        @Override
        public Cursor<AchieveOpenAppEntity> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new AchieveOpenAppEntityCursor(tx, cursor, store);
        }
    }
}
