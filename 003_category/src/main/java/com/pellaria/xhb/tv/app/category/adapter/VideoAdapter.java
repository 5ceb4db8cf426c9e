/*
 * Fills grid cards in a RecyclerView from a list of HomeVideo items. onCreateViewHolder and
 * onBindViewHolder only delegate to newViewHolder and bindVideo. The holder finds its cover,
 * member badge, language icon and title views once. bindVideo then fills them from the video at
 * the bound position. An optional ItemClickListener receives the tapped video if it was set before
 * that item was bound.
 */
package com.pellaria.xhb.tv.app.category.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.lib.style.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeVideo;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Context      context;
    private List<HomeVideo> videos;
    private LayoutInflater inflater;

    public VideoAdapter(Context context, List<HomeVideo> videos){
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
    }

    public VideoViewHolder newViewHolder(@NonNull ViewGroup parent, int i) {
        return new VideoViewHolder(inflater.inflate(2030305281, parent, false));
    }

    public void bindVideo(@NonNull VideoViewHolder holder, int i){
        // The video is final so that the click handler below can capture it, and a click reports
        // the video this holder was bound to at that time.
        final HomeVideo video=videos.get(i);
        ImageMethods.getInstance(context).displayTrans(video.getCoverUrl(),
                context.getResources().getDimensionPixelSize(2030632963),
                0,
                holder.coverImage);
        // Only an isFree value of exactly 1 hides the badge; any other value shows it. INVISIBLE
        // keeps the badge's space in the layout, and both branches set visibility because holders
        // are reused across items.
        if(video.getIsFree() == 1){
            holder.vipBadge.setVisibility(View.INVISIBLE);
        }else {
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        // Maps the language code to 0, 1 or 2. Only the exact strings "cn", "en" and "cn,en"
        // match; anything else, such as "en,cn", stays -1 and clears the icon.
        int language = -1;
        switch (video.getLanguage()){
            case "cn":
                language = 0;
                break;
            case "en":
                language = 1;
                break;
            case "cn,en":
                language = 2;
                break;
        }
        // Every branch sets the icon, including the default, which clears it, so a reused holder
        // never keeps the previous video's language icon.
        switch (language){
            case 0:
                holder.languageIcon.setImageResource(2030239746);
                break;
            case 1:
                holder.languageIcon.setImageResource(2030239747);
                break;
            case 2:
                holder.languageIcon.setImageResource(2030239748);
                break;
            default:
                holder.languageIcon.setImageDrawable(null);
                break;
        }
        holder.titleText.setText(video.getCname());
        // A click handler is attached only if a listener exists at bind time. If the listener is
        // set later, holders that are already bound stay without a handler until they are bound
        // again.
        if(itemClickListener!=null){
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(video);
                }
            });
        }
    }

    /**
     * Holds the four child views looked up by id at creation, so binding does not search the
     * layout each time.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView coverImage;
        private ImageView vipBadge;
        private ImageView languageIcon;
        private TextView titleText;
        VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = (ImageView) itemView.findViewById(R.id.card_view_section_image);
            vipBadge = (ImageView) itemView.findViewById(R.id.card_view_section_member);
            languageIcon = (ImageView) itemView.findViewById(R.id.card_view_section_language);
            titleText = (TextView) itemView.findViewById(R.id.card_view_section_text);
        }

        View getItemView() {
            return itemView;
        }
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(HomeVideo video);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before there is data.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder viewHolder, int i) {
        bindVideo(viewHolder,i);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup,i);
    }
}
