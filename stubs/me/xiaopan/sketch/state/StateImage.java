// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
package me.xiaopan.sketch.state;

/** An image shown while loading or on error. */
public interface StateImage {
    int getResId();
}
