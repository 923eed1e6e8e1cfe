/*
 * A RecyclerView item decoration that gives every item the same fixed spacing on its left, right
 * and bottom and none on top. The pixel amount is passed in directly or resolved from a dimension
 * resource.
 */
package customview.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(this.spacing, 0, this.spacing, this.spacing);
    }

    /**
     * getDimensionPixelSize turns the dimension into whole pixels for the current screen density,
     * for example 8dp at density 2 becomes 16 px.
     */
    public SpacingItemDecoration(@NonNull Context context, @DimenRes int resId) {
        this(context.getResources().getDimensionPixelSize(resId));
    }
}
