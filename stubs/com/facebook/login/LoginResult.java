// Stand-in for the Facebook Android SDK (a sign-in service): Facebook sign-in is not available in
// this build, so a login attempt reports an error and no profile ever arrives.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
