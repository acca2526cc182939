/*
 * Shows the user's saved sites from a SiteDatabaseHelper in a three-column grid and filters them
 * by name through the search view in the activity's toolbar. loadSites reads every stored site,
 * puts the list in the sites field and attaches a new SiteAdapter. It runs when the view is built
 * and again from onActivityResult when the request code is 0. The search listener always filters
 * whatever list the last loadSites call stored. The button opens the add_del_item activity.
 */
package com.belteno.socialbrowser;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesFragment extends Fragment implements View.OnClickListener {
    public SiteAdapter adapter;
    /**
     * Replaced as a whole by each loadSites call, so the search filter reads whichever list is
     * current when the user types.
     */
    public List<Site> sites = new ArrayList();
    private GridLayoutManager gridLayoutManager;
    /**
     * Created in onCreateView before the first load; loadSites also creates it if it is still
     * null.
     */
    private SiteDatabaseHelper sdb;
    private View viw;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.viw = inflater.inflate(R.layout.frag_fav, container, false);
        this.sdb = new SiteDatabaseHelper(getActivity());
        this.recyclerView = this.viw.findViewById(R.id.rec_fav);
        this.recyclerView.setHasFixedSize(true);
        this.gridLayoutManager = new GridLayoutManager(3);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        // Loads before the search listener is attached, so the first query already has data to
        // filter.
        loadSites();
        // A failure while finding the toolbar, its search item or its action view is swallowed,
        // and the grid still shows, without search.
        try {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbarmainac);
            ((SearchView) toolbar.getMenu().findItem(R.id.search_v).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public final boolean onQueryTextChange(String newText) {
                    List<Site> sit = new ArrayList();
                    // An empty query, such as after the box is cleared, shows the full stored list
                    // again.
                    if (newText.isEmpty()) {
                        FavoritesFragment.this.adapter = new SiteAdapter(FavoritesFragment.this.sites, FavoritesFragment.this.getContext(), FavoritesFragment.this.getActivity());
                    } else {
                        for (int x = 0; x < FavoritesFragment.this.sites.size(); x++) {
                            // Case-insensitive substring match on the name: the query "NOTE" keeps
                            // a site named "My notes".
                            if (FavoritesFragment.this.sites.get(x).name.toLowerCase().contains(newText.toLowerCase())) {
                                sit.add(FavoritesFragment.this.sites.get(x));
                            }
                        }
                        FavoritesFragment.this.adapter = new SiteAdapter(sit, FavoritesFragment.this.getContext(), FavoritesFragment.this.getActivity());
                    }
                    // Every keystroke builds a new adapter, and the adapter field follows it, so
                    // afterwards the field may hold the filtered adapter rather than the full one.
                    FavoritesFragment.this.recyclerView.setAdapter(FavoritesFragment.this.adapter);
                    return true;
                }
            });
        } catch (Exception e) {
        }
        this.viw.findViewById(R.id.btn_fl).setOnClickListener(this);
        return this.viw;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading here lets sites changed on another screen appear without rebuilding the view.
        if (requestCode == 0) {
            loadSites();
        }
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(getActivity(), add_del_item.class);
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.onStartActivityFromFragment(this, intent);
    }

    /**
     * Needs recyclerView set, as onCreateView does first. If sdb is null, it creates the helper
     * and calls itself once more, now taking the first branch, so the recursion is one level deep;
     * any exception in that second call is swallowed.
     */
    private void loadSites() {
        if (this.sdb != null) {
            this.sites = this.sdb.getAllSites();
            this.adapter = new SiteAdapter(this.sites, getContext(), getActivity());
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.sdb = new SiteDatabaseHelper(getActivity());
        try {
            loadSites();
        } catch (Exception e) {
        }
    }
}
