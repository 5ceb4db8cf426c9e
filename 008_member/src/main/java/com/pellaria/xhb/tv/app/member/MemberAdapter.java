/*
 * Supplies a fixed set of four member cards to a RecyclerView. onCreateViewHolder inflates the
 * card layout, and the holder looks up the card, image and text views once. onBindViewHolder then
 * only sets the background, image and label chosen by the item's position. A click on a card
 * reports the holder's position to the registered listener. That listener must be set before the
 * cards are bound, because it is attached only during binding.
 */
package com.pellaria.xhb.tv.app.member;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private OnItemClickListener mItemClickListener;

    public MemberAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect only for cards bound after this call, since onBindViewHolder reads the field
     * when it attaches the click handler.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public MemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent here because the RecyclerView adds each item view
        // itself.
        return new MemberAdapter.MemberViewHolder(mLayoutInflater.inflate(R.layout.card_view_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {
        // The position picks the card's background, image and label, so this order must match the
        // order of the fragment's click handling.
        switch (position) {
            case 0:
                holder.cvMember.setBackgroundResource(2030239751);
                holder.ivMemberImage.setImageResource(R.mipmap.member_card_order);
                holder.tvMemberText.setText(2030698538);
                break;
            case 1:
                holder.cvMember.setBackgroundResource(2030239752);
                holder.ivMemberImage.setImageResource(R.mipmap.member_card_child);
                holder.tvMemberText.setText(2030698535);
                break;
            case 2:
                holder.cvMember.setBackgroundResource(2030239750);
                holder.ivMemberImage.setImageResource(R.mipmap.member_card_download);
                holder.tvMemberText.setText(2030698536);
                break;
            case 3:
                holder.cvMember.setBackgroundResource(2030239749);
                holder.ivMemberImage.setImageResource(R.mipmap.member_card_feedback);
                holder.tvMemberText.setText(2030698537);
                break;
            default:
                break;
        }

        // With no listener set, the card gets no click handler at all.
        if (null != mItemClickListener) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the card is
                    // bound. It can be NO_POSITION (-1) while a layout update is still pending.
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching cases 0 to 3 in onBindViewHolder.
        return 4;
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private CardView cvMember;
        private ImageView ivMemberImage;
        private TextView tvMemberText;

        public MemberViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            cvMember = (CardView) itemView.findViewById(R.id.card_view_member);
            ivMemberImage = (ImageView) itemView.findViewById(R.id.card_view_member_image);
            tvMemberText = (TextView) itemView.findViewById(R.id.card_view_member_text);
        }

        public View getItemView() {
            return itemView;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
