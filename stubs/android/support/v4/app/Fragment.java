// Stand-in for the support library's Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The host activity, set while the fragment is shown. */
    public AppCompatActivity mHost;

    /** Builds the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The fragment's context. */
    public Context getContext() {
        return mHost;
    }

    /** The fragment's activity. */
    public AppCompatActivity getActivity() {
        return mHost;
    }

    /** The result of an activity started through the host's onStartActivityFromFragment. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
