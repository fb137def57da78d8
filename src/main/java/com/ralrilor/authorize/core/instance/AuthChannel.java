package com.ralrilor.authorize.core.instance;

/**
 * description : 一项要向第三方平台申请的授权 (如 Facebook 的 public_profile, email)
 */
public class AuthChannel {
    private final String permission;

    public AuthChannel(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
