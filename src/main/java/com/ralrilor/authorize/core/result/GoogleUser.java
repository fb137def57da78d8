package com.ralrilor.authorize.core.result;

public class GoogleUser extends BaseUser {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
