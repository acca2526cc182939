// Stand-in for the support library's Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates menus into this toolbar's menu. */
    public MenuInflater getMenuInflater() {
        return new MenuInflater(getContext());
    }
}
