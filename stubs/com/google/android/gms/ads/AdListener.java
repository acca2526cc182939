// Stand-in for the ad SDK's listener. Of its events, the stand-in sends only onAdFailedToLoad.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void b() {
    }

    /** The ad opened. */
    public void c() {
    }

    /** An ad loaded. */
    public void d() {
    }
}
