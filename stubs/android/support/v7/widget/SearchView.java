// Stand-in for the support library's SearchView.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    /** onQueryTextChange gets the query each time it changes. */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Unlike the support library, submits never reach the listener; false keeps the
                // default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }
}
