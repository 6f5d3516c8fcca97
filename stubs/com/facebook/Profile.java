// Stand-in for the Facebook Android SDK (a sign-in service): Facebook sign-in is not available in
// this build, so a login attempt reports an error and no profile ever arrives.
package com.facebook;

import android.net.Uri;

public class Profile {
    private String name;

    /** Nobody is signed in: no profile. */
    public static Profile getCurrentProfile() {
        return null;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.EMPTY;
    }
}
