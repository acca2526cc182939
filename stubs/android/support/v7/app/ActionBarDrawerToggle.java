// Stand-in for the support library's ActionBarDrawerToggle.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Keeps a toolbar's navigation button in step with a drawer: it opens a closed drawer and closes
 * an open one.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.drawer = drawer;
        this.toolbar = toolbar;
    }

    /** Syncs the toolbar's navigation button to the drawer; without a toolbar there is none. */
    public void syncState() {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawer.isDrawerOpen() ? "Close drawer" : "Open drawer");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen()) {
                    drawer.closeDrawer();
                } else {
                    drawer.openDrawer();
                }
            }
        });
    }

    @Override
    public void onDrawerChanged(boolean open) {
        syncState();
    }
}
