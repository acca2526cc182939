// Stand-in for the rating-prompt library the app calls under this short name.
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a store rating once it is due: not turned down, launched at least c times, at least
 * b_3 days after install and d days after the last "later".
 */
public class a_2 {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static a_2 instance;
    /** The app's context. */
    public Context a_5;
    /** Days after install before it asks. */
    public int b_3;
    /** Launches before it asks. */
    public int c;
    /** Days between reminders. */
    public int d;

    private a_2(Context context) {
        a_5 = context;
    }

    /** The app's one prompt object. */
    public static a_2 a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.a_5 != app) {
            instance = new a_2(app);
        }
        return instance;
    }

    /** Shows the prompt when it is due, and says whether it did. */
    public static boolean a(final Activity activity) {
        a_2 rate = a((Context) activity);
        SharedPreferences prefs = e.prefs(activity);
        final long now = System.currentTimeMillis();
        if (!prefs.getBoolean("android_rate_asks", true) || e.c(activity) < rate.c
                || now - prefs.getLong("android_rate_install_date", 0) < rate.b_3 * DAY
                || now - prefs.getLong("android_rate_later_date", 0) < rate.d * DAY) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e.a(activity).putBoolean("android_rate_asks", false).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e.a(activity).putLong("android_rate_later_date", now).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e.a(activity).putBoolean("android_rate_asks", false).apply();
                    }
                })
                .show();
        return true;
    }
}
