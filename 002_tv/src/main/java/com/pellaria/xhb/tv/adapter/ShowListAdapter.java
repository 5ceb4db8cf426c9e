/*
 * Builds the grid tiles for a list of DetailItem entries. Each getView call reuses or inflates a
 * cartoonitem layout, caches its child views in a ViewHolder stored as the view's tag, then sizes
 * the tile and fills the image, title, index and paid badge from the item at that position. Tile
 * and image sizes come from the screen values in Globals, so WIDTH and DENSITY must be set before
 * the list is shown.
 */
package com.pellaria.xhb.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.DetailItem;
import com.pellaria.xhb.tv.image.WebImage;
import com.pellaria.xhb.tv.view.SmartImageView;

import java.util.List;

public class ShowListAdapter extends BaseAdapter {

	private List<DetailItem> mList;
	private LayoutInflater mInflater;
	private Activity activity;

	public ShowListAdapter(Activity activity, List<DetailItem> mList) {
		this.mList = mList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view is inflated only when there is none to recycle, and the holder saves repeated
		// findViewById calls while scrolling.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cartoonitem,null);
			holder.free=(ImageView) convertView.findViewById(R.id.free);
			holder.cartoon_image = (SmartImageView) convertView.findViewById(R.id.cartoon_image);
			holder.index = (TextView) convertView.findViewById(R.id.index);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			 holder.cartoon_item_root = (RelativeLayout) convertView.findViewById(R.id.cartoon_item_root);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Five tiles fit across after six paddings; e.g. WIDTH 1920 and DENSITY 1 give (1920 - 90)
		// / 5 = 366 wide and 366 * 0.61 = 223 high after the int cast.
		LayoutParams params = new LayoutParams((int) ((Globals.WIDTH - Globals.PADDING * Globals.DENSITY * 6) / 5),
				(int) ((Globals.WIDTH - Globals.PADDING * Globals.DENSITY * 6) / 5 * 0.61));
		holder.cartoon_item_root.setLayoutParams(params);
		
		// The image is requested smaller than the tile, using fourteen paddings: with the same
		// numbers (1920 - 210) / 5 = 342 wide and 342 * 0.56 = 191 high, appended as a query to
		// the item's image URL.
		String url = mList.get(position).getImg() + "?imageView2/5/w/" + (int) ((Globals.WIDTH - Globals.PADDING * Globals.DENSITY * 14) / 5) + "/h/"
				+ (int) ((Globals.WIDTH - Globals.PADDING * Globals.DENSITY * 14) / 5 * 0.56)+"/format/png";
		holder.cartoon_image.setImage(new WebImage(url));
		
		// Names over eight characters are cut to eight plus "...", so a ten-character name shows
		// as eleven characters.
		if (mList.get(position).getCName().length() > 8) {
			holder.name.setText(mList.get(position).getCName().subSequence(0, 8) + "...");
		} else {
			holder.name.setText(mList.get(position).getCName());
		}
		// The badge is hidden for items flagged "1" and for users whose type is 1; everyone else
		// sees it.
		if(mList.get(position).getIsFree().equals("1")){
			holder.free.setVisibility(View.GONE);
		}else{
			if(Globals.userType==1){
				holder.free.setVisibility(View.GONE);
			}else{
				holder.free.setVisibility(View.VISIBLE);
			}
		}
		holder.index.setText(mList.get(position).getIndex());
		
		
		return convertView;
	}

	public class ViewHolder {
		private SmartImageView cartoon_image;
		private TextView index;
		private TextView name;
		private RelativeLayout cartoon_item_root;
		private ImageView free;
	}
}
