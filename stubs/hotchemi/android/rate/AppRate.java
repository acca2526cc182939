// Stand-in for the android-rate rating prompt.
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a store rating once it is due: not turned down, launched at least launchTimes times, at
 * least installDate days after install and remindInterval days after the last "later".
 */
public class AppRate {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static AppRate instance;
    /** The app's context. */
    public Context context;
    /** Days after install before it asks. */
    public int installDate;
    /** Launches before it asks. */
    public int launchTimes;
    /** Days between reminders. */
    public int remindInterval;

    private AppRate(Context context) {
        this.context = context;
    }

    /** The app's one prompt object. */
    public static AppRate with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppRate(app);
        }
        return instance;
    }

    /** Shows the prompt when it is due, and says whether it did. */
    public static boolean showRateDialogIfMeetsConditions(final Activity activity) {
        AppRate rate = with(activity);
        SharedPreferences prefs = PreferenceHelper.getPreferences(activity);
        final long now = System.currentTimeMillis();
        if (!prefs.getBoolean("android_rate_is_agree_show_dialog", true)
                || PreferenceHelper.getLaunchTimes(activity) < rate.launchTimes
                || now - prefs.getLong("android_rate_install_date", 0) < rate.installDate * DAY
                || now - prefs.getLong("android_rate_remind_interval", 0) < rate.remindInterval * DAY) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.getPreferencesEditor(activity).putBoolean("android_rate_is_agree_show_dialog", false).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.getPreferencesEditor(activity).putLong("android_rate_remind_interval", now).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.getPreferencesEditor(activity).putBoolean("android_rate_is_agree_show_dialog", false).apply();
                    }
                })
                .show();
        return true;
    }
}
