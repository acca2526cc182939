// Stand-in for the design library's BottomNavigationView.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the items of its layout's menu (app:menu) in a row, each with its icon and title; the
 * selected one is drawn in a colour of its own.
 */
public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private final Menu menu;
    private ColorStateList normalColors;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = NavigationView.inflateMenu(context, attrs, this);
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView cell = new TextView(context);
            cell.setText(item.getTitle());
            cell.setTextSize(12);
            cell.setGravity(Gravity.CENTER);
            normalColors = cell.getTextColors();
            Drawable icon = item.getIcon();
            icon.setBounds(0, 0, iconSize, iconSize);
            cell.setCompoundDrawables(null, icon, null, null);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItemId(item.getItemId());
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Hands the item to the listener and marks it selected when the listener takes it. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (listener != null && !listener.onNavigationItemSelected(item)) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            TextView cell = (TextView) getChildAt(i);
            if (menu.getItem(i) == item) {
                cell.setTextColor(SELECTED_COLOR);
            } else {
                cell.setTextColor(normalColors);
            }
        }
    }
}
