/*
 * Builds the home grid of built-in sites, lets the toolbar search narrow it by name, and drives a
 * rating prompt. Each time the view is created, it fills the sites list in a fixed order, shows it
 * in two columns and attaches a query listener that swaps in a filtered adapter. It then records
 * the first-run date and a launch count in the rating library's preferences and asks the library
 * whether to show its dialog. A failure in the search setup is reported in a toast and does not
 * stop the rating steps.
 */
package com.belteno.socialbrowser;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.PreferenceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MainFragment extends Fragment {
    public SiteAdapter adapter;
    /**
     * The full, unfiltered list; filtered results go to separate lists, so this one keeps all
     * entries for the next query.
     */
    public List<Site> sites = new ArrayList();
    private GridLayoutManager gridLayoutManager;
    private View viw;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.viw = inflater.inflate(R.layout.frag_main, container, false);
        this.recyclerView = this.viw.findViewById(R.id.rec_main);
        this.recyclerView.setHasFixedSize(true);
        // Two columns, each cell an entry from the list below.
        this.gridLayoutManager = new GridLayoutManager(2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // Add order is display order. URLs carry no scheme, e.g. facebook.com. Each run of this
        // method fills the field anew, so a view built again on this fragment lists each site once.
        this.sites.clear();
        this.sites.add(new Site("Google", "google.com", R.drawable.google));
        this.sites.add(new Site("Facebook", "facebook.com", R.drawable.facebook));
        this.sites.add(new Site("Twitter", "twitter.com", R.drawable.twitter));
        // An entry may carry a subdomain or a path as well as the host.
        this.sites.add(new Site("Google +", "plus.google.com/discover", R.drawable.googleplus));
        this.sites.add(new Site("Pinterest", "pinterest.com", R.drawable.pinterest));
        this.sites.add(new Site("linkedIn", "linkedin.com", R.drawable.linkedin));
        this.sites.add(new Site("Alibaba", "alibaba.com", R.drawable.alibaba));
        this.sites.add(new Site("VK", "vk.com", R.drawable.vk));
        this.sites.add(new Site("Amazon", "amazon.com", R.drawable.amazon));
        this.sites.add(new Site("Snapchat", "accounts.snapchat.com", R.drawable.snapchat));
        this.sites.add(new Site("Instagram", "instagram.com", R.drawable.instagram));
        this.sites.add(new Site("Tumblr", "tumblr.com", R.drawable.tumblr));
        this.sites.add(new Site("Gmail", "google.com/gmail", R.drawable.gmail));
        this.sites.add(new Site("Vine", "vine.co", R.drawable.vine));
        this.sites.add(new Site("Youtube", "youtube.com", R.drawable.youtube));
        this.sites.add(new Site("Ebay", "ebay.com", R.drawable.ebay));
        this.sites.add(new Site("Ghost", "ghost.org", R.drawable.ghost));
        this.sites.add(new Site("Blogger", "blogger.com", R.drawable.blogger));
        this.sites.add(new Site("Adsense", "adsense.com", R.drawable.adsense));
        this.sites.add(new Site("Admob", "admob.com", R.drawable.admobjpg));
        this.sites.add(new Site("Wordpress", "wordpress.com", R.drawable.wordpress));
        this.sites.add(new Site("Flickr", "flickr.com", R.drawable.flickr));
        this.sites.add(new Site("9gag", "9gag.com", R.drawable.gaglogo));
        this.sites.add(new Site("Reddit", "reddit.com", R.drawable.reddit));
        this.sites.add(new Site("Hi5", "hi5.com", R.drawable.hi5));
        this.sites.add(new Site("Aliexpress", "aliexpress.com", R.drawable.aliexpress));
        this.sites.add(new Site("SoundCloud", "soundcloud.com", R.drawable.soundcloud));
        this.sites.add(new Site("Dailymotion", "dailymotion.com", R.drawable.dailymotion));
        this.sites.add(new Site("Badoo", "badoo.com", R.drawable.badoo));
        this.sites.add(new Site("Slack", "slack.com", R.drawable.slack));
        this.sites.add(new Site("Classmates", "classmates.com", R.drawable.classmates));
        this.sites.add(new Site("Medium", "medium.com", R.drawable.medium));
        this.sites.add(new Site("Jumia", "jumia.com", R.drawable.jumia));
        this.sites.add(new Site("Buzzfeed", "buzzfeed.com", R.drawable.buzzfeed));
        this.sites.add(new Site("Couchsurfing", "couchsurfing.com", R.drawable.couchsurfing));
        this.sites.add(new Site("Outlook", "outlook.com", R.drawable.outlook));
        this.sites.add(new Site("FastMail", "fastmail.com", R.drawable.fastmail));
        this.sites.add(new Site("Weebly", "weebly.com", R.drawable.weebly));
        this.sites.add(new Site("Bandcamp", "bandcamp.com", R.drawable.bandcamp));
        this.sites.add(new Site("StumbleUpon", "stumbleupon.com", R.drawable.stumbleupon));
        this.sites.add(new Site("Netflix", "netflix.com", R.drawable.netflix));
        this.sites.add(new Site("PhotoBucket", "photobucket.com", R.drawable.photobucket));
        this.sites.add(new Site("Vimeo", "vimeo.com", R.drawable.vimeo));
        this.sites.add(new Site("Wix", "wix.com", R.drawable.wix));
        this.sites.add(new Site("Yahoo Mail", "yahoo.com", R.drawable.yahoomail));
        this.sites.add(new Site("AOL Mail", "aol.com", R.drawable.aolmail));
        this.sites.add(new Site("Foursquare", "foursquare.com", R.drawable.foursquare));
        this.sites.add(new Site("Yandex.Mail", "mail.yandex.com", R.drawable.yandex));
        this.sites.add(new Site("Hushmail", "hushmail.com", R.drawable.hushmail));
        this.sites.add(new Site("GMX Mail", "gmx.com", R.drawable.gmxmail));
        this.sites.add(new Site("OkCupid", "okcupid.com", R.drawable.okcupid));
        this.sites.add(new Site("Mixcloud", "mixcloud.com", R.drawable.mixcloud));
        this.sites.add(new Site("Kiwi Box", "kiwi-box.com", R.drawable.kiwibox));
        this.sites.add(new Site("ASKfm", "ask.fm", R.drawable.askfm));
        this.sites.add(new Site("Twoo", "twoo.com", R.drawable.twoo));
        this.sites.add(new Site("Tagged", "tagged.com", R.drawable.tagged));
        this.sites.add(new Site("Mail.Ru", "mail.ru", R.drawable.mailru));
        this.sites.add(new Site("Meetup", "meetup.com", R.drawable.meetup));
        this.sites.add(new Site("MeetMe", "meetme.com", R.drawable.meetme));
        this.sites.add(new Site("Souq", "souq.com", R.drawable.souq));
        this.sites.add(new Site("OK.RU", "ok.ru", R.drawable.okru));
        this.sites.add(new Site("Nextdoor", "nextdoor.com", R.drawable.nextdoor));
        this.sites.add(new Site("Mail.com", "mail.com", R.drawable.mailcom));
        this.sites.add(new Site("Funny or Dia", "funnyordie.com", R.drawable.funnyordia));
        this.sites.add(new Site("Tuenti", "tuenti.com", R.drawable.tuenti));
        this.sites.add(new Site("Skyrock", "skyrock.com", R.drawable.skyrock));
        this.sites.add(new Site("SVBTLE", "svbtle.com", R.drawable.svbtle));
        this.sites.add(new Site("Fotolog", "fotolog.com", R.drawable.fotolog));
        this.sites.add(new Site("DeviantArt", "deviantart.com", R.drawable.deviantart));
        this.sites.add(new Site("Yelp", "yelp.com", R.drawable.yelp));
        this.sites.add(new Site("Habbo", "habbo.com", R.drawable.habbo));
        this.sites.add(new Site("Penzu", "penzu.com", R.drawable.penzu));
        this.sites.add(new Site("XING", "xing.com", R.drawable.xing));
        this.sites.add(new Site("WAYN", "wayn.com", R.drawable.wayn));
        this.sites.add(new Site("Zoosk", "zoosk.com", R.drawable.zoosk));
        this.sites.add(new Site("Weibo", "weibo.com", R.drawable.weibo));
        this.sites.add(new Site("We Heart It", "weheartit.com", R.drawable.weheartit));
        this.sites.add(new Site("Last.fm", "last.fm", R.drawable.lastfm));
        this.sites.add(new Site("LiveJournal", "livejournal.com", R.drawable.livejournalpng));
        this.sites.add(new Site("Box", "box.com", R.drawable.box));
        this.sites.add(new Site("Gaia", "gaia.com", R.drawable.gaia));
        this.sites.add(new Site("Zoho", "zoho.com", R.drawable.zoho));
        this.sites.add(new Site("Myspace", "myspace.com", R.drawable.myspace));
        this.sites.add(new Site("Wikipedia", "wikipedia.org", R.drawable.wikipedia));
        this.sites.add(new Site("Quora", "quora.com", R.drawable.quora));
        this.sites.add(new Site("Imgur", "imgur.com", R.drawable.imgur));
        this.sites.add(new Site("Wattpad", "wattpad.com", R.drawable.wattpad));
        this.sites.add(new Site("Whisper", "whisper.sh", R.drawable.whisper));
        this.sites.add(new Site("Etsy", "etsy.com", R.drawable.etsy));
        this.sites.add(new Site("Top Buzz", "topbuzz.com", R.drawable.topbuzz));
        // Last of 91 entries.
        this.sites.add(new Site("World Star Hip Hop", "worldstarhiphop.com", R.drawable.worldstarhiphop));
        // The adapter is given this same list object, which the search listener also reads as its
        // source.
        this.adapter = new SiteAdapter(this.sites, getContext(), getActivity());
        this.recyclerView.setAdapter(this.adapter);
        try {
            // Needs the activity's toolbar menu to be inflated with the search item already;
            // otherwise this throws and the catch below shows the message.
            Toolbar toolbar = getActivity().findViewById(R.id.toolbarmainac);
            ((SearchView) toolbar.getMenu().findItem(R.id.search_v).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public final boolean onQueryTextChange(String newText) {
                    List<Site> sit = new ArrayList();
                    // An empty query restores the full list.
                    if (newText.isEmpty()) {
                        MainFragment.this.adapter = new SiteAdapter(MainFragment.this.sites, MainFragment.this.getContext(), MainFragment.this.getActivity());
                    } else {
                        for (int x = 0; x < MainFragment.this.sites.size(); x++) {
                            // Case-insensitive substring match on the display name: the query
                            // "BOX" keeps any site whose name contains "box" in any case.
                            if (MainFragment.this.sites.get(x).name.toLowerCase().contains(newText.toLowerCase())) {
                                sit.add(MainFragment.this.sites.get(x));
                            }
                        }
                        // The matches keep the order of the full list.
                        MainFragment.this.adapter = new SiteAdapter(sit, MainFragment.this.getContext(), MainFragment.this.getActivity());
                    }
                    // A new adapter on each keystroke replaces the grid contents; the adapter
                    // field then points at the filtered view.
                    MainFragment.this.recyclerView.setAdapter(MainFragment.this.adapter);
                    // Returning true marks the text change as handled.
                    return true;
                }
            });
        } catch (Exception e) {
            // The view is still returned without working search.
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Rating prompt setup: store the first launch date and count launches
        AppRate rate = AppRate.with(getActivity());
        // Thresholds the library checks before showing its prompt: installDate and remindInterval
        // are counted in days, and launchTimes in launches, so with 0 the launch count never holds
        // the prompt back.
        rate.installDate = 1;
        rate.launchTimes = 0;
        rate.remindInterval = 1;
        // A stored 0, or no value at all, means no install date yet, so
        // the current epoch time in milliseconds is written only on the first run.
        if (rate.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            // The library's own editor writes to the same preferences file that was read just
            // above.
            SharedPreferences.Editor editor = PreferenceHelper.getPreferencesEditor(rate.context);
            editor.putLong("android_rate_install_date", new Date().getTime());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the check below already sees the new value.
            editor.apply();
        }
        Context context = rate.context;
        // Each view creation counts as one launch: a stored count of 4 is written back as 5.
        // Recreating the view, for instance after rotation, also adds one.
        int initialLaunchTimes = PreferenceHelper.getLaunchTimes(rate.context);
        int i = initialLaunchTimes + 1;
        SharedPreferences.Editor editor2 = PreferenceHelper.getPreferencesEditor(context);
        editor2.putInt("android_rate_launch_times", i);
        editor2.apply();
        // Runs after both writes, so the library decides using the date and count just stored.
        AppRate.showRateDialogIfMeetsConditions(getActivity());
        return this.viw;
    }
}
