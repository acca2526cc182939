// Stand-in for the ad SDK's interstitial ad, under the short name the app's code uses. No ad
// network is reached: no ad loads, no event is sent, and showing shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    /** The part that shows the ad. */
    public final g a = this;

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
    }

    public void a(AdListener listener) {
    }

    /** Shows the ad if one has loaded. */
    public void b() {
    }
}
