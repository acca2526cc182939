// Stand-in for the support library's Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The host activity, set while the fragment is shown. */
    public e t;

    /** Builds the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The fragment's context. */
    public Context d() {
        return t;
    }

    /** The fragment's activity. */
    public e e() {
        return t;
    }

    /** The result of an activity started through the host's a(Fragment, Intent). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
