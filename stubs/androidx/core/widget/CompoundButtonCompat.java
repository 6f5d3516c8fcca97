// Stand-in for AndroidX core's CompoundButtonCompat (androidx.core, served only by Google's Maven, not
// Maven Central), with the one member that Flexbox 3.0.0 calls; it hands on to the platform.
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class CompoundButtonCompat {
    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
