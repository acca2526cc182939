// Stand-in for the support library's ContextCompat permission check, under the short name the app's
// code uses.
package android.support.v4.a;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
