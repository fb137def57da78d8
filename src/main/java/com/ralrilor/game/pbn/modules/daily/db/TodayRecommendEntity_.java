/*
 * Describes TodayRecommendEntity to ObjectBox: name, entity id 12, Java class, four properties
 * with the id first, the cursor factory and the id getter. It also declares drawingVoRelation,
 * which ties the drawingVoId property to ColoringEntity through the entity's ToOne.
 * TodayRecommendEntityCursor writes date, drawingVoId and showedDialog under the property ids
 * declared here. The EntityInfo overrides only return these static fields.
 */
package com.ralrilor.game.pbn.modules.daily.db;

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity;
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity_;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import app.core.EntityProperty;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TodayRecommendEntity".
 */
public final class TodayRecommendEntity_ implements EntityInfo<TodayRecommendEntity> {

    public static final String ENTITY_NAME = "TodayRecommendEntity";

    public static final int ENTITY_ID = 12;

    public static final String DB_NAME = "TodayRecommendEntity";

    public static final Class<TodayRecommendEntity> ENTITY_CLASS = TodayRecommendEntity.class;

    public static final CursorFactory<TodayRecommendEntity> CURSOR_FACTORY = new TodayRecommendEntityCursor.Factory();

    @Internal
    public static final TodayRecommendEntityIdGetter ID_GETTER = new TodayRecommendEntityIdGetter();

    /**
     * INSTANCE precedes every property and drawingVoRelation, because static fields initialise in
     * textual order and each of them is constructed with INSTANCE.
     */
    public final static TodayRecommendEntity_ INSTANCE = new TodayRecommendEntity_();

    public final static EntityProperty<TodayRecommendEntity> idProperty = new EntityProperty<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal and id do not match here: showedDialog is ordinal 1 with id 6, date is ordinal 2
     * with id 4, and drawingVoId is ordinal 3 with id 5. The cursor writes under the ids.
     */
    public final static EntityProperty<TodayRecommendEntity> showedDialogProperty = new EntityProperty<>(INSTANCE, 1, 6, boolean.class, "showedDialog");

    public final static EntityProperty<TodayRecommendEntity> dateProperty = new EntityProperty<>(INSTANCE, 2, 4, long.class, "date");

    /**
     * Holds the linked ColoringEntity's id; the cursor fills it from the ToOne's target id.
     */
    public final static EntityProperty<TodayRecommendEntity> drawingVoIdProperty = new EntityProperty<>(INSTANCE, 3, 5, long.class, "drawingVoId", true);

    public final static EntityProperty[] ALL_PROPERTIES = new EntityProperty[]{
            idProperty,
            showedDialogProperty,
            dateProperty,
            drawingVoIdProperty
    };

    public final static EntityProperty<TodayRecommendEntity> ID_PROPERTY = idProperty;
    
    @Override
    public EntityProperty[] getAllProperties() {
        return ALL_PROPERTIES;
    }
        
    @Override
    public CursorFactory<TodayRecommendEntity> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<TodayRecommendEntity> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public IdGetter<TodayRecommendEntity> getIdGetter() {
        return ID_GETTER;
    }

    @Override
    public EntityProperty<TodayRecommendEntity> getIdProperty() {
        return ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public int getEntityId() {
        return ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return ENTITY_NAME;
    }

    /**
     * Declared after drawingVoIdProperty, so that property is already set when the relation is
     * built. The getter returns the same ToOne that the cursor's put reads.
     */
    public static final RelationInfo<TodayRecommendEntity, ColoringEntity> drawingVoRelation = new RelationInfo<TodayRecommendEntity, ColoringEntity>(INSTANCE,
            ColoringEntity_.__INSTANCE, drawingVoIdProperty, new ToOneGetter<TodayRecommendEntity, ColoringEntity>() {
        @Override
        public ToOne<ColoringEntity> getToOne(TodayRecommendEntity entity) {
            return entity.getDrawingVo();
        }
    });

    /**
     * Reads the ID of a TodayRecommendEntity.
     */
    @Internal
    public static final class TodayRecommendEntityIdGetter implements IdGetter<TodayRecommendEntity> {
        @Override
        public long getId(TodayRecommendEntity object) {
            // Returns the id on the entity, which is what the cursor's getId reports.
            return object.getId();
        }
    }
}
