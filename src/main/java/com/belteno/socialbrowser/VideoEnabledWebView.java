package com.belteno.socialbrowser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView of every browser tab. With a VideoEnabledWebChromeClient it lets the page's script
 * tell, through "_VideoEnabledWebView", that its HTML5 video ended, and fullscreen then ends too.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (client instanceof VideoEnabledWebChromeClient) {
            final VideoEnabledWebChromeClient chromeClient = (VideoEnabledWebChromeClient) client;
            addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void notifyVideoEnd() {
                    // Script calls arrive off the main thread, where views may not be touched.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            chromeClient.onHideCustomView();
                        }
                    });
                }
            }, "_VideoEnabledWebView");
        }
    }
}
