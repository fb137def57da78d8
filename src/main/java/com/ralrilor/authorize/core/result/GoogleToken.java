/*
 * Google sign-in credential built from a GoogleSignInAccount. parse fills only the account id and
 * id token. Expiry, token type, scope and the access token stay unset until their setters are
 * called.
 */
package com.ralrilor.authorize.core.result;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * description : Google 授权凭证, access token 由 server auth code 换取后填入
 */
public class GoogleToken extends BaseToken {
    private GoogleSignInAccount signInAccount;
    private int expiresIn;
    private String tokenType;
    private String idToken;
    private String scope;

    /**
     * The account is kept as it is, so the caller can still reach the full sign-in data through
     * getSignInAccount; a null account throws at getId.
     */
    public static GoogleToken parse(GoogleSignInAccount account) {
        GoogleToken token = new GoogleToken();
        token.signInAccount = account;
        token.setOpenid(account.getId());
        token.idToken = account.getIdToken();
        return token;
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Replaces the id token that parse copied from the account.
     */
    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
