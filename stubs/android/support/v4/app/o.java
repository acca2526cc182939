// Stand-in for the support library's FragmentTransaction, under the short name the app's code uses.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

public class o {
    private final FragmentManager manager;
    private Fragment fragment;

    o(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment to show. */
    public void a(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Puts the transaction on the back stack; nothing pops it, so nothing is kept. */
    public void a() {
    }

    /** Commits: the fragment is shown after the current main-thread work. */
    public void c() {
        final Fragment shown = fragment;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.show(shown);
            }
        });
    }
}
