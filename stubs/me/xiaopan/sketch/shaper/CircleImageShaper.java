// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk name in callers: me.xiaopan.sketch.g.a_2.
package me.xiaopan.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

/** Cuts the image to the largest circle in its bounds. */
public class CircleImageShaper implements ImageShaper {
    @Override
    public Path getPath(RectF bounds) {
        Path path = new Path();
        path.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        return path;
    }
}
