// Stand-in for the design library's CoordinatorLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame whose children may carry a behaviour: when content inside starts a nested scroll each
 * behaviour is asked whether it takes it, and those that did follow the scroll.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A child's layout params, with its behaviour. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;
        boolean scrolling;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Sets the child's behaviour. */
        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    /** The behaviour base. */
    public abstract static class Behavior {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Whether it follows a nested scroll along these axes. */
        public boolean onStartNestedScroll(int axes) {
            return false;
        }

        /** Whether the child's layout depends on that view. */
        public boolean layoutDependsOn(View parent, View child) {
            return false;
        }

        /** A nested scroll it follows moved the content by dyConsumed pixels. */
        public void onNestedScroll(View child, int dyConsumed) {
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean taken = false;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.scrolling = params.behavior != null && params.behavior.onStartNestedScroll(axes);
            taken |= params.scrolling;
        }
        return taken;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            if (params.scrolling) {
                params.behavior.onNestedScroll(getChildAt(i), dyConsumed);
            }
        }
    }
}
