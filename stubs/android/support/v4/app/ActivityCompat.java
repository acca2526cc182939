// Stand-in for the support library's ActivityCompat permission request.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    /** Asks for the permissions; before Android 6 they are granted at install. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 0);
        }
    }
}
