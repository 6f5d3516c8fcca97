/*
 * Stands in for the maker's photo picker (platform.photo.picker), which is not published: a plain
 * stand-in over the device's own gallery. pickPhoto opens PhotoPickerConfig's picker activity for
 * one image; handleResult hands the picked file paths to the caller's callback.
 */
package platform.photo.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

    /** The request code under which the picker answers. */
    public static final int REQUEST_CODE = 2001;
    /** The result extra: the picked images as local file paths. */
    public static final String EXTRA_RESULT = "bundle_result";

    public interface PhotoPickCallback {
        void onPhotosPicked(List<String> photos);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerConfig.getInstance().getPickerActivityClass());
        intent.putExtra("bundle_max_choose_count", 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, PhotoPickCallback callback) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> photos = data.getStringArrayListExtra(EXTRA_RESULT);
        callback.onPhotosPicked(photos != null ? photos : new ArrayList<String>());
    }
}
