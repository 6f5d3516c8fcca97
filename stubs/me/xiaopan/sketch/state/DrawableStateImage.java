// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk name in callers: me.xiaopan.sketch.h.a_2.
package me.xiaopan.sketch.state;

/** A drawable resource as loading or error image. */
public class DrawableStateImage implements StateImage {
    private final int resId;

    public DrawableStateImage(int resId) {
        this.resId = resId;
    }

    @Override
    public int getResId() {
        return resId;
    }
}
