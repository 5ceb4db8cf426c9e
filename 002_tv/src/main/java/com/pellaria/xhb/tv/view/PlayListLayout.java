/*
 * Shows every adapter item in one row at a fixed item size, marks one item as checked, and scrolls
 * the row one item width at a time. mIndex tracks the current item and is kept in step by
 * scrollLeft, scrollRight, scrollToChildView and toBegin; once it passes 3 the scroll offset
 * becomes itemWidth * (mIndex - 3), which keeps the current item fourth from the left edge.
 * videoList remembers the last checked view so its highlight can be undone. setPlayListAdapter
 * must be called before layout, scrolling or checking, since it sets the size, count and children
 * they use.
 */
package com.pellaria.xhb.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.util.SuperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放列表View
 * @ClassName:  PlayListLayout   
 */
public class PlayListLayout extends ViewGroup  {
	
	/**
	 * Map key under which the checked view is stored in videoList.
	 */
	private final static String HAPPEN_EVENT = "click";
	private Scroller mScroller;
	private BaseAdapter mAdapter;
	// horizontal item width
	private int itemWidth;
	// horizontal item height
	private int itemHeight;
	//child view number
	private int mCount;
	private int itemSurplus = 0;
	/** current item index **/
	private int mIndex = 0;
	/** click list**/
	private List<HashMap<String, Object>> videoList;

	public PlayListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		videoList = new ArrayList<HashMap<String, Object>>();
	}
	
	public PlayListLayout(Context context){
		super(context);
		mScroller = new Scroller(context);
		videoList = new ArrayList<HashMap<String, Object>>();
	}
	
	@Override
	public void computeScroll() {
		if(mScroller.computeScrollOffset()){
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSpecSize, heightSpecSize);
		for(int i=0;i<getChildCount();i++){
			View child = getChildAt(i);
			child.measure(child.getWidth(),child.getHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int childTop = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(childLeft, childTop, childLeft + itemWidth,childTop + itemHeight);
				childLeft += itemWidth;
			}
		}
	}
	
	public BaseAdapter getPlayListAdapter() {
		return mAdapter;
	}

	public void setPlayListAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
		// Clearing first makes a new adapter replace the old row instead of appending to it.
		removeAllViews();
		bindLinearlayout();
	}
	
	/**
	 * View layout
	 */
	@SuppressWarnings("deprecation")
	private void bindLinearlayout() {
		mCount = mAdapter.getCount();
		itemWidth = SuperUtils.getPixels(4, 5, 1.0);
		itemHeight = SuperUtils.getPixels(4, 5, 0.79);
		for (int i=0;i<mCount;i++) {
			View view = mAdapter.getView(i, null, null);
			addView(view);
		}
	}
	
	public void setCheckItem(int position) {
		// position must be an existing child index, since the returned view is dereferenced right
		// away.
		View currentView = getChildAt(position);
		changeImageState(currentView, videoList);
	}
	
	private void changeImageState(View v, List<HashMap<String, Object>> list) {
		// Undoes the previous highlight. The list changes only here and gains one entry per call,
		// so it holds at most one view and this loop empties it.
		for(int i = 0; i < list.size(); i++) {
			HashMap<String, Object> item = list.get(i);
			View view = (View) item.get(HAPPEN_EVENT);
			View content = view.findViewById(R.id.play_content_rl);
			// Color.TRANSPARENT is 0, and a resource id of 0 removes the background.
			content.setBackgroundResource(Color.TRANSPARENT);
			TextView textIndex = (TextView)view.findViewById(R.id.play_title_index);
			textIndex.setTextColor(Color.DKGRAY);
			TextView textName = (TextView)view.findViewById(R.id.play_title_name);
			textName.setTextColor(Color.DKGRAY);
			list.remove(i);
		}
		View currentContent = v.findViewById(R.id.play_content_rl);
		currentContent.setBackgroundResource(R.drawable.episode_item_bg_select);
		TextView currentIndex = (TextView)v.findViewById(R.id.play_title_index);
		currentIndex.setTextColor(Color.WHITE);
		TextView currentName = (TextView)v.findViewById(R.id.play_title_name);
		currentName.setTextColor(Color.WHITE);
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put(HAPPEN_EVENT, v);
		list.add(item);
	}
	
	public void toBegin() {
		// Jumps straight to the start without animation.
		scrollTo(0, 0);
		mIndex = 0;
		invalidate();
	}
	
	public void scrollLeft() {
		if(mIndex > 2){
			// After mIndex passes 3, each step shifts the row one item: from mIndex 4 with
			// itemWidth 100, x goes from 100 to 200 and mIndex becomes 5.
			mScroller.startScroll(itemWidth * (mIndex - 3) - itemSurplus, 0, itemWidth, 0, 500);
			mIndex ++;
			invalidate();
		} else {
			// Within the first four items the row stays put and only the index moves.
			mIndex ++;
		}
	}
	
	public void scrollRight() {
		if(mIndex > 3) {
			// Mirror of scrollLeft: from mIndex 5 with itemWidth 100, x goes from 200 to 100 and
			// mIndex becomes 4; at 3 or below only the index changes.
			mScroller.startScroll(itemWidth * (mIndex - 3) - itemSurplus, 0, -itemWidth, 0, 500);
			mIndex --;
			invalidate();
		} else {
			mIndex --;
		}
	}

	public void scrollToChildView(int position) {
		if(position < 3) {
			// Both branches end at the same offset rule: positions below 3 end at 0 (position 1
			// with itemWidth 100 runs from 200 to 0), others end at itemWidth * (position - 3), so
			// position 6 runs from 0 to 300. The start is fixed, not the current offset.
			mScroller.startScroll(itemWidth * (3 - position) - itemSurplus, 0, itemWidth * (position + 1 - 4), 0, 500);
		} else {
			mScroller.startScroll(itemWidth * 0 - itemSurplus, 0, itemWidth * (position + 1 - 4), 0, 500);
		}
		mIndex = position;
		invalidate();
	}
}
