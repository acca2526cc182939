// Stand-in for the support library's ActivityCompat permission request, under the short name the
// app's code uses.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class a_2 {
    /** Asks for the permissions; before Android 6 they are granted at install. */
    public static void a(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 0);
        }
    }
}
