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
    public static class e extends FrameLayout.LayoutParams {
        b behavior;
        boolean scrolling;

        public e(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public e(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Sets the child's behaviour. */
        public void a(b behavior) {
            this.behavior = behavior;
        }
    }

    /** The behaviour base. */
    public abstract static class b {
        public b() {
        }

        public b(Context context, AttributeSet attrs) {
        }

        /** Whether it follows a nested scroll along these axes. */
        public boolean a(int axes) {
            return false;
        }

        /** Whether the child's layout depends on that view. */
        public boolean a(View parent, View child) {
            return false;
        }

        /** A nested scroll it follows moved the content by dyConsumed pixels. */
        public void b(View child, int dyConsumed) {
        }
    }

    @Override
    public e generateLayoutParams(AttributeSet attrs) {
        return new e(getContext(), attrs);
    }

    @Override
    protected e generateLayoutParams(ViewGroup.LayoutParams source) {
        return new e(source);
    }

    @Override
    protected e generateDefaultLayoutParams() {
        return new e(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof e;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean taken = false;
        for (int i = 0; i < getChildCount(); i++) {
            e params = (e) getChildAt(i).getLayoutParams();
            params.scrolling = params.behavior != null && params.behavior.a(axes);
            taken |= params.scrolling;
        }
        return taken;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            e params = (e) getChildAt(i).getLayoutParams();
            if (params.scrolling) {
                params.behavior.b(getChildAt(i), dyConsumed);
            }
        }
    }
}
