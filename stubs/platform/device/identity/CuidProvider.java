// Stand-in for the maker's platform.device.identity library (not published): a stable id of this
// installation, sent as the "cuid" request parameter. A random UUID made once and kept in
// SharedPreferences.
package platform.device.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CuidProvider {
    private static final String PREFS = "device_identity";

    public static synchronized String getCuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
