// Stand-in for AndroidX core's ViewCompat (androidx.core, served only by Google's Maven, not Maven
// Central), with the one member that Flexbox 3.0.0's FlexboxLayout calls; it hands on to the platform.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
