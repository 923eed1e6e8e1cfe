// Stand-in for the Facebook SDK (login and share), which is not served; a login never succeeds on its own.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
