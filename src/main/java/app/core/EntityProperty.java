/*
 * Subclass of ObjectBox's Property that only forwards each constructor to the matching super
 * constructor, adding no state or behaviour.
 */
package app.core;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * An ObjectBox property of an entity, as the generated *_ classes declare them.
 */
public class EntityProperty<ENTITY> extends Property<ENTITY> {
    public EntityProperty(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        super(entity, ordinal, id, type, name);
    }

    public EntityProperty(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isVirtual) {
        super(entity, ordinal, id, type, name, isVirtual);
    }

    /**
     * isId marks the entity's id property and dbName sets the property's name in the database;
     * both pass through unchanged.
     */
    public EntityProperty(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                          String dbName) {
        super(entity, ordinal, id, type, name, isId, dbName);
    }
}
