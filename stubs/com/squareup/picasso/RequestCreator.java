// Stand-in for Picasso's request.
package com.squareup.picasso;

import android.widget.ImageView;

public class RequestCreator {
    /** Flags the callers set; the image view's own scaling fits the drawable. */
    public boolean b;
    public boolean c;
    private final int resId;

    RequestCreator(int resId) {
        this.resId = resId;
    }

    /** Shows the drawable in the view, then runs the callback if there is one. */
    public void into(ImageView view, Runnable callback) {
        view.setImageResource(resId);
        if (callback != null) {
            callback.run();
        }
    }
}
