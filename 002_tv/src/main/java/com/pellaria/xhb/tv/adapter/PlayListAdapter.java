/*
 * Binds DetailItem episodes to play_list_item views, reading items straight from mData by position
 * and caching child views in a ViewHolder kept in each view's tag. Each call sizes the box, loads
 * the cover through a Globals.params resize URL and sets the index and name texts. It decides the
 * pay badge from both the episode's isFree and the shared Globals.userType.
 */
package com.pellaria.xhb.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.bean.DetailItem;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.image.WebImage;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.SmartImageView;

import java.util.List;

public class PlayListAdapter extends CommentAdapter{
    public PlayListAdapter(Context mContext, List<?> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PlayListAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.play_list_item, parent, false);
            viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.play_content_rl);
            viewHolder.smartImageView = (SmartImageView) convertView.findViewById(R.id.play_image_content);
            viewHolder.ivNeedPay = (ImageView) convertView.findViewById(R.id.play_need_pay);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.play_title_index);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.play_title_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlayListAdapter.ViewHolder) convertView.getTag();
        }

        // The box is sized with getPixels(6, 5, ...), while the image URL asks for getPixels(14,
        // 5, ...) sizes. The requested image size therefore differs from the box it sits in.
        String img = ((DetailItem) mData.get(position)).getImg();

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                SuperUtils.getPixels(6, 5, 1),SuperUtils.getPixels(6, 5, 0.61));
        viewHolder.rlContent.setLayoutParams(param);

        viewHolder.smartImageView.setImage(new WebImage(String.format(Globals.params, img,
                SuperUtils.getPixels(14, 5, 1), SuperUtils.getPixels(14, 5,
                0.56))));

        // The badge shows only when the episode is not free and the user has not paid. An isFree
        // of "1" hides it. Otherwise a userType of 1 (PAYED) hides it, and any other userType,
        // such as the initial 0, shows it. Every path sets visibility, so recycled rows never keep
        // a stale badge.
        if (Globals.VIDEO_IS_FREE.equals(((DetailItem) mData.get(position)).getIsFree())){
            viewHolder.ivNeedPay.setVisibility(View.GONE);
        }else {
            if (Globals.userType == Globals.PAYED){
                viewHolder.ivNeedPay.setVisibility(View.GONE);
            }else {
                viewHolder.ivNeedPay.setVisibility(View.VISIBLE);
            }
        }

        // getIndex returns a String, so setText shows it as text; an int argument would instead be
        // taken as a resource id.
        viewHolder.tvIndex.setText(((DetailItem) mData.get(position)).getIndex());
        viewHolder.tvName.setText(((DetailItem) mData.get(position)).getCName());

        return convertView;
    }

    class ViewHolder{
        private RelativeLayout rlContent;
        private SmartImageView smartImageView;
        private ImageView ivNeedPay;
        private TextView tvIndex, tvName;
    }
}
