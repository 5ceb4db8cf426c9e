/*
 * Fills a grid of record cards, one per RecordContent, each showing a cover, the content name, the
 * series with a one-based episode number, a play icon chosen by access, and the played time.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createContentViewHolder and bindContentViewHolder. The holder looks up the card's child views
 * once, when the card is inflated. setListener must be called before cards are bound for them to
 * react to clicks.
 */
package com.pellaria.xhb.tv.app.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.record.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.List;

class RecordContentAdapter extends RecyclerView.Adapter<RecordContentAdapter.RecordContentViewHolder> {

    private Context context;
    /**
     * Backing list, held by reference; a null list shows no cards.
     */
    private List<RecordContent> contents;
    private LayoutInflater inflater;
    private ContentClickListener listener;

    RecordContentAdapter(Context context, List<RecordContent> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Splits a played position in milliseconds into minutes and seconds for the record_played_time
     * string; for example 125500 ms gives 125 seconds, so m is 2 and s is 5. Minutes are not
     * capped at 60, so 3725000 ms gives m 62 and s 5.
     */
    private String formatPlayedTime(long position) {
        long seconds = position / 1000L;
        int m = (int) (seconds / 60L);
        int s = (int) (seconds % 60L);
        return ResMethods.getInstance().getString(R.string.record_played_time, new Object[]{m, s});
    }

    public RecordContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new RecordContentViewHolder(inflater.inflate(R.layout.card_view_record, parent, false));
    }

    void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    public void bindContentViewHolder(RecordContentViewHolder holder, int position) {
        final RecordContent content = contents.get(position);
        // Loads the cover image into the cover view through ImageMethods, sized by a dimension
        // resource.
        ImageMethods.getInstance(context).displayTrans(content.getImg(), context.getResources().getDimensionPixelSize(2030632963), 0, holder.cover);
        holder.subtitle.setText(content.getCname());
        // The episode number is secondPosition plus one, padded to two digits: series "A" with
        // secondPosition 0 shows "A 01".
        holder.title.setText(String.format("%s %02d", content.getSeries(), (content.getSecondPosition() + 1)));
        // One play icon is used when the user has paid and the expiry time is still in the future,
        // or when the content is free; every other case gets the other icon. RecordSeriesAdapter
        // uses the same test to decide whether a click plays the content or opens the order page.
        if ((((XHBConstant.userPayed == 1) && (XHBConstant.expiresTime > System.currentTimeMillis())) || content.getIsFree() == 1)) {
            holder.playButton.setImageResource(2030239755);
        } else {
            holder.playButton.setImageResource(2030239754);
        }
        holder.timeText.setText(formatPlayedTime(content.getPosition()));
        // With no listener, no click handler is attached; the handler captures this position's
        // content, so a click reports the item last bound to that card.
        if (listener != null) {
            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContentClick(content);
                }
            });
        }
    }

    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(RecordContentViewHolder holder, int position) {
        bindContentViewHolder(holder, position);
    }

    @Override
    public RecordContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    /**
     * Caches the card's child views so binding does not look them up again.
     */
    static class RecordContentViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView cover;
        private ImageView background;
        private ImageView overlay;
        private TextView subtitle;
        private TextView title;
        private ImageView playButton;
        private TextView timeText;

        RecordContentViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            cover = (ImageView) itemView.findViewById(R.id.card_view_record_image);
            background = (ImageView) itemView.findViewById(R.id.card_view_record_bg);
            overlay = (ImageView) itemView.findViewById(R.id.card_view_record_overlay);
            subtitle = (TextView) itemView.findViewById(R.id.card_view_record_subtitle);
            title = (TextView) itemView.findViewById(R.id.card_view_record_title);
            playButton = (ImageView) itemView.findViewById(R.id.card_view_record_play);
            timeText = (TextView) itemView.findViewById(R.id.card_view_record_time);
        }

        View getRoot() {
            return root;
        }
    }

    public interface ContentClickListener {
        /**
         * 点击回调
         */
        void onContentClick(RecordContent content);
    }
}
