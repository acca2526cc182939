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
    public void setAdapter(Adapter adapter) {
        grid.removeAllViews();
        grid.setColumnCount(columns);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            adapter.onBindViewHolder(holder, position);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(holder.itemView, params);
        }
    }

    /** The adapter: the item count, a new holder, and binding one. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    /** The holder of one item's view. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
