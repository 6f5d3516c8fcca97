// Stand-in for the Facebook Android SDK (a sign-in service): Facebook sign-in is not available in
// this build, so a login attempt reports an error and no profile ever arrives.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
