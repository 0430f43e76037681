package com.facebook;

/** Stand-in for Facebook's access token, there only when set: sign-in is not rebuilt. */
public class AccessToken {

    private static AccessToken current;
    private final String token;
    private final long expires;

    public AccessToken(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept only in a static field here; the real SDK also caches the token and broadcasts the
     * change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return expires < System.currentTimeMillis();
    }
}
