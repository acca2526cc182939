// Stand-in for the support library's DrawerLayout.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the content and one drawer, the child with layout_gravity start, drawn over the content
 * while open. The drawer starts closed.
 */
public class DrawerLayout extends FrameLayout {
    /** Told when the drawer opens or closes. */
    public interface DrawerListener {
        void onDrawerChanged(boolean open);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                drawer = child;
                drawer.setVisibility(GONE);
            }
        }
    }

    /** Opens the drawer. */
    public void openDrawer() {
        show(true);
    }

    /** Closes the drawer. */
    public void closeDrawer() {
        show(false);
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen() {
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    private void show(boolean open) {
        if (drawer == null || isDrawerOpen() == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener listener : listeners) {
            listener.onDrawerChanged(open);
        }
    }
}
