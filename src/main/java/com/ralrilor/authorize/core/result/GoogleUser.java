/*
 * Google profile that adds a separate id field to the base user, set only through setId.
 */
package com.ralrilor.authorize.core.result;

public class GoogleUser extends BaseUser {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
