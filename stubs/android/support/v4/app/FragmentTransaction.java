// Stand-in for the support library's FragmentTransaction.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

public class FragmentTransaction {
    private final FragmentManager manager;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment to show. */
    public void replace(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Puts the transaction on the back stack; nothing pops it, so nothing is kept. */
    public void addToBackStack() {
    }

    /** Commits: the fragment is shown after the current main-thread work. */
    public void commit() {
        final Fragment shown = fragment;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.show(shown);
            }
        });
    }
}
