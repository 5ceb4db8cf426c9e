/*
 * Supplies a RecyclerView with exactly six image tiles, each inflated from item_edit_image.
 * onBindViewHolder picks a mipmap by position. When a listener is present at bind time, it
 * attaches a click handler that reports the holder's adapter position. The handler reads the
 * listener field at click time, so a later setOnItemClickListener replaces it for tiles that are
 * already bound. Tiles bound while no listener was set get no handler until they are bound again.
 */
package com.pellaria.xhb.tv.app.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class EditAdapter extends RecyclerView.Adapter<EditAdapter.EditViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private OnItemClickListener mItemClickListener;

    public EditAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditViewHolder(mLayoutInflater.inflate(R.layout.item_edit_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final EditViewHolder holder, int position) {

        // Maps position n to edit_image_(n+1), so position 2 shows edit_image_3. getItemCount
        // keeps positions within 0..5, so each one matches a case.
        switch (position){
            case 0:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_1);
                break;
            case 1:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_2);
                break;
            case 2:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_3);
                break;
            case 3:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_4);
                break;
            case 4:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_5);
                break;
            case 5:
                holder.ivEditImage.setImageResource(R.mipmap.edit_image_6);
                break;
        }

        if(mItemClickListener != null){
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than capturing the bind-time value,
                    // so the report follows the holder if items move. RecyclerView returns
                    // NO_POSITION (-1) while the item is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of cases in onBindViewHolder; any extra position would
        // match no case and keep a recycled holder's old image.
        return 6;
    }

    static class EditViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivEditBg;

        private ImageView ivEditImage;

        private View itemView;

        public EditViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivEditBg = (ImageView) itemView.findViewById(R.id.item_edit_bg);
            ivEditImage = (ImageView) itemView.findViewById(R.id.item_edit_image);
        }

        public View getItemView() {
            return itemView;
        }
    }

}
