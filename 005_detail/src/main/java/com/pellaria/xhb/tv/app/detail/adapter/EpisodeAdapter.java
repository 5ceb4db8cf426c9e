/*
 * Adapts a list of DetailContent episodes into RecyclerView items, each showing a cover image, a
 * numbered title and a lock or unlock icon. onCreateViewHolder and onBindViewHolder only forward
 * to createEpisodeHolder and bindEpisode, which inflate the item layout and fill it from the
 * episode at that position. A listener passed to setListener before binding is attached to each
 * item bound afterwards and receives the clicked episode and its position.
 */
package com.pellaria.xhb.tv.app.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.detail.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailContent;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.List;

class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    private Context context;
    private List<DetailContent> episodes;
    private LayoutInflater inflater;

    /**
     * bindEpisode attaches no click handler while this is null, so setListener must be called
     * before items are bound.
     */
    private OnEpisodeClickListener listener;

    EpisodeAdapter(Context context, List<DetailContent> episodes) {
        this.context = context;
        this.episodes = episodes;
        this.inflater = LayoutInflater.from(context);
    }

    public EpisodeViewHolder createEpisodeHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(inflater.inflate(R.layout.layout_detail_episode, parent, false));
    }

    public void bindEpisode(final EpisodeViewHolder holder, int position) {
        final DetailContent content = episodes.get(position);

        ImageMethods.getInstance(context).displayTrans(
                content.getImg(), context.getResources().getDimensionPixelSize(R.dimen.episode_item_main_width),
                0, holder.coverImage);

        // Zero-pads the sequence to two digits, so sequence 3 with name "Pilot" shows as "03
        // Pilot"; a sequence of 100 or more prints all its digits.
        holder.titleText.setText(String.format("%02d %s", content.getSequence(), content.getCname()));

        // An episode shows as unlocked when the shared payment flag is 1 and the stored expiry
        // time is still later than now, or when the episode itself is marked free. SeriesAdapter's
        // click listener repeats this same test to choose between playback and the order page.
        if ((XHBConstant.userPayed == 1 && XHBConstant.expiresTime > System.currentTimeMillis())
                || content.getIsFree() == 1) {
            holder.lockIcon.setImageResource(R.drawable.selector_detail_episode_unlock);
        } else {
            holder.lockIcon.setImageResource(R.drawable.selector_detail_episode_lock);
        }

        if (this.listener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's adapter position at click time rather than the one
                    // captured at bind time, so the value follows later inserts or removals in the
                    // list.
                    listener.onItemClick(content, holder.getAdapterPosition());
                }
            });
        }
    }

    void setListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null episode list counts as empty, so the grid shows no items instead of failing.
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        bindEpisode(holder, position);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEpisodeHolder(parent, viewType);
    }

    /**
     * Looks up the item's child views once, at creation, so each bind only sets their content.
     */
    static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageView icon;
        private ImageView badge;
        private TextView titleText;
        private ImageView lockIcon;

        /**
         * Kept so bindEpisode can attach the click listener to the whole item rather than to one
         * child view.
         */
        private View rootView;

        EpisodeViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            coverImage = (ImageView) itemView.findViewById(R.id.item_episode_image);
            icon = (ImageView) itemView.findViewById(R.id.item_episode_focus);
            badge = (ImageView) itemView.findViewById(R.id.item_episode_badge);
            titleText = (TextView) itemView.findViewById(R.id.item_episode_title);
            lockIcon = (ImageView) itemView.findViewById(R.id.item_episode_lock);
        }

        View getRootView() {
            return rootView;
        }
    }

    /**
     * SeriesAdapter implements this to decide between opening the player and opening the order
     * page.
     */
    public interface OnEpisodeClickListener {
        void onItemClick(DetailContent content, int position);
    }
}
