// Stand-in for the support library's FragmentManager.
package android.support.v4.app;

import android.support.v7.app.e;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Shows one fragment at a time in the activity's content area, the view tagged "fragments".
 */
public class FragmentManager {
    private final e activity;
    private Fragment shown;

    public FragmentManager(e activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public o a() {
        return new o(this);
    }

    /** Puts the fragment's view into the content area in place of the one before. */
    void show(Fragment fragment) {
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView().findViewWithTag("fragments");
        if (shown != null) {
            shown.t = null;
        }
        fragment.t = activity;
        container.removeAllViews();
        container.addView(fragment.a(LayoutInflater.from(activity), container));
        shown = fragment;
    }
}
