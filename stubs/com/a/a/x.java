// Stand-in for the image loader's request, under the short name the app's code uses.
package com.a.a;

import android.widget.ImageView;

public class x {
    /** Flags the callers set; the image view's own scaling fits the drawable. */
    public boolean b;
    public boolean c;
    private final int resId;

    x(int resId) {
        this.resId = resId;
    }

    /** Shows the drawable in the view, then runs the callback if there is one. */
    public void a(ImageView view, Runnable callback) {
        view.setImageResource(resId);
        if (callback != null) {
            callback.run();
        }
    }
}
