package com.facebook;

import java.util.Date;

/** Stand-in for Facebook's access token: sign-in is not rebuilt, so a token is there only when set. */
public class AccessToken {

    private static AccessToken current;
    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return expires.before(new Date());
    }
}
