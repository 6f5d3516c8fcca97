// Stand-in for the Facebook Android SDK (a sign-in service): Facebook sign-in is not available in
// this build, so a login attempt reports an error and no profile ever arrives.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** No sign-in activity runs, so no result belongs to Facebook. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
