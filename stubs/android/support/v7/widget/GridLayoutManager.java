// Stand-in for the support library's GridLayoutManager.
package android.support.v7.widget;

public class GridLayoutManager {
    final int spanCount;

    /** A grid of spanCount columns. */
    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }
}
