// Stand-in for the android-rate prompt's preference store.
package hotchemi.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    /** The editor of the prompt's preferences. */
    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getPreferences(context).edit();
    }

    /** The launch count stored there. */
    public static int getLaunchTimes(Context context) {
        return getPreferences(context).getInt("android_rate_launch_times", 0);
    }
}
