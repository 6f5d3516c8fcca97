// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk names in callers: me.xiaopan.sketch.d_2.a(ctx) = Sketch.with(ctx), .a(uri, view) = display,
// .c() = decodeGifImage, .k() = commit.
package me.xiaopan.sketch;

import android.content.Context;

import me.xiaopan.sketch.request.DisplayHelper;

public class Sketch {
    private Sketch() {
    }

    public static Sketch with(Context context) {
        return new Sketch();
    }

    public DisplayHelper display(String uri, SketchImageView view) {
        return new DisplayHelper(uri, view);
    }
}
