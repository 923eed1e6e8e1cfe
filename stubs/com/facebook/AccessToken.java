// Stand-in for the Facebook SDK (login and share), which is not served; a login never succeeds on its own.
package com.facebook;

public class AccessToken {
    private AccessToken() {
    }

    /**
     * No login ever completes here, so there is never a current token.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
