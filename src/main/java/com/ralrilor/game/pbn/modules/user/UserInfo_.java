/*
 * Describes the UserInfo type to ObjectBox: its names, entity id, cursor factory, id getter and
 * fifteen properties. Static fields initialize top to bottom, so __INSTANCE exists before the
 * Property objects built with it. UserInfoCursor reads each property's id from here to address its
 * columns, and the interface methods return these constants.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 用户信息
 */
public final class UserInfo_ implements EntityInfo<UserInfo> {

    // Leave initializing properties here, on top, so that they are accessible below
    public final static Class<UserInfo> __ENTITY_CLASS = UserInfo.class;
    public final static String __DB_NAME = "UserInfo";
    public final static String __ENTITY_NAME = "UserInfo";
    public final static int __ENTITY_ID = 9;
    public final static CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();
    @Internal
    public final static UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();
    public final static UserInfo_ __INSTANCE = new UserInfo_();
    /**
     * The second argument is the position in __ALL_PROPERTIES and the third the property id.
     * Positions run 0 to 14 while the ids skip around; magic, for example, sits at position 4 with
     * id 13, so columns must be addressed through .id.
     */
    public final static Property<UserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserInfo> userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public final static Property<UserInfo> coin = new Property<>(__INSTANCE, 2, 3, int.class, "coin");
    public final static Property<UserInfo> point = new Property<>(__INSTANCE, 3, 4, int.class, "point");
    public final static Property<UserInfo> magic = new Property<>(__INSTANCE, 4, 13, int.class, "magic");
    public final static Property<UserInfo> avatar = new Property<>(__INSTANCE, 5, 5, String.class, "avatar");
    /**
     * nickName spells out its database name and declares NullToEmptyStringConverter with a String
     * type; UserInfoCursor holds a converter of the same class and applies it when writing.
     */
    public final static Property<UserInfo> nickName = new Property<>(__INSTANCE, 6, 11, String.class, "nickName", false, "nickName", NullToEmptyStringConverter.class, String.class);
    public final static Property<UserInfo> isBindGuest = new Property<>(__INSTANCE, 7, 12, boolean.class, "isBindGuest");
    public final static Property<UserInfo> accessToken = new Property<>(__INSTANCE, 8, 8, String.class, "accessToken");
    /**
     * The Java field is openId but the property name is "openID", matching the getOpenID accessor
     * the cursor calls.
     */
    public final static Property<UserInfo> openId = new Property<>(__INSTANCE, 9, 9, String.class, "openID");
    public final static Property<UserInfo> lastSyncTime = new Property<>(__INSTANCE, 10, 10, long.class, "lastSyncTime");
    public final static Property<UserInfo> lastCountTime = new Property<>(__INSTANCE, 11, 14, long.class, "lastCountTime");
    public final static Property<UserInfo> changeTime = new Property<>(__INSTANCE, 12, 21, long.class, "changeTime");
    public final static Property<UserInfo> uploadTime = new Property<>(__INSTANCE, 13, 22, long.class, "uploadTime");
    public final static Property<UserInfo> createTime = new Property<>(__INSTANCE, 14, 23, long.class, "createTime");
    /**
     * Entries follow the position arguments 0 to 14 and must stay in that order.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            userId,
            coin,
            point,
            magic,
            avatar,
            nickName,
            isBindGuest,
            accessToken,
            openId,
            lastSyncTime,
            lastCountTime,
            changeTime,
            uploadTime,
            createTime
    };
    public final static Property<UserInfo> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Shared through __ID_GETTER with UserInfoCursor.getId; it returns the id held by the entity
     * object.
     */
    @Internal
    public static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo object) {
            return object.getId();
        }
    }

}
