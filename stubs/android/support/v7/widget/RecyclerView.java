// Stand-in for the support library's RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

/**
 * A scrolling grid of the adapter's items, in the layout manager's columns. Its scrolls are
 * nested scrolls, so the parents that take them follow along.
 */
public class RecyclerView extends ScrollView {
    private final GridLayout grid;
    private int columns = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
        grid = new GridLayout(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Item changes never change the grid's size here; nothing to do. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        columns = layoutManager.spanCount;
    }

    /** Shows the adapter's items: one holder made and bound for each. */
    @SuppressWarnings("unchecked")
    public void setAdapter(a_2 adapter) {
        grid.removeAllViews();
        grid.setColumnCount(columns);
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.a(grid, 0);
            adapter.a(holder, position);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(holder.itemView, params);
        }
    }

    /** The adapter: a() the count, a(ViewGroup, int) a new holder, a(VH, int) binds one. */
    public abstract static class a_2<VH extends w> {
        public abstract int a();

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);
    }

    /** The holder of one item's view. */
    public static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }
}
