// Stand-in for the image loader the app calls under this short name. The icons are local
// drawables, so the framework loads them.
package com.a.a;

import android.content.Context;

public class t {

    /** The loader. */
    public static t a(Context context) {
        return new t();
    }

    /** A request for that drawable. */
    public x a(int resId) {
        return new x(resId);
    }
}
