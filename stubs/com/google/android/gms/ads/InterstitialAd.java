// Stand-in for the ad SDK's interstitial ad. No ad network is reached: no ad loads, no event is
// sent, and showing shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The part that shows the ad. */
    public final InterstitialAd a = this;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Shows the ad if one has loaded. */
    public void show() {
    }
}
