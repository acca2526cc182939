// Stand-in for the Picasso image loader. The icons are local drawables, so the framework loads
// them.
package com.squareup.picasso;

import android.content.Context;

public class Picasso {

    /** The loader. */
    public static Picasso with(Context context) {
        return new Picasso();
    }

    /** A request for that drawable. */
    public RequestCreator load(int resId) {
        return new RequestCreator(resId);
    }
}
