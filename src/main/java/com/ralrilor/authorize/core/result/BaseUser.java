/*
 * Profile fields that a platform returns for the signed-in user, written only through setters.
 */
package com.ralrilor.authorize.core.result;

/**
 * description : 第三方平台的用户资料
 */
public class BaseUser {
    private String openId;
    private String nickname;
    private String headImageUrl;
    private int sex;
    /**
     * Starts true, so a user counts as empty until a caller explicitly sets it to false after
     * filling in the profile.
     */
    private boolean empty = true;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
