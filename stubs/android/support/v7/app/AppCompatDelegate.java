// Stand-in for the support library's AppCompatDelegate night mode.
package android.support.v7.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    /** The app's night mode: MODE_NIGHT_NO, MODE_NIGHT_YES, or -1 as the system says. */
    static int sDefaultNightMode = -1;

    public static void setDefaultNightMode(int mode) {
        sDefaultNightMode = mode;
    }
}
