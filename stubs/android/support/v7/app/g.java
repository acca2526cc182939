// Stand-in for the support library's AppCompatDelegate night mode, under the short name the app's
// code uses.
package android.support.v7.app;

public class g {
    /** The app's night mode: 1 day, 2 night, -1 as the system says. */
    static int a = -1;

    public static void d(int mode) {
        a = mode;
    }
}
