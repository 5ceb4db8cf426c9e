/*
 * Binds each VideoItem to a recycled horizontal_list_item view. getView reuses the ViewHolder
 * stored in the view's tag, sizes the content box, requests the cover image through a resize URL
 * built from Globals.params, toggles the pay badge and sets the title. Sizes come from
 * SuperUtils.getPixels. The context and data list passed to the constructor go into mContext and
 * mData, fields that CommentAdapter declares, since this class does not.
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
import com.pellaria.xhb.tv.bean.VideoItem;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.image.WebImage;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.SmartImageView;

import java.util.List;

public class HorizontalLinearLayoutAdapter extends CommentAdapter {
    public HorizontalLinearLayoutAdapter(Context mContext, List<?> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalLinearLayoutAdapter.ViewHolder viewHolder;
        // A null convertView means a fresh row, so the layout is inflated once and its child views
        // are cached in a ViewHolder set as the tag. Later reuses of the view then skip inflation
        // and findViewById.
        if (convertView == null) {
            viewHolder = new HorizontalLinearLayoutAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.horizontal_list_item, parent, false);
            viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.horizontal_content_rl);
            viewHolder.smartImageView = (SmartImageView) convertView.findViewById(R.id.horizontal_image_content);
            viewHolder.ivShowPay = (ImageView) convertView.findViewById(R.id.horizontal_image_pay);
            viewHolder.ivShowSelect = (ImageView) convertView.findViewById(R.id.horizontal_image_selected);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.horizontal_content_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HorizontalLinearLayoutAdapter.ViewHolder) convertView.getTag();
        }

        // Width and height call getPixels with the same first two arguments and differ only in the
        // last factor, 1 against 0.56. The same pair sizes the box and goes into the image URL, so
        // the fetched image has the box's size.
        int width = SuperUtils.getPixels(13, 4, 1);
        int height = SuperUtils.getPixels(13, 4, 0.56);
        String img = ((VideoItem) this.getItem(position)).getImg();

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.rlContent.setLayoutParams(param);

        // With img "a.jpg", width 300 and height 168, the URL becomes
        // "a.jpg?imageView2/5/w/300/h/168/format/png".
        viewHolder.smartImageView.setImage(new WebImage(String.format(Globals.params, img, width, height)));

        // Both branches set visibility because a recycled view keeps the badge state of the item
        // it showed before. The constant is on the left of equals, so an isFree of null, or any
        // value other than "1", shows the badge instead of throwing.
        if (Globals.VIDEO_IS_FREE.equals(((VideoItem) this.getItem(position)).getIsFree())){
            viewHolder.ivShowPay.setVisibility(View.GONE);
        }else {
            viewHolder.ivShowPay.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams selectParam = new RelativeLayout.LayoutParams(
                SuperUtils.getPixels(7, 4, 1), SuperUtils.getPixels(7, 4,
                0.6));
        viewHolder.ivShowSelect.setLayoutParams(selectParam);

        viewHolder.tvTitle.setText(((VideoItem) this.getItem(position)).getCName());

        return convertView;
    }

    class ViewHolder{
        private RelativeLayout rlContent;
        private SmartImageView smartImageView;
        private ImageView ivShowPay, ivShowSelect;
        private TextView tvTitle;
    }
}
