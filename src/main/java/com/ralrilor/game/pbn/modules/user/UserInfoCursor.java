/*
 * Writes UserInfo objects to the ObjectBox store through a native cursor in three chained collect
 * calls. The first, flagged first, carries userId, avatar, nickName and accessToken. The second
 * carries openID, lastSyncTime, lastCountTime, changeTime, coin, point and magic. The last,
 * flagged complete, carries uploadTime, createTime and isBindGuest with the entity id. It returns
 * the id that put copies back, and nickName passes through a NullToEmptyStringConverter on the way
 * in.
 */
package com.ralrilor.game.pbn.modules.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * 用户信息
 */
public final class UserInfoCursor extends Cursor<UserInfo> {

    private final static UserInfo_.UserInfoIdGetter idGetter = UserInfo_.__ID_GETTER;
    private final static int userIdColumn = UserInfo_.userId.id;
    private final static int coinColumn = UserInfo_.coin.id;
    private final static int pointColumn = UserInfo_.point.id;
    private final static int magicColumn = UserInfo_.magic.id;
    private final static int avatarColumn = UserInfo_.avatar.id;
    private final static int nickNameColumn = UserInfo_.nickName.id;
    private final static int isBindGuestColumn = UserInfo_.isBindGuest.id;
    private final static int accessTokenColumn = UserInfo_.accessToken.id;
    private final static int openIdColumn = UserInfo_.openId.id;
    private final static int lastSyncTimeColumn = UserInfo_.lastSyncTime.id;
    private final static int lastCountTimeColumn = UserInfo_.lastCountTime.id;
    private final static int changeTimeColumn = UserInfo_.changeTime.id;
    private final static int uploadTimeColumn = UserInfo_.uploadTime.id;
    private final static int createTimeColumn = UserInfo_.createTime.id;
    /**
     * One converter per cursor, matching the converter class declared on UserInfo_.nickName.
     */
    private final NullToEmptyStringConverter nickNameConverter = new NullToEmptyStringConverter();

    public UserInfoCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, UserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(UserInfo entity) {
        String userId = entity.getUserId();
        int __id1 = userId != null ? userIdColumn : 0;
        String avatar = entity.getAvatar();
        int __id5 = avatar != null ? avatarColumn : 0;
        String nickName = entity.getNickName();
        // The converter runs only when nickName is non-null; a null nickName goes out with
        // property id 0, like the other null strings.
        int __id6 = nickName != null ? nickNameColumn : 0;
        String accessToken = entity.getAccessToken();
        int __id8 = accessToken != null ? accessTokenColumn : 0;
        // This call's four string slots are all taken, so openID has to go in the next call's
        // single string slot.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, userId, __id5, avatar,
                __id6, __id6 != 0 ? nickNameConverter.convertToDatabaseValue(nickName) : null,
                __id8, accessToken);
        String openID = entity.getOpenID();
        int __id9 = openID != null ? openIdColumn : 0;
        // The middle call takes id 0 and flag 0, so it neither starts nor finishes the record.
        collect313311(this.cursor, 0, 0,
                __id9, openID, 0, null,
                0, null, 0, null,
                lastSyncTimeColumn, entity.getLastSyncTime(), lastCountTimeColumn, entity.getLastCountTime(),
                changeTimeColumn, entity.getChangeTime(), coinColumn, entity.getCoin(),
                pointColumn, entity.getPoint(), magicColumn, entity.getMagic(),
                0, 0, 0, 0);
        // Only this call receives the entity id and PUT_FLAG_COMPLETE, and its return value is the
        // stored id; isBindGuest is sent as 1 or 0.
        long __assignedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                uploadTimeColumn, entity.getUploadTime(), createTimeColumn, entity.getCreateTime(),
                isBindGuestColumn, entity.isBindGuest() ? 1 : 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
