/*
 * Sets the spacing around the cells of a RecyclerView grid. Every item gets the same bottom
 * offset, and items in the first row also get a top offset. Horizontal spacing is divided by the
 * item's column so that inner and outer gaps come out equal.
 */
package com.pellaria.xhb.tv.app.category.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing;
    private int bottomSpacing;

    public SpacingItemDecoration(int spanCount, int spacing, int topSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (position < spanCount) {
            outRect.top = topSpacing;
        }
        // With spanCount 3 and spacing 30, the left/right offsets for columns 0, 1 and 2 are
        // 30/10, 20/20 and 10/30. Each inner gap therefore totals 30, and both outer edges get 30;
        // integer division can lose a remainder.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = bottomSpacing;
    }
}
