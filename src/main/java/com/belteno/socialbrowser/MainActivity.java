/*
 * Runs the app's main screen. It applies the saved night mode choice before inflating the layout,
 * asks for missing permissions, loads an interstitial ad, and wires up the toolbar drawer and the
 * bottom bar. Most drawer and bottom bar picks either swap fragments through showFragment or open
 * outside pages with view and send intents. The ad sits in a static field so the site adapter can
 * show it, and its listener starts a new load after each ad event. Back closes an open drawer
 * first and otherwise asks before finishing.
 */
package com.belteno.socialbrowser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    //General variables
    public static InterstitialAd interstitialAd;//Interstitial ads
    Toolbar toolbar;
    private SiteDatabaseHelper dbHelper;
    private BottomNavigationView bottomNav;
    private AlertDialog exitDialog = null;

    //BottomNavListener is used to handle events when user selects items from bottom navigation bar
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    // Each handled id returns true so the bottom bar shows that item as selected;
                    // an unknown id returns false and the selection stays.
                    switch (item.getItemId()) {
                        case R.id.navigationHome:
                            MainFragment mainFragment = new MainFragment();
                            showFragment(mainFragment);
                            return true;
                        case R.id.navigationMenu:
                            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer();
                            return true;
                        case R.id.navigationMyCourses:
                            FavoritesFragment favoritesFragment = new FavoritesFragment();
                            showFragment(favoritesFragment);
                            return true;
                        case R.id.navigationMyProfile:
                            // Opens this app's store listing in any app that can view the link;
                            // the package id is written out here, while the drawer's share item
                            // reads getPackageName instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.belteno.socialbrowser")));
                            return true;
                    }

                    return false;
                }
            };

    /**
     * Method to apply window style (Night vs Day mode)
     *
     * @param mode 1 for day mode (dark status bar icons), otherwise night mode
     * @param window the window to style
     */
    private void applyWindowStyle(int mode, Window window) {
        // Need to check for SDK since these properties were added in M(Marshmallow) SDK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.contentBodyColor));
            // Only mode 1 sets the light status bar flag, which draws dark icons on the light bar;
            // any other value leaves the system UI flags untouched.
            if (mode == 1) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Swaps the given fragment into the activity and records the swap on the back stack in one
     * transaction.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(fragment);
        fragmentTransaction.addToBackStack();
        fragmentTransaction.commit();
    }

    /**
     * Logs the SHA-1 fingerprint of each signing certificate, Base64 encoded, under the tag hashf;
     * any failure is only logged, so onCreate carries on.
     */
    @SuppressLint("WrongConstant")
    private void printHashKey2(){
        String TAG = "hashf";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // A new digest per certificate keeps the hashes apart, and an app with several
            // certificates logs one line for each.
            for (Signature signature : info.signatures) {
                // "SHA" is the standard name for SHA-1. Its 20-byte digest becomes 28 Base64
                // characters, and Base64.DEFAULT also ends the string with a line break.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i(TAG, "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            // Other failures, such as the package lookup throwing, are caught here and logged the
            // same way.
            Log.e(TAG, "printHashKey()", e);
        }
    }

    /**
     * The night mode default and window style are set before setContentView so the inflated views
     * take the chosen theme.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window currentWindow = getWindow();

        // Check preference and then apply the theme
        NightModePrefs nightModePrefs = new NightModePrefs(this);
        // getBoolean returns true when the IsNightMode key is absent, which is what makes night
        // mode the first-launch choice.
        if (nightModePrefs.prefs.getBoolean("IsNightMode", true)) {
            // By default set to NightMode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // 0 gives the night styling; applyWindowStyle treats any value other than 1 the same
            // way.
            applyWindowStyle(0, currentWindow);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            applyWindowStyle(1, currentWindow);
        }

        setContentView(R.layout.activity_main);

        // Explode exists only from Lollipop on, so older devices open without an enter transition;
        // 500 is its length in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode=new Explode();
            explode.setDuration(500);

            getWindow().setEnterTransition(explode);
        }
        // Ask for storage, location and camera permissions if they are missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // One call asks for storage, camera and both location permissions; the user's answer
            // comes back later and onCreate carries on without waiting for it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }

        //Init Ads
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from string resources, and the first load starts before the
        // listener below is attached.
        interstitialAd.setAdUnitId(getResources().getString(R.string.intersatitial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        //Reload the interstitial ad on every ad event
        AdListener adCallBack = new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading once the ad closes gives the next site tap a fresh ad to show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load retries at once with a new request, with no delay or limit on
                // attempts.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                // A new load also starts while the ad is open and when the user leaves the app
                // through it, so every listed event ends in a reload.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        };
        interstitialAd.setAdListener(adCallBack);

        //Init Drawer Layout and Navigation
        toolbar=findViewById(R.id.toolbarmainac);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Passing the toolbar puts the drawer icon there; syncState then matches the icon to
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Init BottomNavigation View
        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        // The cast needs the bottom bar's parent in activity_main to be a CoordinatorLayout; the
        // behavior set next then hides and shows the bar on vertical scrolls.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // Selecting Home runs the bottom bar listener, which puts MainFragment in place on launch.
        bottomNav.setSelectedItemId(R.id.navigationHome);
        printHashKey2();

        dbHelper = new SiteDatabaseHelper(this);
        toolbar.getMenuInflater().inflate(R.menu.menu, toolbar.getMenu());
        toolbar.setTitle(getResources().getString(R.string.homename));
        // The result of this check is not used
        dbHelper.getSettingValue().equals("true");
    }

    /**
     * Every drawer item, matched or not, ends with drawer.closeDrawer() and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.favoritess) {
            FavoritesFragment favoritesFragment = new FavoritesFragment();
            showFragment(favoritesFragment);
        } else if (id == R.id.Privacy_Policy_item) {
            try
            {
                // If no app can open the link, the exception is caught and ignored, so the drawer
                // still closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/2019/09/20/all-browser-for-social-media-browser/")));
            }
            catch (Exception e)
            {

            }

        } else if (id == R.id.More_app_item) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
            startActivity(intent);
        } else if (id == R.id.Share_with_your_friends_item) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the store link for this package, and the plain-text type lets the
            // user pick any app that accepts text.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer();
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When drawer.isDrawerOpen() returns true, only drawer.closeDrawer() runs. Otherwise the exit prompt appears.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.ic_launcher);
            String messageText = "Do you want to exit?";
            // With setCancelable(false), touching outside or pressing Back leaves the prompt up,
            // so only Yes or No closes it.
            builder.setMessage(messageText)
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
            // A new dialog is built on every Back press made while the drawer is closed.
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
