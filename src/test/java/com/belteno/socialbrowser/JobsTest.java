/*
 * Drives each job a user can do in the app, end to end, under Robolectric. The static helpers
 * build the real activities, tap views found by id, and step the main looper so that posted work
 * and delayed starts run before each assertion. RulesTest reuses the same helpers. The helpers
 * build on one another: browse runs main() first, and start checks that an intent names the
 * expected activity before building that activity. Tests that write preferences with setRateDates
 * then tap Home before they look for the rating prompt.
 */
package com.belteno.socialbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One test for each job, run as the app itself joins its parts. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Milliseconds in one day, 24 * 60 * 60 * 1000 = 86,400,000, used to back-date the stored
     * rating times.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Moves the paused main looper's clock one second ahead and runs everything that falls due by
     * then, so posted runnables and short delays have finished before the caller asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MainActivity main() {
        // setup() takes the activity through create, start, resume and visible, and the idle that
        // follows lets work posted during start-up run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the intent names another activity than the caller expects; a null
        // component would fail here too, with a NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the bottom bar's item at this position: Home, Menu, Favourites, store page. */
    static void bottom(Activity main, int position) {
        ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(position).performClick();
        // Idling runs whatever the selection posted before the caller looks at the screen.
        idle();
    }

    /** Taps the drawer's item at this position. */
    static void drawer(Activity main, int position) {
        ((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(position).performClick();
        idle();
    }

    static GridLayout grid(Activity activity, int id) {
        // The view with this id wraps the grid as its first child, so this unwraps it.
        return (GridLayout) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    static List<String> names(GridLayout grid) {
        // Reads each cell's R.id.name text in child order, so the list follows the order the grid
        // shows; an empty grid gives an empty list.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static SearchView search(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbarmainac);
        // The search field is the action view of the search_v item in the main toolbar's menu, so
        // that menu must already be built, which main() makes sure of.
        return (SearchView) toolbar.getMenu().findItem(R.id.search_v).getActionView();
    }

    /** Opens the site at this grid position as a tap does, and the browser with the intent sent. */
    static web_veiw browse(MainActivity main, int position) {
        // Taps the cell's R.id.row view; getNextStartedActivity then removes the queued intent, so
        // a second call would return the next intent or null.
        grid(main, R.id.rec_main).getChildAt(position).findViewById(R.id.row).performClick();
        return start(web_veiw.class, shadowOf(main).getNextStartedActivity());
    }

    static web_veiw browse(String link) {
        // Runs main() first, as the app would, then builds the browser from a hand-made intent
        // whose link extra is a bare host, the form that a grid tap sends.
        main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), web_veiw.class).putExtra("link", link);
        return start(web_veiw.class, intent);
    }

    static String loaded(Tab tab) {
        return shadowOf(tab.webView).getLastLoadedUrl();
    }

    static void setRateDates(long install, long later) {
        // commit() writes synchronously, so both values are stored before the next tap; an install
        // time one DAY in the past makes the install look a day old.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", install).putLong("android_rate_remind_interval", later).commit();
    }

    @Test
    public void splashStartsMainAfterThreeSeconds() {
        // Takes the launcher intent from the package manager, so the manifest's launcher entry is
        // what gets tested.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        // At 2900 ms nothing may have started yet; peek looks at the queue without removing from
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The last 100 ms bring the clock to exactly 3000 ms, and by then the splash must have
        // started main and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenIsSetUp() {
        MainActivity main = main();
        // With no stored mode preference, the status bar takes the dark colour and the
        // light-status-bar flag stays clear.
        assertEquals(0xFF212121, main.getWindow().getStatusBarColor());
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // All four permissions are asked for in one request at start-up.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        assertNotNull(MainActivity.interstitialAd);
        assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbarmainac)).getTitle());
        assertNotNull(search(main));
        ViewGroup bar = main.findViewById(R.id.navigation);
        // The first bottom-bar cell already has the selected colour, so Home is selected at
        // launch.
        assertEquals(0xFF1E88E5, ((TextView) bar.getChildAt(0)).getCurrentTextColor());
        // Only checks that something was logged under the tag hashf; what was logged does not
        // matter.
        assertFalse(ShadowLog.getLogsForTag("hashf").isEmpty());
    }

    @Test
    public void gridShowsTheBuiltInSites() {
        GridLayout grid = grid(main(), R.id.rec_main);
        assertEquals(2, grid.getColumnCount());
        // The built-in list holds 91 sites, so the first index is 0 and the last is 90.
        assertEquals(91, grid.getChildCount());
        assertEquals("Google", names(grid).get(0));
        assertEquals("World Star Hip Hop", names(grid).get(90));
        // Drawables can't be compared directly, so the test checks the resource id that the shadow
        // drawable was made from.
        assertEquals(R.drawable.google, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        MainActivity main = (MainActivity) grid.getContext();
        MainFragment fragment = new MainFragment();
        // The same fragment instance is shown twice; a count that stays at 91 afterwards proves
        // that showing it again does not add a second copy of the sites.
        for (int shown = 0; shown < 2; shown++) {
            FragmentTransaction transaction = main.getSupportFragmentManager().beginTransaction();
            transaction.replace(fragment);
            transaction.commit();
            idle();
        }
        assertEquals(91, grid(main, R.id.rec_main).getChildCount());
    }

    @Test
    public void searchFiltersTheGrid() {
        MainActivity main = main();
        // "goo" matches as a part of a name, which leaves two sites in list order.
        search(main).setQuery("goo", false);
        assertEquals(Arrays.asList("Google", "Google +"), names(grid(main, R.id.rec_main)));
        // An empty query brings back all 91 sites.
        search(main).setQuery("", false);
        assertEquals(91, grid(main, R.id.rec_main).getChildCount());
    }

    @Test
    public void tapOpensTheSiteInTheBrowser() {
        MainActivity main = main();
        grid(main, R.id.rec_main).getChildAt(1).findViewById(R.id.row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(web_veiw.class.getName(), intent.getComponent().getClassName());
        // The extra carries the bare host, without a scheme; the browser adds one later.
        assertEquals("facebook.com", intent.getStringExtra("link"));
    }

    @Test
    public void browserLoadsThePageAndTracksIt() {
        web_veiw web = browse(main(), 1);
        Tab tab = web.tabs.get(0);
        assertEquals("https://www.facebook.com", loaded(tab));
        assertTrue(tab.webView.getSettings().getJavaScriptEnabled());
        // Robolectric loads no pages, so the test calls the client callbacks itself in the order a
        // real load would: started, title, finished.
        shadowOf(tab.webView).getWebViewClient().onPageStarted(tab.webView, loaded(tab), null);
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        shadowOf(tab.webView).getWebChromeClient().onReceivedTitle(tab.webView, "Facebook");
        shadowOf(tab.webView).getWebViewClient().onPageFinished(tab.webView, loaded(tab));
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals("Facebook", tab.title);
        // After this page finishes, the ad view is hidden.
        assertEquals(View.GONE, web.adView.getVisibility());
    }

    /** A long-press on a link, answered with open_new_tab in its menu. */
    static void openInNewTab(web_veiw web, String url) {
        // The url goes in the message's data bundle under "url"; dispatchMessage runs the handler
        // at once on this thread, so the popup exists on the next line.
        Message message = web.linkHandler.obtainMessage();
        message.getData().putString("url", url);
        web.linkHandler.dispatchMessage(message);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Chooses open_new_tab by calling the popup's click listener directly with that menu item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.open_new_tab));
    }

    @Test
    public void longPressOpensTheLinkInANewHiddenTab() {
        web_veiw web = browse("google.com");
        openInNewTab(web, "https://example.org/news");
        // The new tab opens behind the current one: currentTab stays 0, and the new tab's page is
        // GONE but still attached, so the container holds both pages.
        assertEquals(2, web.tabs.size());
        assertEquals(0, web.currentTab);
        assertEquals("https://example.org/news", loaded(web.tabs.get(1)));
        assertEquals(View.GONE, web.tabs.get(1).webView.getVisibility());
        assertEquals(2, web.pageContainer.getChildCount());
    }

    @Test
    public void backWalksThePageHistory() {
        web_veiw web = browse("google.com");
        // With history marked as available, back must step back inside the tab instead of closing
        // anything.
        shadowOf(web.tabs.get(0).webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(web.tabs.get(0).webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    @Test
    public void videoGoesFullscreenUntilThePageSaysItEnded() throws Exception {
        web_veiw web = browse("youtube.com");
        VideoEnabledWebView page = web.tabs.get(0).webView;
        FrameLayout video = new FrameLayout(web);
        // Calls the chrome client the way the WebView would for a fullscreen video, passing a
        // plain view and a callback that does nothing.
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(video, ((ViewGroup) web.findViewById(R.id.videoLayout)).getChildAt(0));
        assertEquals(View.INVISIBLE, web.findViewById(R.id.nonVideoLayout).getVisibility());
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // This is the object that VideoEnabledWebView.setWebChromeClient registered. Its class is
        // anonymous and not public, so its public method must be made accessible before reflection
        // can call it.
        Object script = shadowOf(page).getJavascriptInterface("_VideoEnabledWebView");
        Method notifyVideoEnd = script.getClass().getMethod("notifyVideoEnd");
        assertTrue(notifyVideoEnd.isAnnotationPresent(JavascriptInterface.class));
        notifyVideoEnd.setAccessible(true);
        notifyVideoEnd.invoke(script);
        // notifyVideoEnd only posts onHideCustomView to the main looper, so nothing changes until
        // idle runs that post.
        idle();
        assertEquals(0, ((ViewGroup) web.findViewById(R.id.videoLayout)).getChildCount());
        assertEquals(View.VISIBLE, web.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void fileInputGetsThePickedFile() {
        web_veiw web = browse("google.com");
        VideoEnabledWebView page = web.tabs.get(0).webView;
        // One slot per round: the first result comes back as RESULT_OK and the second as
        // RESULT_CANCELED.
        final Uri[][] answers = new Uri[2][];
        WebChromeClient chromeClient = shadowOf(page).getWebChromeClient();
        for (int i = 0; i < 2; i++) {
            final int answer = i;
            ValueCallback<Uri[]> callback = value -> answers[answer] = value;
            // Returning true means the app takes on answering the callback itself.
            assertTrue(chromeClient.onShowFileChooser(page, callback, new Chooser()));
            // The chooser intent must have been started for a result, and that same intent is used
            // to deliver the answer.
            Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
            shadowOf(web).receiveResult(chooser, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().setData(Uri.parse("content://files/photo.jpg")));
        }
        // OK delivers the picked uri as an array with one element, while CANCELED delivers null.
        assertEquals(Arrays.asList(Uri.parse("content://files/photo.jpg")), Arrays.asList(answers[0]));
        assertNull(answers[1]);
    }

    /**
     * The smallest FileChooserParams that works: open mode for one image type, with createIntent
     * giving an image GET_CONTENT intent.
     */
    static final class Chooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    @Test
    public void favouritesShowSavedSitesAndReloadOnReturn() {
        MainActivity main = main();
        bottom(main, 2);
        GridLayout favourites = grid(main, R.id.rec_fav);
        // Favourites use three columns and start empty, because each test begins with a fresh app
        // and database.
        assertEquals(3, favourites.getColumnCount());
        assertEquals(0, favourites.getChildCount());
        main.findViewById(R.id.btn_fl).performClick();
        // Peeking leaves the intent queued, so the next line can still remove it and check request
        // code 0.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(0, shadowOf(main).getNextStartedActivityForResult().requestCode);
        add_del_item add = start(add_del_item.class, intent);
        ((ListView) add.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.li).performClick();
        // Even a RESULT_CANCELED return reloads the favourites, so the reload does not depend on
        // the result code.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Facebook"), names(grid(main, R.id.rec_fav)));
    }

    @Test
    public void addListTogglesASiteByRowTap() {
        add_del_item add = start(add_del_item.class, new Intent(RuntimeEnvironment.getApplication(), add_del_item.class));
        assertEquals("Add favorites", ((Toolbar) add.findViewById(R.id.toolbar)).getTitle());
        ListView list = add.findViewById(R.id.listview);
        assertEquals(91, list.getAdapter().getCount());
        list.getChildAt(2).findViewById(R.id.li).performClick();
        // Tapping the row at index 2 saves that site.
        assertTrue(add.dbHelper.containsSite("Twitter"));
        // A view that the adapter has just built, not the tapped one, shows the box ticked for the
        // saved site.
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.c_row_a)).isChecked());
        // getView builds the row for any position, even one that is not laid out.
        list.getAdapter().getView(58, null, list).findViewById(R.id.li).performClick();
        // Saved sites come back in the order they were added, so index 1 is the site from position
        // 58.
        assertEquals("meetme.com", add.dbHelper.getAllSites().get(1).url);
    }

    @Test
    public void drawerSharesTheStoreLink() {
        MainActivity main = main();
        // The Menu item shows the drawer.
        bottom(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_view).getVisibility());
        drawer(main, 3);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.belteno.socialbrowser", share.getStringExtra(Intent.EXTRA_TEXT));
        // Choosing a drawer item also hides the drawer.
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
    }

    @Test
    public void bottomBarOpensTheStorePage() {
        MainActivity main = main();
        bottom(main, 3);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belteno.socialbrowser", store.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = main();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
        // Because the dialog can't be cancelled, only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog, and the app stays open.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptShowsADayAfterInstall() {
        MainActivity main = main();
        // There is no prompt at the first start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The install is dated one day back with a zero interval, and tapping Home then brings up
        // the prompt.
        setRateDates(System.currentTimeMillis() - DAY, 0);
        bottom(main, 0);
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
