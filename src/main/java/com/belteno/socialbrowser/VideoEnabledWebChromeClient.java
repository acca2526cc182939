/*
 * Handles a web view's fullscreen video, page progress, title, icon and file picking for one entry
 * of a shared tab list. onShowCustomView hides the normal content, moves the player frame into the
 * video container and hooks up end-of-video detection. Playback completion or an error then leads
 * to onHideCustomView, which reverses those steps. isFullscreen, fullscreenContainer and
 * customViewCallback are set together on show and cleared together on hide. Progress, title and
 * icon events update the tab at tabIndex. File chooser requests go to the activity with request
 * code 1, and the page's callback is kept for the result.
 */
package com.belteno.socialbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.List;

public final class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Told true after the player is shown and false after it is hidden; it may be null.
     */
    FullscreenListener fullscreenListener;
    boolean enabled = false;
    /**
     * Index into tabs of the tab this client updates; the constructor does not set it, so it is 0
     * until assigned.
     */
    protected int tabIndex;
    private View contentView;
    private ViewGroup videoContainer;
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;
    private boolean isFullscreen;
    private VideoEnabledWebView webView;
    private View loadingView;
    private Activity activity;
    /**
     * The caller's list; titles, icons and progress are written onto its Tab objects in place.
     */
    private List<Tab> tabs;
    /** The page's file chooser callback, answered from the activity's onActivityResult. */
    ValueCallback<Uri[]> filePathCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView, Activity activity,List<Tab> tabs) {
        this.contentView = activityNonVideoView;
        this.videoContainer = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        isFullscreen = false;
        this.activity=activity;
        this.tabs=tabs;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        try {

            // Without a custom loading view, the platform's default view is used.
            if (loadingView == null) {
                return super.getVideoLoadingProgressView();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                return loadingView;
            }
        } catch (Exception e) {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            onHideCustomView();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion next, so a playback error also
        // leaves fullscreen.
        return false;
    }

    @Override
    public final void onHideCustomView() {
        try {
            // Only acts while fullscreen, so a second call, from completion and then from the web
            // view, does nothing.
            if (isFullscreen) {
                videoContainer.setVisibility(View.INVISIBLE);
                videoContainer.removeView(fullscreenContainer);
                contentView.setVisibility(View.VISIBLE);
                if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                    customViewCallback.onCustomViewHidden();
                }
                // Clearing these together lets the next onShowCustomView start from a clean state.
                isFullscreen = false;
                fullscreenContainer = null;
                customViewCallback = null;

                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreenChanged(false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            if (loadingView != null) {
                // Hides the spinner shown by getVideoLoadingProgressView once the video is ready
                // to play.
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        try {
            // An index outside the list throws, and the catch below ignores it, so a stale
            // tabIndex only skips the update.
            if (tabs.get(tabIndex) != null) {
                // At 100 the bar is hidden; nothing in this class makes it visible again.
                if (progress == 100) {
                    tabs.get(tabIndex).progressBar.setVisibility(View.GONE);
                } else {
                    // Progress for a tab whose web view is not visible does not move the bar.
                    if (tabs.get(tabIndex).webView.getVisibility() == View.VISIBLE) {
                        tabs.get(tabIndex).progressBar.setProgress(progress);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        try {
            super.onReceivedIcon(view, icon);
            // The size check avoids get on an empty list; an index past the end still throws and
            // is swallowed.
            if (icon != null && tabs.size() != 0) {
                tabs.get(tabIndex).icon = icon;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        try {
            // Null or empty titles are ignored, so the tab keeps its previous title.
            if (!TextUtils.isEmpty(title) && tabs.size() != 0) {
                tabs.get(tabIndex).title = title;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        try {
            // The requested orientation is ignored; both overloads share one path.
            onShowCustomView(view, callback);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            // Only FrameLayout custom views are handled; any other view leaves the state unchanged
            // and does not notify the listener.
            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                // Read before the frame is added to the container, which marks which kind of
                // player sits inside.
                View focusedChild = frameLayout.getFocusedChild();
                isFullscreen = true;
                fullscreenContainer = frameLayout;
                customViewCallback = callback;
                contentView.setVisibility(View.INVISIBLE);
                videoContainer.addView(fullscreenContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoContainer.setVisibility(View.VISIBLE);
                if (focusedChild instanceof VideoView) {
                    VideoView videoView = (VideoView) focusedChild;
                    // With this class as listener, the prepared event hides the loading view and
                    // completion or error leaves fullscreen.
                    videoView.setOnPreparedListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                } else if (!(webView == null || !webView.getSettings().getJavaScriptEnabled() || !(focusedChild instanceof SurfaceView))) {
                    // Script that tells the web view's JavaScript interface when the HTML5 video has ended
                    String js = "javascript:";
                    String js2 = js + "var _ytrp_html5_video_last;";
                    // The _last variable stops a second entry into fullscreen on the same video
                    // element from adding a second ended listener.
                    String js3 = (js2 + "var _ytrp_html5_video = document.getElementsByTagName('video')[0];") + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    js = ((js3 + "_ytrp_html5_video_last = _ytrp_html5_video;") + "function _ytrp_html5_video_ended() {") + "_VideoEnabledWebView.notifyVideoEnd();";
                    webView.loadUrl(((js + "}") + "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);") + "}");
                }

                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreenChanged(true);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    @SuppressLint("InlinedApi")
    public final boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Before Lollipop, returning false leaves the request unhandled by this client.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        final Intent intent = fileChooserParams.createIntent();
        try {
            // Request code 1 is the one the activity must match to answer filePathCallback.
            activity.startActivityForResult(intent, 1);
            // Stored only after the chooser starts, so a failed launch leaves any earlier callback
            // in place.
            this.filePathCallback = filePathCallback;
        } catch (ActivityNotFoundException e) {
            // With no activity to pick files, returning false lets the web view treat the request
            // as not handled.
            return false;
        }
        // True commits this client to answering the callback later.
        return true;

    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
