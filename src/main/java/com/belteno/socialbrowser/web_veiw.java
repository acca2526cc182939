/*
 * Hosts one or more web pages as tabs for a site named by the launching intent, each tab being a
 * web view, a progress bar and a chrome client kept together in the shared tabs list. onCreate
 * wires the layout's own web view as tab 0 and loads it. A long press on a link posts the link's
 * address to linkHandler, which pops up a menu at the last touch point; its item opens the address
 * in a new, hidden tab. configureAndLoad gives every tab the same settings and page callbacks,
 * which act on the tab at currentTab. Back navigates within the current tab, then closes it, and
 * finishes the activity once no tab is left.
 */
package com.belteno.socialbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class web_veiw extends Activity {
    public AdView adView;
    public LinearLayout progressContainer;
    public RelativeLayout pageContainer;
    public Animation rotateAnimation;
    public AlertDialog dialog = null;
    public Handler linkHandler;
    /**
     * Index into tabs of the tab on screen; page callbacks and back handling act on this tab, and
     * opening a tab from the popup does not change it.
     */
    public int currentTab = 0;
    public boolean isLoading = false;
    public boolean isPaused = false;
    public float touchTolerance = 1000f;
    /**
     * X and Y of the latest finger-down on any tab's web view, in that view's coordinates; the
     * link popup is anchored there.
     */
    public float[] touchPosition = new float[2];
    public RelativeLayout rootLayout;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Shared with every chrome client through createChromeClient.
     */
    List<Tab> tabs = new ArrayList<Tab>();

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press position is recorded; returning false leaves the event to the web
            // view so scrolling and clicks still work.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchPosition[0] = event.getX();
                touchPosition[1] = event.getY();
            }
            return false;
        }
    };

    public web_veiw() {
        // Built in the constructor, the handler runs on the thread that creates the activity.
        // Messages arrive from requestFocusNodeHref, whose data bundle carries the href under the
        // key "url"; when the press was not on a link the value is null and the message is simply
        // consumed.
        linkHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final String url = (String) msg.getData().get("url");
                if (url != null) {
                    // A 1x1 transparent view serves as the popup's anchor, placed at the recorded
                    // touch point so the menu appears where the finger was.
                    final View tempView = new View(web_veiw.this);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
                    tempView.setLayoutParams(layoutParams);
                    tempView.setBackgroundColor(Color.TRANSPARENT);
                    // Inserted just below the last child of rootLayout, so that last child keeps
                    // drawing on top.
                    rootLayout.addView(tempView, (rootLayout.getChildCount() - 1));
                    tempView.setX(touchPosition[0]);
                    tempView.setY(touchPosition[1]);
                    PopupMenu popup = new PopupMenu(web_veiw.this, tempView);
                    MenuInflater menuInflater = popup.getMenuInflater();
                    menuInflater.inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @SuppressLint({"WrongConstant"})
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                default: {
                                    break;
                                }
                                case R.id.open_new_tab: {
                                    // A new tab's parts are built in order: a progress bar before
                                    // the last child of progressContainer, a web view before the
                                    // last child of pageContainer, then a chrome client bound to
                                    // that web view.
                                    LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            0f
                                    );
                                    final ProgressBar progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
                                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
                                    progressBar.setLayoutParams(progressBarParams);
                                    progressContainer.addView(progressBar, progressContainer.getChildCount() - 1);

                                    LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            1f
                                    );
                                    VideoEnabledWebView webView = new VideoEnabledWebView(getApplicationContext());
                                    webView.setLayoutParams(webViewParams);
                                    pageContainer.addView(webView, pageContainer.getChildCount() - 1);

                                    VideoEnabledWebChromeClient chromeClient = createChromeClient(webView);

                                    // Both start hidden, so the page loads in the background while
                                    // the visible tab stays unchanged.
                                    webView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);

                                    tabs.add(new Tab("", webView, progressBar, chromeClient));
                                    if (tabs.size() != 1) {
                                        tabs.get(tabs.size() - 1).webView.setVisibility(View.GONE);
                                        tabs.get(tabs.size() - 1).progressBar.setVisibility(View.GONE);
                                    }

                                    // The new tab is last in the list; with two tabs already open
                                    // the list grows to three and the new tab's index is 2, which
                                    // configureAndLoad stores in its chrome client.
                                    final int tabIndex = tabs.size() - 1;
                                    configureAndLoad(tabIndex, webView, url, chromeClient);

                                    rotateAnimation = AnimationUtils.loadAnimation(web_veiw.this, R.anim.rotate);
                                }
                            }
                            return false;
                        }
                    });
                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                            // Removing the anchor on dismiss keeps rootLayout from collecting one
                            // stray view per long press; the null check covers an anchor that is
                            // already detached.
                            ViewGroup parent = (ViewGroup) tempView.getParent();
                            if (parent != null) {
                                parent.removeView(tempView);
                            }
                        }
                    });
                    popup.show();
                }
                return true;
            }
        });
    }

    public final VideoEnabledWebChromeClient createChromeClient(VideoEnabledWebView webView) {
        // Every tab's chrome client gets the same video containers from the layout, the activity
        // and the shared tabs list; only the web view and a freshly inflated loading view differ
        // between tabs.
        final VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(
                findViewById(R.id.nonVideoLayout),
                (ViewGroup) findViewById(R.id.videoLayout),
                getLayoutInflater().inflate(R.layout.view_load_vedio, null),
                webView,
                this,
                tabs
        );
        chromeClient.fullscreenListener = new VideoEnabledWebChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Entering fullscreen hides the status bar and keeps the screen awake through
                // window flags, and on API 14 and up also hides the navigation bar and lays
                // content out under it.
                if (isFullscreen) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(layoutParams);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                } else {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    // Leaving fullscreen clears exactly the two flags set on entry and keeps
                    // every other window flag.
                    layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(layoutParams);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Restores the normal system bars once the window flags above are cleared.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        };
        return chromeClient;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureAndLoad(final int tabIndex, final VideoEnabledWebView webView, String url, final VideoEnabledWebChromeClient chromeClient) {
        // Set initial tab index inside the ChromeClient
        chromeClient.tabIndex = tabIndex;

        // Configure WebView settings directly inside the tab's own WebView
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // With JavaScript allowed to open windows and multiple windows supported, window-open
        // requests go to the chrome client's onCreateWindow instead of replacing the current page.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // File URLs are refused while content provider URLs stay allowed.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // API 19 and up draw the web view on a hardware layer; older versions use a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, https pages may not load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        webView.setLongClickable(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Asks the web view for the href of the node under the last touch; the answer
                // reaches linkHandler as a message. Returning true consumes the long click so the
                // web view's own long-press handling does not also run.
                webView.requestFocusNodeHref(linkHandler.obtainMessage());
                return true;
            }
        });

        webView.setWebChromeClient(chromeClient);
        // The shared touch listener records where each press lands, which linkHandler later reads
        // to place the popup.
        webView.setOnTouchListener(touchListener);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @SuppressLint({"WrongConstant"})
            @Override
            public void onPageFinished(WebView view, String url) {
                // Acts on the tab at currentTab, not on the view passed in; if currentTab is out
                // of range the exception is swallowed and only the base call runs.
                try {
                    if (tabs.get(currentTab) != null) {
                        if (tabs.get(currentTab).progressBar.getVisibility() == View.VISIBLE) {
                            tabs.get(currentTab).progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception exception) {
                }
                super.onPageFinished(view, url);
            }

            @SuppressLint({"WrongConstant"})
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // The bar of the tab at currentTab is shown only when that tab's web view is
                // visible; hidden or missing tabs leave it unchanged.
                try {
                    if (tabs.get(currentTab) != null) {
                        if (tabs.get(currentTab).webView.getVisibility() == View.VISIBLE) {
                            tabs.get(currentTab).progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception exception) {
                }
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https addresses return false so the web view loads them itself. Any
                // other scheme, such as tel: or mailto:, is never loaded in the page: it is handed
                // to an outside app when one is installed to view it, and dropped otherwise. If
                // starting that app throws, false lets the web view try the address.
                try {
                    if (URLUtil.isNetworkUrl(url)) {
                        return false;
                    }
                    if (isPackageInstalled(url)) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                    return true;
                } catch (Exception unused) {
                    return false;
                }
            }
        });

        webView.loadUrl(url);
    }

    @SuppressLint({"WrongConstant"})
    public final boolean isPackageInstalled(String url) {
        try {
            // The package looked up is that of the installed app that views this URL, or the
            // string as given when none does. Only NameNotFoundException maps to false; other
            // exceptions reach the caller.
            ComponentName viewer = new Intent("android.intent.action.VIEW", Uri.parse(url)).resolveActivity(getPackageManager());
            getPackageManager().getPackageInfo(viewer != null ? viewer.getPackageName() : url, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        // Back first steps back in the current tab's history. When the tab has none, its web view
        // and progress bar are removed and the tab dropped, and the last remaining tab becomes
        // current and visible. For example, with tabs A and B and B current, B is closed and A,
        // index 0, is shown. Only when the list empties does the activity's normal back handling
        // run.
        if (tabs.size() != 0) {
            if (tabs.get(currentTab).webView.canGoBack()) {
                tabs.get(currentTab).webView.goBack();
                return;
            } else if (!tabs.get(currentTab).webView.canGoBack() && tabs.size() != 0) {
                pageContainer.removeView(tabs.get(currentTab).webView);
                if (tabs.get(currentTab).progressBar != null) {
                    progressContainer.removeView(tabs.get(currentTab).progressBar);
                }
                pageContainer.removeView(tabs.get(currentTab).webView);
                tabs.remove(currentTab);
                if (tabs.size() != 0) {
                    currentTab = tabs.size() - 1;
                    tabs.get(currentTab).webView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        super.onBackPressed();
        // The ad view is only set up for links other than youtube.com
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 answers the chooser that the current tab's page opened.
        if (requestCode == 1) {
            // The file chooser result goes to the callback held by the current tab's chrome
            // client: the picked Uri, or null when the user cancelled or no data came back.
            // Clearing it afterwards marks the request as answered.
            VideoEnabledWebChromeClient chromeClient = tabs.get(currentTab).videoEnabledWebChromeClient;
            chromeClient.filePathCallback.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null);
            chromeClient.filePathCallback = null;
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this runs first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_veiw);

        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Tab 0 reuses the web view and progress bar from the layout instead of building new ones
        // as the popup does.
        VideoEnabledWebView webView = findViewById(R.id.wv);
        progressContainer = findViewById(R.id.rel_web_view);
        pageContainer = findViewById(R.id.nonVideoLayout);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        rootLayout = findViewById(R.id.relatave);
        // The launching intent must carry a non-null "link" extra, since it is compared with
        // equals before any check.
        String link = getIntent().getStringExtra("link");

        VideoEnabledWebChromeClient chromeClient = createChromeClient(webView);

        tabs.add(new Tab("", webView, progressBar, chromeClient));

        VideoEnabledWebView targetWebView;
        String urlString;

        if (link.equals("accounts.snapchat.com")) {
            targetWebView = tabs.get(0).webView;
            urlString = "https://accounts.snapchat.com/accounts/login?continue=https%3A%2F%2Faccounts.snapchat.com%2Faccounts%2Fwelcome";
        }else{
            targetWebView = tabs.get(0).webView;
            urlString = "https://www." + link;
        }
        configureAndLoad(0, targetWebView, urlString, chromeClient);

        // The banner ad is requested for every link but one; the listener then shows or hides
        // adView according to the load result.
        if (!link.equals("youtube.com")) {
            adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new WebViewAdListener(this));
        }

    }

}
