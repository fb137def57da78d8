/*
 * Describes the LoginDialogEntity type to ObjectBox: its names, entity id, cursor factory, id
 * getter and the three properties id, code and showTime. Static fields initialize top to bottom,
 * so __INSTANCE exists before the Property objects that take it. LoginDialogEntityCursor reads
 * each property's id from here to address its columns, and every interface method just returns one
 * of these constants.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 弹窗信息缓存表
 */
public final class LoginDialogEntity_ implements EntityInfo<LoginDialogEntity> {

    // Leave initializing properties here, on top, so that they are accessible below
    public final static Class<LoginDialogEntity> __ENTITY_CLASS = LoginDialogEntity.class;
    public final static String __DB_NAME = "LoginDialogEntity";
    public final static String __ENTITY_NAME = "LoginDialogEntity";
    public final static int __ENTITY_ID = 22;
    /**
     * Factory the store uses to create LoginDialogEntityCursor instances for this type.
     */
    public final static CursorFactory<LoginDialogEntity> __CURSOR_FACTORY = new LoginDialogEntityCursor.Factory();
    @Internal
    public final static LoginDialogEntityIdGetter __ID_GETTER = new LoginDialogEntityIdGetter();
    public final static LoginDialogEntity_ __INSTANCE = new LoginDialogEntity_();
    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id the
     * cursor reads through .id; true marks this as the id property.
     */
    public final static Property<LoginDialogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<LoginDialogEntity> code = new Property<>(__INSTANCE, 1, 2, String.class, "code");
    public final static Property<LoginDialogEntity> showTime = new Property<>(__INSTANCE, 2, 3, long.class, "showTime");
    /**
     * Entries follow the position arguments 0, 1 and 2 and must keep that order.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            code,
            showTime
    };
    public final static Property<LoginDialogEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<LoginDialogEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<LoginDialogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<LoginDialogEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LoginDialogEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Shared through __ID_GETTER with LoginDialogEntityCursor.getId; it returns the id held by the
     * entity object.
     */
    @Internal
    public static final class LoginDialogEntityIdGetter implements IdGetter<LoginDialogEntity> {
        @Override
        public long getId(LoginDialogEntity object) {
            return object.getId();
        }
    }

}
