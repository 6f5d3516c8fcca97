/*
 * Stands in for the maker's photo picker configuration (platform.photo.picker): it names the
 * activity that picks photos, here the gallery stand-in PhotoPickerActivity.
 */
package platform.photo.picker;

import android.app.Activity;

public class PhotoPickerConfig {

    private static final PhotoPickerConfig INSTANCE = new PhotoPickerConfig();

    public static PhotoPickerConfig getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getPickerActivityClass() {
        return PhotoPickerActivity.class;
    }
}
