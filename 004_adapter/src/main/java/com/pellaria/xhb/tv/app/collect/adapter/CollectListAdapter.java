/*
 * Shows each RecordSeries as a titled row holding a nested four-column grid of its contents,
 * filled by CollectItemAdapter. On every bind the row gets a fresh grid layout, a replaced spacing
 * decoration and a new item adapter. That adapter's click handler builds a play route from the
 * series and the clicked entry and opens it through Small. The outer row position comes from the
 * outer holder and the inner position from the item adapter, so the route carries both indices.
 */
package com.pellaria.xhb.tv.app.collect.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.collect.R;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;
import com.pellaria.xhb.tv.lib.style.VerticalSpacesDecoration;

import java.util.List;

import net.wequick.small.Small;

/**
 * @Description: 分类列表adapter
 */

public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.CollectViewHolder> {
    private Context mContext;
    /**
     * Series list, held by reference; null counts as empty in getItemCount.
     */
    private List<RecordSeries> mData;
    private LayoutInflater mLayoutInflater;

    public CollectListAdapter(Context context, List<RecordSeries> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CollectListAdapter.CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(mLayoutInflater.inflate(com.pellaria.xhb.tv.lib.style.R.layout.recycler_view_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(final CollectListAdapter.CollectViewHolder holder, int position) {
        //绑定数据
        final RecordSeries recordSeries = mData.get(position);
        //标题
        holder.tvItemTitle.setText(recordSeries.getName());
        //内容
        holder.rvItemList.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        // The column count given to the decoration must stay equal to the grid's span count of 4,
        // so change both together. A rebound row drops the decoration of its last bind.
        if (holder.rvItemList.getItemDecorationCount() > 0) {
            holder.rvItemList.removeItemDecorationAt(0);
        }
        // Passes the series' item count, the column count and spacing sizes from dimension
        // resources. getContents must be non-null here and for the item adapter below.
        holder.rvItemList.addItemDecoration(new VerticalSpacesDecoration(recordSeries.getContents().size(), 4, mContext
                .getResources().getDimensionPixelSize(R.dimen.cell_image_space),
                mContext.getResources().getDimensionPixelSize(R.dimen.cell_title_height),
                mContext.getResources().getDimensionPixelSize(2030633011),
                mContext.getResources().getDimensionPixelSize(2030633054)));
        // A new adapter is made on every bind, so a recycled row never shows a previous series'
        // items. The listener is registered before setAdapter so every card gets it.
        CollectItemAdapter collectItemAdapter = new CollectItemAdapter(mContext, recordSeries.getContents());
        collectItemAdapter.setOnItemClickListener(new CollectItemAdapter.OnItemClickListener() {
            // adjustLanguage must return at least one entry, and only the first is used. Its key
            // becomes the language parameter, and its value, minus its first seven characters,
            // becomes the url parameter.
            @Override
            public void onItemClick(RecordContent recordContent, int position) {
                //播放
                final SparseArray<String> m3u8path = XHBUtils
                        .adjustLanguage(recordContent.getM3u8cn(), recordContent.getM3u8en());
                // The placeholders in order are: outer row, series name, inner position, id, name,
                // url, favour flag and language. Then come the fixed type 2, position 0, an empty
                // title, cid 0 and the collect origin.
                String appUrl = "play?firstPosition=%d&series=%s&secondPosition=%d&id=%d&name=%s&url=%s&favour=%d&language=%d&type=%d&position=%d&title=%s&cid=%d&from=%d";
                // Free-text fields go through Uri.encode so that spaces or ampersands in names
                // cannot split the query; numbers are inserted as they are.
                String uri = String
                        .format(appUrl, holder.getAdapterPosition(), Uri.encode(recordSeries.getName()), position, recordContent.getId(), Uri.encode(recordContent.getCname()), Uri.encode(m3u8path
                                        .valueAt(0).substring(7)), recordContent.getFavored(), m3u8path.keyAt(0), 2, 0, "", 0,
                                XHBConstant.FROM_COLLECT);
                // Hands the relative play route to Small with this context.
                Small.openUri(uri, mContext);
            }
        });
        holder.rvItemList.setAdapter(collectItemAdapter);
    }

    /**
     * Returns zero for a null list, although onBindViewHolder assumes the list is non-null.
     */
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the row title and the nested grid, which is reused across binds.
     */
    static class CollectViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemTitle;
        private RecyclerView rvItemList;

        CollectViewHolder(View view) {
            super(view);
            tvItemTitle = (TextView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.recycler_view_title);
            rvItemList = (RecyclerView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.recycler_view_collect);
        }
    }
}
