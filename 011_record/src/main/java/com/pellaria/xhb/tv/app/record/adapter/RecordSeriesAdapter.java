/*
 * Shows each RecordSeries as a titled row holding its own nested four-column grid of record cards.
 * Binding a row sets its title, a fresh grid layout, spacing decoration and a new
 * RecordContentAdapter over that series' contents. A click on a card opens the player through
 * Small with the card's fields packed into a query string, or opens the order page when the user
 * has no current paid access and the content is not free.
 */
package com.pellaria.xhb.tv.app.record.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.record.R;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;
import com.pellaria.xhb.tv.lib.style.VerticalSpacesDecoration;

import java.util.List;

import net.wequick.small.Small;

public class RecordSeriesAdapter extends RecyclerView.Adapter<RecordSeriesAdapter.RecordSeriesViewHolder> {

    private Context context;
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<RecordSeries> seriesList;
    private LayoutInflater inflater;

    public RecordSeriesAdapter(Context context, List<RecordSeries> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        inflater = LayoutInflater.from(context);
    }

    public RecordSeriesViewHolder createSeriesViewHolder(ViewGroup parent, int viewType) {
        return new RecordSeriesViewHolder(inflater.inflate(2030305342, parent, false));
    }

    public void bindSeries(RecordSeriesViewHolder holder, int position) {
        RecordSeries series = seriesList.get(position);
        holder.title.setText(series.getName());
        // A new four-column vertical grid manager is set on every bind, replacing whatever the
        // recycled row had before.
        holder.contentList.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        // A rebound row drops the decoration of its last bind.
        if (holder.contentList.getItemDecorationCount() > 0) {
            holder.contentList.removeItemDecorationAt(0);
        }
        // The decoration is given the number of contents, the same column count of 4 used by the
        // grid above, and four spacing sizes from dimension resources.
        holder.contentList.addItemDecoration(new VerticalSpacesDecoration(series.getContents().size(), 4,
                context.getResources().getDimensionPixelSize(2030633033),
                context.getResources().getDimensionPixelSize(2030632988),
                context.getResources().getDimensionPixelSize(2030633011),
                context.getResources().getDimensionPixelSize(2030633054)
        ));
        // A new content adapter is made per bind, and its listener is set before it is attached,
        // so each card gets a click handler.
        RecordContentAdapter contentAdapter = new RecordContentAdapter(context, series.getContents());
        contentAdapter.setListener(new RecordContentAdapter.ContentClickListener() {
            @Override
            public void onContentClick(RecordContent content) {
                // The same access test that picks the play icon in RecordContentAdapter: paid with
                // an unexpired time, or free content.
                if (((XHBConstant.userPayed == 1) && (XHBConstant.expiresTime > System.currentTimeMillis())) || content.getIsFree() == 1) {
                    // Only the first entry of the returned SparseArray is used: its key becomes
                    // the language parameter, and its URL, without its first seven characters,
                    // becomes the url parameter.
                    SparseArray<String> languageUrls = XHBUtils.adjustLanguage(content.getM3u8cn(), content.getM3u8en());
                    // Text fields go through Uri.encode, so spaces or ampersands in names do not
                    // split the query, while numeric fields are written as plain numbers.
                    Small.openUri(String.format("play?firstPosition=%d&series=%s&secondPosition=%d&id=%d&name=%s&url=%s&favour=%d&language=%d&type=%d&position=%d&title=%s&cid=%d&from=%d",
                            content.getFirstPosition(), Uri.encode(content.getSeries()), content.getSecondPosition(), content.getId(), Uri.encode(content.getCname()), Uri.encode(languageUrls.valueAt(0).substring(7)), content.getFavored(), languageUrls.keyAt(0),
                            content.getType(), content.getPosition(), Uri.encode(content.getListTitle()), content.getColumnId(), content.getFrom()), context);
                } else {
                    Small.openUri("order", context);
                }
            }
        });
        holder.contentList.setAdapter(contentAdapter);
    }

    public int getItemCount() {
        return seriesList == null ? 0 : seriesList.size();
    }

    @Override
    public void onBindViewHolder(RecordSeriesViewHolder holder, int position) {
        bindSeries(holder, position);
    }

    @Override
    public RecordSeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSeriesViewHolder(parent, viewType);
    }

    /**
     * Row holder; both views are found by ids from the shared style library.
     */
    static class RecordSeriesViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView contentList;

        RecordSeriesViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.recycler_view_title);
            contentList = (RecyclerView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.recycler_view_collect);
        }
    }
}
