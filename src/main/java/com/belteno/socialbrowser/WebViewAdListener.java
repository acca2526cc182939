/*
 * Shows the activity's banner ad only once an ad has actually loaded, and hides it without keeping
 * its layout space when loading fails; both callbacks first let the base listener run.
 */
package com.belteno.socialbrowser;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gms.ads.AdListener;

final class WebViewAdListener extends AdListener {
    final web_veiw activity;

    WebViewAdListener(web_veiw activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint(value = {"WrongConstant"})
    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.adView.setVisibility(View.GONE);
    }

    @SuppressLint(value = {"WrongConstant"})
    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
