package com.pellaria.xhb.tv.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: one view per item of mData.
 */
public abstract class CommentAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<?> mData;

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
