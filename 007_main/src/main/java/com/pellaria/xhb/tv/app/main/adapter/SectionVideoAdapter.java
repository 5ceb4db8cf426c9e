/*
 * Feeds one home section's horizontal strip with video cards built from HomeVideo. Each bind loads
 * the cover through ImageMethods.displayTrans, shows or hides a badge from the free flag, picks a
 * language image from the language string, sets the name and, when a listener is held, attaches a
 * click that reports the video. HomeAdapter sets the listener before the adapter and opens the
 * video's detail page from it. A null list shows no cards.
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
import com.pellaria.xhb.tv.lib.mvp.bean.HomeVideo;

import java.util.List;

class SectionVideoAdapter extends RecyclerView.Adapter<SectionVideoAdapter.VideoHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeVideo> videos;
    private OnVideoClickListener listener;

    SectionVideoAdapter(Context context, List<HomeVideo> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fills one card. All four child views are set on every bind, so a holder reused for another
     * video keeps none of its earlier content.
     */
    public void bindVideoHolder(VideoHolder holder, int position) {
        final HomeVideo video = videos.get(position);
        // This displayTrans call takes an extra int argument, passed as 0, besides the same
        // dimension resource that RecommendAdapter uses for its covers.
        ImageMethods.getInstance(context).displayTrans(
                video.getCoverUrl(),
                context.getResources().getDimensionPixelSize(2030632963),
                0,
                holder.imageView
        );

        // Only an isFree value of exactly 1 hides the badge, and any other value shows it.
        // INVISIBLE keeps the badge's space in the layout, so the card keeps the same size either
        // way.
        if (video.getIsFree() == 1) {
            holder.vipView.setVisibility(View.INVISIBLE);
        } else {
            holder.vipView.setVisibility(View.VISIBLE);
        }

        // Only the three exact strings "cn", "en" and "cn,en" set an image. Any other value clears
        // it. A null language throws, because a switch on a String dereferences it.
        switch (video.getLanguage()) {
            case "cn":
                holder.languageView.setImageResource(2030239746);
                break;
            case "en":
                holder.languageView.setImageResource(2030239747);
                break;
            case "cn,en":
                holder.languageView.setImageResource(2030239748);
                break;
            default:
                // Clearing the drawable stops an image from an earlier bind from showing on a
                // video whose language matches none of the cases.
                holder.languageView.setImageDrawable(null);
                break;
        }

        holder.nameView.setText(video.getCname());

        if (listener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onVideoClick(video);
                }
            });
        }
    }

    void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero videos, so bindVideoHolder never calls get on null.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        bindVideoHolder(holder, position);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    public VideoHolder createVideoHolder(ViewGroup parent, int viewType) {
        // The card layout is referenced by a raw integer id and inflated without attaching,
        // because RecyclerView attaches the item view itself.
        return new VideoHolder(inflater.inflate(2030305281, parent, false));
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imageView;
        private ImageView vipView;
        private ImageView languageView;
        private TextView nameView;

        VideoHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The child view ids come from the com.pellaria.xhb.tv.lib.style R class, not this
            // module's R.
            imageView = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_image);
            vipView = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_member);
            languageView = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_language);
            nameView = (TextView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_text);
        }

        View getItemView() {
            return itemView;
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(HomeVideo video);
    }
}
