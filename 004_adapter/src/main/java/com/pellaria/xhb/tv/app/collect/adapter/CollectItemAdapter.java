/*
 * Binds a list of RecordContent entries into collect cards. Each card shows the entry's image,
 * sized to the cell image dimension, and a title made of the zero-padded sequence followed by the
 * name. A click passes the entry and its current adapter position to the registered
 * OnItemClickListener. The listener must be set before rows are bound, because binding attaches a
 * click handler only when one is present.
 */
package com.pellaria.xhb.tv.app.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.collect.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;

import java.util.List;

/**
 * @Description: item内容adapter
 */

class CollectItemAdapter extends RecyclerView.Adapter<CollectItemAdapter.CollectItemViewHolder> {
    private Context mContext;
    /**
     * Backing list, held by reference; a null list gives zero items.
     */
    private List<RecordContent> mData;
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;

    CollectItemAdapter(Context context, List<RecordContent> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Call this before the adapter is attached. Rows bound while the listener is null get no click
     * handler, and rows already bound keep their old one until they are rebound.
     */
    void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public CollectItemAdapter.CollectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectItemViewHolder(mLayoutInflater.inflate(com.pellaria.xhb.tv.lib.style.R.layout.card_view_collect, parent, false));
    }

    /**
     * Sequence 3 with name Intro gives the title "03 Intro"; sequences of three or more digits
     * print in full, unpadded.
     */
    @Override
    public void onBindViewHolder(final CollectItemAdapter.CollectItemViewHolder holder, int position) {
        //绑定数据
        final RecordContent recordContent = mData.get(position);
        //图片
        ImageMethods.getInstance(mContext).displayTrans(recordContent.getImg(),
                mContext.getResources().getDimensionPixelSize(R.dimen.cell_image_size), 0, holder.ivCollectImage);
        //标题
        holder.tvCollectTitle.setText(String.format("%02d %s", recordContent.getSequence(), recordContent.getCname()));
        if (mItemClickListener != null) {
            // The position is read when the click happens, through getAdapterPosition, so it
            // reflects any moves since binding rather than the index the row was bound at.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放
                    mItemClickListener.onItemClick(recordContent, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Guards against a null list, but onBindViewHolder itself assumes the list is non-null.
     */
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the card's child views once per inflated card, so binding does no repeated
     * findViewById calls.
     */
    static class CollectItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCollectImage, ivCollectBg, ivCollectOverlay, ivCollectPlay;
        private TextView tvCollectTitle;
        /**
         * Kept so getItemView can give back the card root for click registration.
         */
        private View itemView;

        CollectItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCollectImage = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_collect_image);
            ivCollectBg = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_collect_bg);
            ivCollectOverlay = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_collect_overlay);
            tvCollectTitle = (TextView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_collect_title);
            ivCollectPlay = (ImageView) itemView.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_collect_play);
        }

        View getItemView() {
            return itemView;
        }
    }

    /**
     * Receives the clicked entry and its adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(RecordContent recordContent, int position);
    }
}
