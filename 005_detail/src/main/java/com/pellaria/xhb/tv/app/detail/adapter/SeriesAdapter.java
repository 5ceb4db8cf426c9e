/*
 * Renders each DetailSeries as a row with a title and a nested four-column grid of its episodes,
 * backed by a new EpisodeAdapter on every bind. Binding also resets the grid's layout manager and
 * spacing decoration, so a recycled row carries nothing over from its previous series. An episode
 * click either opens the player through Small with a query string describing the series, episode
 * and stream, or opens the order page. The playability test reads the shared payment fields in
 * XHBConstant and matches the lock icon that EpisodeAdapter shows.
 */
package com.pellaria.xhb.tv.app.detail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.detail.R;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailContent;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailSeries;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;
import com.pellaria.xhb.tv.lib.style.VerticalSpacesDecoration;

import java.util.List;

import net.wequick.small.Small;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private Context context;
    private List<DetailSeries> series;
    private LayoutInflater inflater;

    public SeriesAdapter(Context context, List<DetailSeries> series) {
        this.context = context;
        this.series = series;
        this.inflater = LayoutInflater.from(context);
    }

    public SeriesViewHolder createSeriesHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(inflater.inflate(R.layout.layout_detail_series, parent, false));
    }

    public void bindSeries(SeriesViewHolder holder, int position) {
        final DetailSeries item = series.get(position);

        holder.title.setText(item.getName());

        // Four columns per row; the decoration below is built with the same column count and must
        // change along with it.
        holder.episodeList.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        // A rebound row drops the decoration of its last bind.
        if (holder.episodeList.getItemDecorationCount() > 0) {
            holder.episodeList.removeItemDecorationAt(0);
        }
        // The decoration receives the episode count, the column count, the spacing and three item
        // heights from dimension resources. With four columns, a series of 10 episodes fills three
        // grid rows of 4, 4 and 2.
        holder.episodeList.addItemDecoration(new VerticalSpacesDecoration(item.getContents().size(),
                4, context.getResources().getDimensionPixelSize(R.dimen.episode_item_spacing),
                context.getResources().getDimensionPixelSize(R.dimen.episode_item_main_height),
                context.getResources().getDimensionPixelSize(R.dimen.episode_item_second_height),
                context.getResources().getDimensionPixelSize(R.dimen.episode_item_third_height)));

        EpisodeAdapter adapter = new EpisodeAdapter(context, item.getContents());
        adapter.setListener(new EpisodeAdapter.OnEpisodeClickListener() {
            @Override
            public void onItemClick(DetailContent content, int position) {
                // This is the same paid-or-free test as the lock icon in EpisodeAdapter. It is
                // checked again at click time, so a subscription that expired after binding leads
                // to the order page.
                if ((XHBConstant.userPayed == 1 && XHBConstant.expiresTime > System.currentTimeMillis())
                        || content.getIsFree() == 1) {
                    // adjustLanguage returns the streams keyed by language, and only the first
                    // entry is used: its key becomes the language parameter and its value the url.
                    SparseArray<String> m3u8s = XHBUtils.adjustLanguage(content.getM3u8cn(), content.getM3u8en());
                    // firstPosition is the series row's current adapter position, and
                    // secondPosition is the clicked episode's position within that series. Text
                    // values are URI-encoded so that spaces or ampersands in names cannot break
                    // the query. The url has its first seven characters dropped before encoding,
                    // and the type, position, title and cid fields are passed as fixed values.
                    Small.openUri(String.format("play?firstPosition=%d&series=%s&secondPosition=%d&id=%d&name=%s&url=%s" +
                                    "&favour=%d&language=%d&type=%d&position=%d&title=%s&cid=%d&from=%d",
                            holder.getAdapterPosition(), Uri.encode(item.getName()), position, content.getId(),
                            Uri.encode(content.getCname()), Uri.encode(m3u8s.valueAt(0).substring(7)), content.getFavored(), m3u8s.keyAt(0),
                            2, 0, "", 0, XHBConstant.FROM_DETAIL),
                            SeriesAdapter.this.context);
                } else {
                    // Episodes the user may not play open the order page instead of the player.
                    Small.openUri("order", SeriesAdapter.this.context);
                }
            }
        });
        // A fresh EpisodeAdapter on every bind keeps the grid tied to this row's contents and to a
        // listener that captured this row's holder.
        holder.episodeList.setAdapter(adapter);
    }

    public int getItemCount() {
        // A null series list counts as empty.
        return series == null ? 0 : series.size();
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        bindSeries(holder, position);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSeriesHolder(parent, viewType);
    }

    static class SeriesViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView episodeList;

        SeriesViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.item_series_title);
            episodeList = (RecyclerView) itemView.findViewById(R.id.item_series_list);
        }
    }
}
