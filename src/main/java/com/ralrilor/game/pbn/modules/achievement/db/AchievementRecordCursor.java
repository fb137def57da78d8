/*
 * Writes an AchievementRecord in two chained native calls. collect313311 opens the put with two
 * strings, three longs and three ints, and collect004000 adds the boolean and completes it.
 * Property ids come from AchievementRecord_ when the class loads, and the nested Factory lets
 * ObjectBox build this cursor for a transaction.
 */
package com.ralrilor.game.pbn.modules.achievement.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes AchievementRecord objects.
 */
public final class AchievementRecordCursor extends Cursor<AchievementRecord> {
    private final static AchievementRecord_.AchievementRecordIdGetter ID_GETTER = AchievementRecord_.ID_GETTER;
    private final static int USER_ID_PROP_ID = AchievementRecord_.userId.id;
    private final static int RECEIVE_TIME_PROP_ID = AchievementRecord_.receiveTime.id;
    private final static int ACHIEVE_TARGET_TIME_PROP_ID = AchievementRecord_.achieveTargetTime.id;
    private final static int COMPLETE_COUNT_PROP_ID = AchievementRecord_.completeCount.id;
    private final static int TARGET_COUNT_PROP_ID = AchievementRecord_.targetCount.id;
    private final static int CODE_PROP_ID = AchievementRecord_.code.id;
    private final static int LEVEL_PROP_ID = AchievementRecord_.level.id;
    private final static int SYNC_TIME_PROP_ID = AchievementRecord_.syncTime.id;
    private final static int IS_SYNC_PROP_ID = AchievementRecord_.isSync.id;

    public AchievementRecordCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, AchievementRecord_.INSTANCE, store);
    }

    @Override
    public final long getId(AchievementRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AchievementRecord entity) {
        String userId = entity.getUserId();
        // As with code below, a null string is sent with property id 0 and no value, so nothing is
        // written for it.
        int __id1 = userId != null ? USER_ID_PROP_ID : 0;
        String code = entity.getCode();
        int __id2 = code != null ? CODE_PROP_ID : 0;
        // Flag 1 only opens the put, and id 0 is passed because the final call supplies the object
        // id. The long slots carry receiveTime, achieveTargetTime and syncTime; the int slots
        // carry completeCount, targetCount and level.
        collect313311(cursor, 0, 1, __id1, __id1 != 0 ? userId : null, __id2, __id2 != 0 ? code : null,
                0, null, 0, null, RECEIVE_TIME_PROP_ID, entity.getReceiveTime(), ACHIEVE_TARGET_TIME_PROP_ID
                , entity.getAchieveTargetTime(), SYNC_TIME_PROP_ID, entity.getSyncTime(), COMPLETE_COUNT_PROP_ID,
                entity.getCompleteCount(), TARGET_COUNT_PROP_ID, entity.getTargetCount(), LEVEL_PROP_ID, entity
                        .getLevel(), 0, 0, 0, 0);
        // Flag 2 completes the put with the entity's id, and isSync is stored as the long 1 or 0.
        // This call's return value is the id the object ends up with.
        long __id3 = collect004000(cursor, entity.getId(), 2, IS_SYNC_PROP_ID, entity.isSync() ? 1 : 0, 0, 0, 0, 0, 0
                , 0);
        // A record put with id 0 gets its newly assigned id written back here.
        entity.setId(__id3);
        return __id3;
    }

    @Internal
    public static final class Factory implements CursorFactory<AchievementRecord> {
        @Override
        public Cursor<AchievementRecord> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new AchievementRecordCursor(tx, cursor, store);
        }
    }
}
