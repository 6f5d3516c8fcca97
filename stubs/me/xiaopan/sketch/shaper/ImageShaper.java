// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk name in callers: me.xiaopan.sketch.g.b_2.
package me.xiaopan.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

/** The outline an image is cut to. */
public interface ImageShaper {
    Path getPath(RectF bounds);
}
