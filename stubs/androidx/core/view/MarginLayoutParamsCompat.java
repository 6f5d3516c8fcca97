// Stand-in for AndroidX core's MarginLayoutParamsCompat (androidx.core, served only by Google's
// Maven, not Maven Central), with the members that Flexbox 3.0.0 calls; they hand on to the platform.
package androidx.core.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {
    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
