// Stand-in for the rating prompt's preference store, under the short name the app's code uses.
package a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class e {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    /** The editor of the prompt's preferences. */
    public static SharedPreferences.Editor a(Context context) {
        return prefs(context).edit();
    }

    /** The launch count stored there. */
    public static int c(Context context) {
        return prefs(context).getInt("android_rate_launch_times", 0);
    }
}
