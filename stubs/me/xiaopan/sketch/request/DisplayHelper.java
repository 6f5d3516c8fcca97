// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
package me.xiaopan.sketch.request;

import me.xiaopan.sketch.SketchImageView;

/** One display request, started by commit(). */
public class DisplayHelper {
    private final String uri;
    private final SketchImageView view;

    public DisplayHelper(String uri, SketchImageView view) {
        this.uri = uri;
        this.view = view;
    }

    public DisplayHelper decodeGifImage() {
        view.getOptions().setDecodeGifImage(true);
        return this;
    }

    public void commit() {
        view.displayImage(uri);
    }
}
