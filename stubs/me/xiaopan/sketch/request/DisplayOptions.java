// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk names in callers (class me.xiaopan.sketch.f.j) map as: a(ImageShaper) = setImageShaper,
// b(int) / b(StateImage) = setLoadingImage, a(int) / a(StateImage) = setErrorImage,
// a(int, int) = setResize, c(int, int) = setShapeSize, b(boolean) = setDecodeGifImage.
package me.xiaopan.sketch.request;

import me.xiaopan.sketch.shaper.ImageShaper;
import me.xiaopan.sketch.state.StateImage;

/** How a SketchImageView shows its image. */
public class DisplayOptions {
    private ImageShaper imageShaper;
    private int loadingImage;
    private int errorImage;
    private int width;
    private int height;
    private boolean decodeGifImage;

    public ImageShaper getImageShaper() {
        return imageShaper;
    }

    public DisplayOptions setImageShaper(ImageShaper imageShaper) {
        this.imageShaper = imageShaper;
        return this;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public DisplayOptions setLoadingImage(int drawableResId) {
        this.loadingImage = drawableResId;
        return this;
    }

    public DisplayOptions setLoadingImage(StateImage image) {
        return setLoadingImage(image == null ? 0 : image.getResId());
    }

    public int getErrorImage() {
        return errorImage;
    }

    public DisplayOptions setErrorImage(int drawableResId) {
        this.errorImage = drawableResId;
        return this;
    }

    public DisplayOptions setErrorImage(StateImage image) {
        return setErrorImage(image == null ? 0 : image.getResId());
    }

    /** The image is cut to this size (centre crop). */
    public DisplayOptions setResize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** The image is shaped at this size (centre crop). */
    public DisplayOptions setShapeSize(int width, int height) {
        return setResize(width, height);
    }

    public boolean hasSize() {
        return width > 0 && height > 0;
    }

    /** GIFs are decoded (Picasso shows their first frame). */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }
}
