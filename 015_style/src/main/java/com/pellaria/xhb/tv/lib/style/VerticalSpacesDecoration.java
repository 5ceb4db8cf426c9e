/*
 * Computes per-item grid offsets from the adapter position alone, using an item count and span
 * count fixed at construction; count must match the adapter's item count and spanCount must be
 * nonzero.
 */
package com.pellaria.xhb.tv.lib.style;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 网格列表间隔样式
 */
public class VerticalSpacesDecoration extends RecyclerView.ItemDecoration {

    // 条目总数、每行条目数、左右间距
    private int count, spanCount, spacing;
    // 第一行顶部间隔、其他行间隔、最后一行底部间隔
    private int tSpace, mSpace, bSpace;

    public VerticalSpacesDecoration(int count, int spanCount, int spacing, int tSpace, int mSpace, int bSpace) {
        this.count = count;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.tSpace = tSpace;
        this.mSpace = mSpace;
        this.bSpace = bSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 第一行顶部间距为tSpace，其他行为mSpace
        if (position / spanCount < 1) {
            outRect.top = tSpace;
        } else {
            outRect.top = mSpace;
        }
        // 最后一行的条目底部间距为bSpace，其他行为0
        int lastShowCount = (count - 1) % spanCount + 2;
        if (count - position < lastShowCount) {
            outRect.bottom = bSpace;
        } else {
            outRect.bottom = 0;
        }
        // 左右间距按列均分
        outRect.left = spacing - spacing * (position % spanCount) / spanCount;
        outRect.right = spacing * (position % spanCount + 1) / spanCount;
    }
}
