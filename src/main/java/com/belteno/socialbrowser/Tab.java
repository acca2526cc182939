/*
 * Groups one browser tab's web view, progress bar and chrome client with the title and icon that
 * the client fills in as pages report them; the icon starts null.
 */
package com.belteno.socialbrowser;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

public final class Tab {
    String title;
    VideoEnabledWebView webView;
    Bitmap icon;
    ProgressBar progressBar;
    VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public Tab(String title, VideoEnabledWebView webView, ProgressBar progressBar, VideoEnabledWebChromeClient chromeClient) {
        this.title = title;
        this.webView = webView;
        this.icon = null;
        this.progressBar = progressBar;
        this.videoEnabledWebChromeClient = chromeClient;
    }
}
