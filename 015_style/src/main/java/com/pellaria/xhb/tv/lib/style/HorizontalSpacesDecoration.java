/*
 * Sets each child's margins from its adapter position; for three items, left margins are edge,
 * spacing and spacing, and right margins are 0, 0 and edge, so the spacing sits only between
 * items.
 */
package com.pellaria.xhb.tv.lib.style;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 横向列表间隔样式
 */
public class HorizontalSpacesDecoration extends RecyclerView.ItemDecoration {

    // 首尾两端间距、条目间距、顶部间距、底部间距
    private int edgeSpace, spacing, tSpace, bSpace;

    public HorizontalSpacesDecoration(int edgeSpace, int spacing, int tSpace, int bSpace) {
        this.edgeSpace = edgeSpace;
        this.spacing = spacing;
        this.tSpace = tSpace;
        this.bSpace = bSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 第一个条目左侧为两端间距，其他条目左侧为条目间距；最后一个条目右侧为两端间距
        outRect.left = position == 0 ? edgeSpace : spacing;
        // With a single item, position 0 is both first and last, so that item gets the edge space
        // on both sides.
        outRect.right = position == parent.getAdapter().getItemCount() - 1 ? edgeSpace : 0;
        outRect.top = tSpace;
        outRect.bottom = bSpace;
    }
}
