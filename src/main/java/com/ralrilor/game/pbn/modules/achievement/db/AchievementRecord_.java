/*
 * Describes AchievementRecord to ObjectBox: its names, model entity id, ten properties, id
 * property, id getter and cursor factory, each returned by a getter as the same static instance.
 * AchievementRecordCursor reads the model ids of these Property fields when it writes records, so
 * changing an id here changes which property the cursor writes.
 */
package com.ralrilor.game.pbn.modules.achievement.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Static ObjectBox metadata for the AchievementRecord entity.
 */
public final class AchievementRecord_ implements EntityInfo<AchievementRecord> {

    public final static String ENTITY_NAME = "AchievementRecord";

    /**
     * Must match the entity id in the ObjectBox model.
     */
    public final static int ENTITY_ID = 15;

    public final static String DB_NAME = "AchievementRecord";

    public final static Class<AchievementRecord> ENTITY_CLASS = AchievementRecord.class;

    public final static CursorFactory<AchievementRecord> CURSOR_FACTORY = new AchievementRecordCursor.Factory();

    @Internal
    public final static AchievementRecordIdGetter ID_GETTER = new AchievementRecordIdGetter();

    /**
     * INSTANCE has to stay above the Property fields, because static initialisers run in textual
     * order and each Property constructor receives it.
     */
    public final static AchievementRecord_ INSTANCE = new AchievementRecord_();
    /**
     * The arguments are the entity info, ordinal, model property id, type and name; the trailing
     * true and "id" mark the id property and its database name.
     */
    public final static Property<AchievementRecord> id =
            new Property<>(
                    INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<AchievementRecord> userId =
            new Property<>(
            INSTANCE, 1, 2, String.class, "userId");
    /**
     * receiveTime, achieveTargetTime and syncTime fill the three long slots of the cursor's first
     * collect call.
     */
    public final static Property<AchievementRecord> receiveTime =
            new Property<>(
            INSTANCE, 2, 3, long.class, "receiveTime");

    public final static Property<AchievementRecord> achieveTargetTime =
            new Property<>(
            INSTANCE, 3, 4, long.class, "achieveTargetTime");

    /**
     * completeCount, targetCount and level fill the three int slots of that same call.
     */
    public final static Property<AchievementRecord> completeCount =
            new Property<>(
            INSTANCE, 4, 5, int.class, "completeCount");

    public final static Property<AchievementRecord> targetCount =
            new Property<>(
            INSTANCE, 5, 6, int.class, "targetCount");

    /**
     * code is the cursor's second string slot; a null code is written with property id 0.
     */
    public final static Property<AchievementRecord> code =
            new Property<>(
                    INSTANCE, 6, 7, String.class, "code");

    public final static Property<AchievementRecord> level =
            new Property<>(
            INSTANCE, 7, 8, int.class, "level");

    public final static Property<AchievementRecord> syncTime =
            new Property<>(
            INSTANCE, 8, 9, long.class, "syncTime");

    /**
     * Declared boolean, but AchievementRecordCursor writes it through a long slot in collect004000
     * as 1 or 0.
     */
    public final static Property<AchievementRecord> isSync =
            new Property<>(
            INSTANCE, 9, 10, boolean.class, "isSync");

    /**
     * Listed in ordinal order 0 to 9, matching each Property's second constructor argument.
     */
    public final static Property[] ALL_PROPERTIES = new Property[]{
            id,
            userId,
            receiveTime,
            achieveTargetTime,
            completeCount,
            targetCount,
            code,
            level,
            syncTime,
            isSync
    };

    /**
     * getIdProperty returns this, the only Property here built with the id flag set to true.
     */
    public final static Property<AchievementRecord> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return ALL_PROPERTIES;
    }

    @Override
    public Property<AchievementRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AchievementRecord> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public CursorFactory<AchievementRecord> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    @Override
    public Class<AchievementRecord> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Internal
    public static final class AchievementRecordIdGetter implements IdGetter<AchievementRecord> {
        /**
         * AchievementRecordCursor.getId delegates here through ID_GETTER.
         */
        @Override
        public long getId(AchievementRecord object) {
            return object.getId();
        }
    }
}
