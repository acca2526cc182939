/*
 * Lets the user choose favorite sites from a fixed built-in list, writing each choice to the
 * database as soon as it is made. Every row shows a site's icon and name with a checkbox that
 * starts checked when dbHelper already holds that site name. Checking inserts the site's name, url
 * and icon resource id into the main table, and unchecking deletes the rows with that name;
 * tapping elsewhere on the row flips the box through the same listener. A banner ad loads when the
 * screen is created, and each pause sets the result to canceled.
 */
package com.belteno.socialbrowser;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class add_del_item extends AppCompatActivity {
    /**
     * Filled in onCreate; its positions serve as the adapter's row indexes and ids.
     */
    public List<Site> sites = new ArrayList<>();
    public SiteDatabaseHelper dbHelper;
    private AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, since every findViewById below looks in it.
        setContentView(R.layout.activity_add_del_item);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.addfavorite));

        //ad start
        adView = findViewById(R.id.adView);

        // The banner ad gets a default request once per creation of this screen.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        //ad end

        dbHelper = new SiteDatabaseHelper(this);

        // The order of these calls is the order of rows on screen; each Site takes a display name,
        // a url given without a scheme, and the drawable shown as its icon.
        sites.add(new Site("Google", "google.com", R.drawable.google));
        sites.add(new Site("Facebook", "facebook.com", R.drawable.facebook));
        sites.add(new Site("Twitter", "twitter.com",
                R.drawable.twitter));
        // Some entries point at a subdomain or a path, not only a bare domain.
        sites.add(new Site("Google +", "plus.google.com/discover",
                R.drawable.googleplus));
        sites.add(new Site("Pinterest", "pinterest.com",
                R.drawable.pinterest));
        sites.add(new Site("linkedIn", "linkedin.com", R.drawable.linkedin));
        sites.add(new Site("Alibaba", "alibaba.com", R.drawable.alibaba));
        sites.add(new Site("VK", "vk.com", R.drawable.vk));
        sites.add(new Site("Amazon", "amazon.com", R.drawable.amazon));
        sites.add(new Site("Snapchat", "accounts.snapchat.com",
                R.drawable.snapchat));

        sites.add(new Site("Instagram", "instagram.com", R.drawable.instagram));
        sites.add(new Site("Tumblr", "tumblr.com", R.drawable.tumblr));
        sites.add(new Site("Gmail", "google.com/gmail", R.drawable.gmail));
        sites.add(new Site("Vine", "vine.co", R.drawable.vine));
        sites.add(new Site("Youtube", "youtube.com", R.drawable.youtube));
        sites.add(new Site("Ebay", "ebay.com", R.drawable.ebay));
        sites.add(new Site("Ghost", "ghost.org", R.drawable.ghost));
        sites.add(new Site("Blogger", "blogger.com", R.drawable.blogger));
        sites.add(new Site("Adsense", "adsense.com", R.drawable.adsense));
        sites.add(new Site("Admob", "admob.com", R.drawable.admobjpg));
        sites.add(new Site("Wordpress", "wordpress.com", R.drawable.wordpress));
        sites.add(new Site("Flickr", "flickr.com", R.drawable.flickr));
        sites.add(new Site("9gag", "9gag.com", R.drawable.gaglogo));
        sites.add(new Site("Reddit", "reddit.com", R.drawable.reddit));
        sites.add(new Site("Hi5", "hi5.com", R.drawable.hi5));
        sites.add(new Site("Aliexpress", "aliexpress.com", R.drawable.aliexpress));
        sites.add(new Site("SoundCloud", "soundcloud.com", R.drawable.soundcloud));
        sites.add(new Site("Dailymotion", "dailymotion.com", R.drawable.dailymotion));
        sites.add(new Site("Badoo", "badoo.com", R.drawable.badoo));
        sites.add(new Site("Slack", "slack.com", R.drawable.slack));
        sites.add(new Site("Classmates", "classmates.com", R.drawable.classmates));
        sites.add(new Site("Medium", "medium.com", R.drawable.medium));
        sites.add(new Site("Jumia", "jumia.com", R.drawable.jumia));
        sites.add(new Site("Buzzfeed", "buzzfeed.com", R.drawable.buzzfeed));
        sites.add(new Site("Couchsurfing", "couchsurfing.com", R.drawable.couchsurfing));
        sites.add(new Site("Outlook", "outlook.com", R.drawable.outlook));
        sites.add(new Site("FastMail", "fastmail.com", R.drawable.fastmail));
        sites.add(new Site("Weebly", "weebly.com", R.drawable.weebly));
        sites.add(new Site("Bandcamp", "bandcamp.com", R.drawable.bandcamp));
        sites.add(new Site("StumbleUpon", "stumbleupon.com", R.drawable.stumbleupon));
        sites.add(new Site("Netflix", "netflix.com", R.drawable.netflix));
        sites.add(new Site("PhotoBucket", "photobucket.com", R.drawable.photobucket));
        sites.add(new Site("Vimeo", "vimeo.com", R.drawable.vimeo));
        sites.add(new Site("Wix", "wix.com", R.drawable.wix));

        // The display name is the key for both the saved-state check and the delete, so two
        // entries sharing a name would share one favorite.
        sites.add(new Site("Yahoo Mail", "yahoo.com", R.drawable.yahoomail));
        sites.add(new Site("AOL Mail", "aol.com", R.drawable.aolmail));
        sites.add(new Site("Foursquare", "foursquare.com", R.drawable.foursquare));
        sites.add(new Site("Yandex.Mail", "mail.yandex.com", R.drawable.yandex));
        sites.add(new Site("Hushmail", "hushmail.com", R.drawable.hushmail));
        sites.add(new Site("GMX Mail", "gmx.com", R.drawable.gmxmail));
        sites.add(new Site("OkCupid", "okcupid.com", R.drawable.okcupid));
        sites.add(new Site("Mixcloud", "mixcloud.com", R.drawable.mixcloud));
        sites.add(new Site("Kiwi Box", "kiwi-box.com", R.drawable.kiwibox));
        sites.add(new Site("ASKfm", "ask.fm", R.drawable.askfm));
        sites.add(new Site("Twoo", "twoo.com", R.drawable.twoo));
        sites.add(new Site("Tagged", "tagged.com", R.drawable.tagged));
        sites.add(new Site("Mail.Ru", "mail.ru", R.drawable.mailru));
        sites.add(new Site("Meetup", "meetup.com", R.drawable.meetup));
        sites.add(new Site("MeetMe", "meetme.com", R.drawable.meetme));
        sites.add(new Site("Souq", "souq.com", R.drawable.souq));
        sites.add(new Site("OK.RU", "ok.ru", R.drawable.okru));
        sites.add(new Site("Nextdoor", "nextdoor.com", R.drawable.nextdoor));
        sites.add(new Site("Mail.com", "mail.com", R.drawable.mailcom));
        sites.add(new Site("Funny or Dia", "funnyordie.com", R.drawable.funnyordia));
        sites.add(new Site("Tuenti", "tuenti.com", R.drawable.tuenti));
        sites.add(new Site("Skyrock", "skyrock.com", R.drawable.skyrock));
        sites.add(new Site("SVBTLE", "svbtle.com", R.drawable.svbtle));
        sites.add(new Site("Fotolog", "fotolog.com", R.drawable.fotolog));
        sites.add(new Site("DeviantArt", "deviantart.com", R.drawable.deviantart));
        sites.add(new Site("Yelp", "yelp.com", R.drawable.yelp));
        sites.add(new Site("Habbo", "habbo.com", R.drawable.habbo));
        sites.add(new Site("Penzu", "penzu.com", R.drawable.penzu));

        // Entries are plain data: nothing checks that a url answers or that a drawable matches its
        // site.
        sites.add(new Site("XING", "xing.com", R.drawable.xing));
        sites.add(new Site("WAYN", "wayn.com", R.drawable.wayn));
        sites.add(new Site("Zoosk", "zoosk.com", R.drawable.zoosk));
        sites.add(new Site("Weibo", "weibo.com", R.drawable.weibo));

        sites.add(new Site("We Heart It", "weheartit.com", R.drawable.weheartit));
        sites.add(new Site("Last.fm", "last.fm", R.drawable.lastfm));
        sites.add(new Site("LiveJournal", "livejournal.com", R.drawable.livejournalpng));
        sites.add(new Site("Box", "box.com", R.drawable.box));
        sites.add(new Site("Gaia", "gaia.com", R.drawable.gaia));
        sites.add(new Site("Zoho", "zoho.com", R.drawable.zoho));
        sites.add(new Site("Myspace", "myspace.com", R.drawable.myspace));
        sites.add(new Site("Wikipedia", "wikipedia.org", R.drawable.wikipedia));
        sites.add(new Site("Quora", "quora.com", R.drawable.quora));
        sites.add(new Site("Imgur", "imgur.com", R.drawable.imgur));
        sites.add(new Site("Wattpad", "wattpad.com", R.drawable.wattpad));
        sites.add(new Site("Whisper", "whisper.sh", R.drawable.whisper));
        sites.add(new Site("Etsy", "etsy.com", R.drawable.etsy));
        sites.add(new Site("Top Buzz", "topbuzz.com", R.drawable.topbuzz));
        // This is the 91st and last entry; a new site added anywhere above shows up as a row with
        // no other change.
        sites.add(new Site("World Star Hip Hop", "worldstarhiphop.com", R.drawable.worldstarhiphop));

        // The adapter is set only after the list is full, so its first layout sees every entry.
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new SiteListAdapter());
    }

    @Override
    public void onPause() {
        super.onPause();
        // It is set on every pause.
        setResult(RESULT_CANCELED);

    }

    /**
     * Reads the activity's sites and dbHelper directly, so it is only usable after onCreate has
     * filled both.
     */
    final class SiteListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is the list's full size; rows are never filtered or hidden.
            return sites.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the Site itself at that position; positions outside the list throw from
            // List.get.
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since nothing in this class reorders the list
            // after onCreate.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // checkbox and listeners start fresh.
            convertView = getLayoutInflater().inflate(R.layout.row_list_add_del_item, null);
            TextView name = convertView.findViewById(R.id.name_row_a);
            // Declared final so the row's click listener below can reach this same box.
            final CheckBox checkBox = convertView.findViewById(R.id.c_row_a);
            RequestCreator load = Picasso.with(add_del_item.this).load(sites.get(position).iconRes);
            load.c = true;
            load.b = true;
            ImageView icon = convertView.findViewById(R.id.img_row_a);
            load.into(icon, null);

            name.setText(sites.get(position).name);
            // The box is checked before its listener is attached, so showing a saved favorite does
            // not insert it again.
            if (dbHelper.containsSite(sites.get(position).name)) {
                checkBox.setChecked(true);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // One handle variable serves both branches; each asks dbHelper for a writable
                    // database per toggle.
                    SQLiteDatabase writableDatabase;
                    // Checking inserts the site's name, url and icon id; unchecking deletes every
                    // row with that name.
                    if (isChecked) {
                        // The values are read from the list at toggle time using the position
                        // captured when the row was built.
                        String siteName = sites.get(position).name;
                        String siteUrl = sites.get(position).url;
                        int iconRes = sites.get(position).iconRes;
                        writableDatabase = dbHelper.getWritableDatabase();
                        // Values go in as bound arguments in column order, and the icon resource
                        // id is stored as its decimal string.
                        writableDatabase.execSQL("insert into main values(?,?,?)",
                                new Object[]{siteName, siteUrl, String.valueOf(iconRes)});
                    } else {
                        String siteName = sites.get(position).name;
                        writableDatabase = dbHelper.getWritableDatabase();
                        // Every row whose name matches is removed, so duplicate rows for one site
                        // disappear together.
                        writableDatabase.execSQL("delete from main where name = ?",
                                new Object[]{siteName});
                    }
                }
            });
            // The click target is the row's li view, so taps beside the checkbox still toggle it.
            convertView.findViewById(R.id.li).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the box here fires its change listener, so a tap anywhere on the
                    // row writes to the database just as a tap on the box does.
                    checkBox.setChecked(!checkBox.isChecked());

                }
            });
            return convertView;
        }
    }
}
