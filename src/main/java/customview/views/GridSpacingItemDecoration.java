/*
 * Gives each RecyclerView grid cell offsets so that spacing splits evenly across spanCount
 * columns: every cell gets the same total horizontal inset, which keeps the cells equally wide.
 * With includeEdge the outer edges also get spacing; without it, only the gaps between cells do.
 */
package customview.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right insets of
            // 30/10, 20/20 and 10/30, so each cell loses 40 px in total.
            outRect.left = this.spacing - ((this.spacing * column) / this.spanCount);
            outRect.right = ((column + 1) * this.spacing) / this.spanCount;
            // Only the first row gets top spacing, while every item gets bottom spacing, so rows
            // are separated by exactly one spacing.
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
            return;
        }
        // Same example without the edge: 0/20, 10/10 and 20/0, so each cell loses 20 px and there
        // is no margin at the outer edges.
        outRect.left = (this.spacing * column) / this.spanCount;
        outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        // Every row after the first is pushed down by one spacing, leaving nothing above the first
        // row.
        if (position >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
