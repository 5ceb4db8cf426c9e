/*
 * Feeds the recommend strip with one card per HomeColumn: the cover is loaded through
 * ImageMethods.displayTrans with a pixel size read from resources, and the name is shown as text.
 * A click passes the bound column to the listener, which HomeAdapter turns into a content fetch
 * and playback. The listener is read at bind time, so it must be set before binding. A null column
 * list shows no cards.
 */
package com.pellaria.xhb.tv.app.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.main.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeColumn;

import java.util.List;

class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendCardHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeColumn> columns;
    private OnRecommendClickListener listener;

    RecommendAdapter(Context context, List<HomeColumn> columns) {
        this.context = context;
        this.columns = columns;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Binds the column at this position; the column is held final so each card's click reports the
     * column it was bound with.
     */
    public void bindCardHolder(RecommendCardHolder holder, int position) {
        final HomeColumn column = columns.get(position);
        ImageMethods.getInstance(context).displayTrans(column.getCover(),
                context.getResources().getDimensionPixelSize(2030632963),
                holder.imageView);
        // The name is prefixed with one space, so "News" is shown as " News".
        holder.textView.setText(String.format(" %s", column.getName()));

        // With no listener, no click handler is attached in this bind.
        if (listener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecommendClick(column);
                }
            });
        }
    }

    void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null column list counts as zero cards, so bindCardHolder is never reached.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public void onBindViewHolder(RecommendCardHolder holder, int position) {
        bindCardHolder(holder, position);
    }

    @Override
    public RecommendCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public RecommendCardHolder createCardHolder(ViewGroup parent, int viewType) {
        return new RecommendCardHolder(inflater.inflate(R.layout.card_view_recommend, parent, false));
    }

    static class RecommendCardHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView backgroundView;
        private ImageView imageView;
        private ImageView overlayView;
        private ImageView typeView;
        private TextView textView;
        private ImageView playView;

        /**
         * Looks up all six child views of card_view_recommend once per holder; bindCardHolder sets
         * only the image and the text.
         */
        RecommendCardHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.card_view_recommend_image);
            backgroundView = (ImageView) itemView.findViewById(R.id.card_view_recommend_bg);
            overlayView = (ImageView) itemView.findViewById(R.id.card_view_recommend_overlay);
            typeView = (ImageView) itemView.findViewById(R.id.card_view_recommend_type);
            textView = (TextView) itemView.findViewById(R.id.card_view_recommend_text);
            playView = (ImageView) itemView.findViewById(R.id.card_view_recommend_play);
        }

        View getItemView() {
            return itemView;
        }
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(HomeColumn column);
    }
}
