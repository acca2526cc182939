/*
 * Checks the rules under the jobs: how the database follows the add list and is emptied on
 * upgrade, case-insensitive search over whichever grid is shown, how the browser turns links into
 * addresses and hands other schemes to other apps, back closing tabs, which window flags
 * fullscreen sets and clears, the rating prompt's answers, the drawer closing, day mode taken from
 * preferences, and the bottom bar following scrolls. It builds real activities through JobsTest's
 * helpers and idles the main looper between steps.
 */
package com.belteno.socialbrowser;

import static com.belteno.socialbrowser.JobsTest.DAY;
import static com.belteno.socialbrowser.JobsTest.bottom;
import static com.belteno.socialbrowser.JobsTest.browse;
import static com.belteno.socialbrowser.JobsTest.drawer;
import static com.belteno.socialbrowser.JobsTest.grid;
import static com.belteno.socialbrowser.JobsTest.idle;
import static com.belteno.socialbrowser.JobsTest.loaded;
import static com.belteno.socialbrowser.JobsTest.main;
import static com.belteno.socialbrowser.JobsTest.names;
import static com.belteno.socialbrowser.JobsTest.openInNewTab;
import static com.belteno.socialbrowser.JobsTest.search;
import static com.belteno.socialbrowser.JobsTest.setRateDates;
import static com.belteno.socialbrowser.JobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void databaseFollowsTheAddList() {
        add_del_item add = start(add_del_item.class, new Intent(RuntimeEnvironment.getApplication(), add_del_item.class));
        SiteDatabaseHelper db = add.dbHelper;
        // A new database holds the setting as the string "false".
        assertEquals("false", db.getSettingValue());
        ListView list = add.findViewById(R.id.listview);
        // getView builds the row for position 12 even if it is not on screen.
        View gmail = list.getAdapter().getView(12, null, list);
        assertFalse(db.containsSite("Gmail"));
        // Tapping the checkbox itself toggles the site, just as tapping the row does.
        gmail.findViewById(R.id.c_row_a).performClick();
        assertTrue(db.containsSite("Gmail"));
        Site saved = db.getAllSites().get(0);
        assertEquals(Arrays.asList("Gmail", "google.com/gmail", R.drawable.gmail), Arrays.asList(saved.name, saved.url, saved.iconRes));
        gmail.findViewById(R.id.c_row_a).performClick();
        assertFalse(db.containsSite("Gmail"));

        // One site is saved again, then the upgrade from version 1 to 2 empties the saved sites
        // and leaves the setting at "false".
        gmail.findViewById(R.id.c_row_a).performClick();
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.getAllSites().isEmpty());
        assertEquals("false", db.getSettingValue());
    }

    @Test
    public void searchIgnoresCaseAndFiltersTheGridShown() {
        MainActivity main = main();
        // Matching ignores case, so upper-case "FACE" finds the site.
        search(main).setQuery("FACE", false);
        assertEquals(Arrays.asList("Facebook"), names(grid(main, R.id.rec_main)));
        // A query that matches nothing leaves the grid with no cells.
        search(main).setQuery("no such site", false);
        assertEquals(0, grid(main, R.id.rec_main).getChildCount());

        // Inserts a row straight into table main, bypassing the add list; the values are name, url
        // and icon resource, in that order.
        new SiteDatabaseHelper(main).getWritableDatabase().execSQL("insert into main values(?,?,?)",
                new Object[]{"Twitter", "twitter.com", R.drawable.twitter});
        // On the favourites tab, search filters only the saved sites, so "face" finds nothing
        // there.
        bottom(main, 2);
        search(main).setQuery("twit", false);
        assertEquals(Arrays.asList("Twitter"), names(grid(main, R.id.rec_fav)));
        search(main).setQuery("face", false);
        assertEquals(0, grid(main, R.id.rec_fav).getChildCount());
    }

    @Test
    public void browserAddressesLinksAndAds() {
        web_veiw snapchat = browse("accounts.snapchat.com");
        // This host does not just get a scheme added; the browser is expected to load a fixed
        // login address.
        assertEquals("https://accounts.snapchat.com/accounts/login?continue=https%3A%2F%2Faccounts.snapchat.com%2Faccounts%2Fwelcome",
                loaded(snapchat.tabs.get(0)));
        assertEquals(View.GONE, snapchat.adView.getVisibility());

        web_veiw youtube = browse("youtube.com");
        // For this link the adView field stays null, while the layout's ad view is visible.
        assertNull(youtube.adView);
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.adView).getVisibility());

        WebViewClient client = shadowOf(youtube.tabs.get(0).webView).getWebViewClient();
        // Clears earlier starts, so the null check below sees only what the override started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A web address returns false, which means the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(youtube.tabs.get(0).webView, "https://m.youtube.com/watch"));
        String app = "vnd.youtube:watch";
        // The app scheme is claimed (true) even when no app handles it, and in that case nothing
        // is started.
        assertTrue(client.shouldOverrideUrlLoading(youtube.tabs.get(0).webView, app));
        assertNull(shadowOf(youtube).getNextStartedActivity());
        // Registers a made-up activity with a VIEW/DEFAULT filter for the scheme, so the package
        // manager can resolve the intent.
        ComponentName viewer = new ComponentName("com.example.video", "com.example.video.Watch");
        shadowOf(youtube.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("vnd.youtube");
        shadowOf(youtube.getPackageManager()).addIntentFilterForActivity(viewer, scheme);
        assertTrue(client.shouldOverrideUrlLoading(youtube.tabs.get(0).webView, app));
        // Once a handler exists, the browser starts a VIEW intent with the unchanged address.
        assertEquals(app, shadowOf(youtube).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTabsWithoutHistory() {
        web_veiw web = browse("google.com");
        openInNewTab(web, "https://example.org/news");
        Tab opened = web.tabs.get(1);

        // Back on the current tab, which has no history, closes it; the hidden tab becomes index 0
        // and is shown.
        web.onBackPressed();
        assertEquals(Collections.singletonList(opened), web.tabs);
        assertEquals(0, web.currentTab);
        assertEquals(View.VISIBLE, opened.webView.getVisibility());
        assertFalse(web.isFinishing());
        // Back on the last tab, which also has no history, finishes the browser.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fullscreenSetsAndClearsOnlyItsWindowFlags() {
        web_veiw web = browse("youtube.com");
        // FLAG_SECURE is set first, so the test can prove that leaving fullscreen clears only
        // fullscreen's own flags.
        web.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        VideoEnabledWebChromeClient chromeClient = web.tabs.get(0).videoEnabledWebChromeClient;
        chromeClient.onShowCustomView(new FrameLayout(web), () -> { });
        int flags = web.getWindow().getAttributes().flags;
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(fullscreen, flags & fullscreen);
        // The decor's system UI flags must equal exactly this value while fullscreen.
        assertEquals(3846, web.getWindow().getDecorView().getSystemUiVisibility());

        // Calling onCompletion with null also leaves fullscreen and shows the normal layout again.
        chromeClient.onCompletion(null);
        flags = web.getWindow().getAttributes().flags;
        assertEquals(0, flags & fullscreen);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(View.VISIBLE, web.findViewById(R.id.nonVideoLayout).getVisibility());
    }

    @Test
    public void ratingPromptAnswers() {
        MainActivity main = main();
        setRateDates(System.currentTimeMillis() - DAY, 0);
        bottom(main, 0);
        answer(DialogInterface.BUTTON_NEUTRAL);
        // After the neutral answer, the next tap shows no prompt.
        bottom(main, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the install two days back and the remind time one day back, the prompt appears
        // again.
        setRateDates(System.currentTimeMillis() - 2 * DAY, System.currentTimeMillis() - DAY);
        bottom(main, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // After the negative answer, no prompt appears even with both times set to zero.
        setRateDates(0, 0);
        bottom(main, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void answer(int button) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(button).performClick();
        idle();
        // The reset makes getLatestAlertDialog return null until a new dialog is shown, which the
        // null checks after each answer rely on.
        ShadowAlertDialog.reset();
    }

    @Test
    public void drawerItemsCloseTheDrawerAndBackClosesItFirst() {
        MainActivity main = main();
        // Item 0 starts nothing, so its slot is null; the other items must each start a VIEW
        // intent for the address at their index.
        List<String> links = Arrays.asList(null, "https://privacy.example/2019/09/20/all-browser-for-social-media-browser/",
                "https://play.google.com/store/apps/developer?id=Sample+Developer");
        for (int item = 0; item < links.size(); item++) {
            bottom(main, 1);
            drawer(main, item);
            assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
            if (item == 0) {
                // Item 0 shows the add button after the drawer closes.
                assertEquals(View.VISIBLE, main.findViewById(R.id.btn_fl).getVisibility());
            } else {
                assertEquals(links.get(item), shadowOf(main).getNextStartedActivity().getDataString());
            }
        }
        bottom(main, 1);
        // Back while the drawer is open closes the drawer and shows no exit dialog.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dayModeFromPreference() {
        // The preference is written before the activity starts, so the mode is read from it at
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("education-dark-mode", 0).edit()
                .putBoolean("IsNightMode", false).commit();
        MainActivity main = main();
        assertEquals(0xFFFAFAFA, main.getWindow().getStatusBarColor());
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Day mode also switches the colour resource that the app reads.
        assertEquals(0xFFFAFAFA, main.getColor(R.color.contentBodyColor));
    }

    @Test
    public void bottomBarFollowsVerticalScrolls() {
        MainActivity main = main();
        View bar = main.findViewById(R.id.navigation);
        ViewGroup grid = main.findViewById(R.id.rec_main);
        // Horizontal nested scrolls are refused, and only vertical ones are taken.
        assertFalse(grid.startNestedScroll(View.SCROLL_AXIS_HORIZONTAL));
        assertTrue(grid.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // A 40-pixel scroll down moves the bar down by its whole height, and the upward scroll at
        // 611 brings it back to 0.
        grid.dispatchNestedScroll(0, 40, 0, 0, null);
        idle();
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0);
        grid.dispatchNestedScroll(0, -40, 0, 0, null);
        idle();
        assertEquals(0, bar.getTranslationY(), 0);
    }
}
