/*
 * Slides the bottom navigation bar out of sight when content scrolls one way and back when it
 * scrolls the other, as the CoordinatorLayout behavior MainActivity attaches to that bar. Only
 * vertical nested scrolls are accepted, and the sign of the consumed vertical distance picks the
 * direction.
 */
package com.belteno.socialbrowser;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onStartNestedScroll(int axes) {
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public final boolean layoutDependsOn(View parent, View child) {
        return (child instanceof FrameLayout);
    }

    @Override
    public final void onNestedScroll(View child, int dyConsumed) {
            // A consumed distance of zero matches neither branch, so the bar keeps its current
            // position.
            if (dyConsumed < 0) { // Dragging up

                // Show the BottomNavigationView
                ((BottomNavigationView) child).animate().translationY(0);

            } else if (dyConsumed > 0) { // Dragging down

                // Hide the BottomNavigationView
                BottomNavigationView view = ((BottomNavigationView) child);
                // Moving down by its own height puts the whole bar below its resting spot.
                view.animate().translationY(view.getHeight());

            }

    }
}
