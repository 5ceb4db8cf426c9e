/*
 * Builds the vertical list of recommendation rows. Each VideoBody becomes a vertical_list_item
 * whose title is the body's name and whose HorizontalLinearLayout is filled by a new
 * HorizontalLinearLayoutAdapter over the body's items. Row sizing depends on Globals.width and
 * Globals.density, which must hold the screen values before getView runs.
 */
package com.pellaria.xhb.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.bean.VideoBody;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.HorizontalLinearLayout;

import java.util.List;

public class VerticalLinearLayoutAdapter extends CommentAdapter {
    public VerticalLinearLayoutAdapter(Context mContext, List<?> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerticalLinearLayoutAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VerticalLinearLayoutAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vertical_list_item, parent, false);
            viewHolder.tvRecommendTitle = (TextView) convertView.findViewById(R.id.vertical_recommend_title);
            viewHolder.horizontalLinearLayout = (HorizontalLinearLayout) convertView.findViewById(R.id.vertical_content_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalLinearLayoutAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.tvRecommendTitle.setText(((VideoBody)getItem(position)).getCName());

        // The strip spans the full Globals.width, and its top margin scales 40 by density. With a
        // density of 2.0 the margin is 80 px, while a width left at its initial 0 gives a
        // zero-width strip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Globals.width, SuperUtils.getPixels(4, 4, 0.7));
        params.topMargin = (int) (40 * Globals.density);
        viewHolder.horizontalLinearLayout.setLayoutParams(params);

        // A new adapter is made on every call, recycled rows included. A reused row therefore
        // always shows the items of its current position rather than those of the row it showed
        // before.
        viewHolder.horizontalLinearLayout.setLinearLayoutAdapter(
                new HorizontalLinearLayoutAdapter(mContext, ((VideoBody)getItem(position)).getItems()));

        return convertView;
    }

    class ViewHolder{
        public HorizontalLinearLayout horizontalLinearLayout;
        public TextView tvRecommendTitle;
    }
}
