// Stand-in for the support library's FragmentManager.
package android.support.v4.app;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Shows one fragment at a time in the activity's content area, the view tagged "fragments".
 */
public class FragmentManager {
    private final AppCompatActivity activity;
    private Fragment shown;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Puts the fragment's view into the content area in place of the one before. */
    void show(Fragment fragment) {
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView().findViewWithTag("fragments");
        if (shown != null) {
            shown.mHost = null;
        }
        fragment.mHost = activity;
        container.removeAllViews();
        container.addView(fragment.onCreateView(LayoutInflater.from(activity), container));
        shown = fragment;
    }
}
