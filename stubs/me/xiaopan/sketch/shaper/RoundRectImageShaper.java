// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk name in callers: me.xiaopan.sketch.g.c_2 (and g.c).
package me.xiaopan.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

/** Cuts the image to a rectangle with round corners of the given radius (px). */
public class RoundRectImageShaper implements ImageShaper {
    private final float radius;

    public RoundRectImageShaper(float radius) {
        this.radius = radius;
    }

    @Override
    public Path getPath(RectF bounds) {
        Path path = new Path();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return path;
    }
}
