/*
 * Binds a list of sites to RecyclerView rows, each showing an icon loaded with Picasso and the
 * site's name, and opens a tapped site's url in the web_veiw activity under the link extra. From
 * Lollipop on the start uses a scene transition from the given activity, falling back to a plain
 * start if that throws, and each tap then shows MainActivity's shared interstitial ad.
 */
package com.belteno.socialbrowser;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context; //used to load icons and start activities
    public List<Site> sites;
    Activity activity;

    public SiteAdapter(List<Site> sites, Context context, Activity activity) {
        this.context = context;
        this.sites = sites;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so nothing is bound.
        return this.sites != null ? sites.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder recyclerView;

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_rec, parent, false);
        // Every view type gets the same row_rec layout, attached to the parent later by the
        // RecyclerView.
        recyclerView = new SiteViewHolder(v);


        return recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only makes SiteViewHolder.
        SiteViewHolder view = (SiteViewHolder) holder;
        RequestCreator load = Picasso.with(context).load(sites.get(position).iconRes);
        load.c = true;
        load.b = true;
        load.into(view.icon, null);

        view.name.setText(sites.get(position).name);
        // Each bind sets a new listener, replacing the one from the row's earlier use.
        view.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The url is read when the row is tapped, using the position captured at bind
                // time.
                String surl=sites.get(position).url;

                Intent intent = new Intent(context, web_veiw.class);
                intent.putExtra("link",surl);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try
                    {
                        //Animation
                        ActivityOptions options=ActivityOptions.makeSceneTransitionAnimation(activity);
                        // The transition needs the Activity, not only the context; if it throws,
                        // the catch starts the page without animation.
                        context.startActivity(intent,options.toBundle());
                    }
                    catch(Exception e)
                    {
                        context.startActivity(intent);
                    }
                }
                else
                {
                    context.startActivity(intent);
                }
                MainActivity.interstitialAd.a.show();
            }
        });

    }

    protected final class SiteViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout row;
        public CardView card;

        public SiteViewHolder(View itemView) {

            super(itemView);

            icon = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            row = itemView.findViewById(R.id.row);
            card = itemView.findViewById(R.id.ll2);
        }
    }
}
