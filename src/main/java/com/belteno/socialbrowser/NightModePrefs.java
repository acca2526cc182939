package com.belteno.socialbrowser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives access to the preferences that hold the night mode setting.
 */
public final class NightModePrefs {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * The file "education-dark-mode" holds the "IsNightMode" key that
     * MainActivity reads.
     */
    int mode = Context.MODE_PRIVATE;

    public NightModePrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("education-dark-mode",
                mode);
        editor = prefs.edit();
    }
}
