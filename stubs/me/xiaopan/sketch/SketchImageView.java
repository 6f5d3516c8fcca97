// Stand-in for the Sketch image library (me.xiaopan.sketch), which no registry serves. Written from
// the app's calls only; images load through the app's ImageLoader (Picasso).
// Shrunk names in callers map as: a(String) = displayImage, a(int) = displayResourceImage.
package me.xiaopan.sketch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirenix.app000005.common.utils.ImageLoader;

import me.xiaopan.sketch.request.DisplayOptions;

/** An ImageView that shows an image by URI with its DisplayOptions (placeholder, error image, shape). */
public class SketchImageView extends ImageView {
    private DisplayOptions options = new DisplayOptions();
    private final RectF bounds = new RectF();

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
        invalidate();
    }

    public void displayImage(String uri) {
        if (options.hasSize()) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        ImageLoader.displayImageWithCallback(this, uri, options.getLoadingImage(), options.getErrorImage(), null);
    }

    public void displayResourceImage(int drawableResId) {
        setImageResource(drawableResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (options.getImageShaper() == null) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Path path = options.getImageShaper().getPath(bounds);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
