// Stand-in for the ad SDK's listener. Of its events, the stand-in sends only onAdFailedToLoad.
package com.google.android.gms.ads;

public class AdListener {
    /** a(), b() and c() are the SDK's other ad events; no ad network sends them here. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    /** An ad loaded. */
    public void d() {
    }
}
