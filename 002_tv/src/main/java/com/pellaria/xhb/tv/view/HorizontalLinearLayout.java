/*
 * Builds one row of item views from an adapter, pads it with transparent placeholders up to a
 * multiple of four, and places each visible child side by side at a fixed item size, so the row
 * runs wider than the view. Paging moves four item widths at a time: scrollLeft and scrollRight
 * start a Scroller animation and step pageIndex, and computeScroll applies each animation frame.
 * pageIndex is also the base for the focus index helpers. setLinearLayoutAdapter must run first,
 * since it sets the item size and count that layout and scrolling read.
 */
package com.pellaria.xhb.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.adapter.HorizontalLinearLayoutAdapter;
import com.pellaria.xhb.tv.util.SuperUtils;

/**
 * 横向水平排列LinearLayout
 * @ClassName:  HorizontalLinearLayout   
 */
public class HorizontalLinearLayout extends LinearLayout{
	
	private Context mContext;
	private Scroller mScroller;
	private HorizontalLinearLayoutAdapter mAdapter;
	// horizontal item width
	private int itemWidth;
	// horizontal item height
	private int itemHeight;
	//child view number
	private int mCount;
	/**
	 * Subtracted from each page step; it stays 0 in this class, so a page step is exactly four
	 * item widths.
	 */
	private int itemSurplus = 0;
	/** page index **/
	private int pageIndex = 0;
	
	public HorizontalLinearLayout(Context context) {
		super(context);
		this.mContext=context;
		mScroller = new Scroller(context);
	}

	public HorizontalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		mScroller = new Scroller(context);
	}
	
	@Override
	public void computeScroll() {
		// Runs during drawing; while the animation is live, move to its current offset and request
		// another frame until it ends.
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
				// Children get the fixed item size rather than their measured size, and GONE
				// children take no slot, so the next visible child moves into the gap.
				child.layout(childLeft, childTop, childLeft + itemWidth,childTop + itemHeight);
				childLeft += itemWidth;
			}
		}
	}
	
	public HorizontalLinearLayoutAdapter getLinearLayoutAdapter() {
		return mAdapter;
	}

	public void setLinearLayoutAdapter(HorizontalLinearLayoutAdapter adapter) {
		this.mAdapter = adapter;
		bindLinearLayout();
	}
	
	/**
	 * View layout
	 */
	@SuppressWarnings("deprecation")
	private void bindLinearLayout() {
		// Clearing first lets a new adapter replace the old row instead of appending to it; the
		// adapter must be non-null.
		removeAllViews();
		mCount = mAdapter.getCount();
		int count = mCount;
		// Rounds up to whole pages of four: 10 items give count 12, so two placeholders fill the
		// last page.
		if(mCount%4 > 0) {
			count = (mCount/4 + 1) * 4;
		}
		itemWidth = SuperUtils.getPixels(4, 4, 1.0);
		itemHeight = SuperUtils.getPixels(4, 4, 0.65);
		for (int i=0;i < count;i++) {
			View view = null;
			if(i < mCount){
				view = mAdapter.getView(i, null, null);
			} else {
				view = new View(mContext);
				view.setLayoutParams(new LayoutParams(itemWidth,itemHeight));
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			addView(view);
		}
	}
	
	/**
	 * Only records the page; nothing scrolls now, but the next scrollLeft or scrollRight starts
	 * its animation from this page's offset.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public int getPageIndex() {
		return this.pageIndex;
	}
	
	/**
	 * Index for Focus
	 * @param indexOfPage
	 * @return
	 */
	public int getFocusableIndex(int indexOfPage) {
		int index = 0;
		int currentIndex = getIndexFromPage(indexOfPage);
		if(currentIndex > mCount - 1) {
			// Past the last real item, focus falls back to the last real item on the partial last
			// page: with 10 items on page 2, slot 3 maps to index 11, which is beyond 9, so 10 % 4
			// - 1 = 1 is returned.
			index = mCount % 4 - 1;
		} else {
			index = indexOfPage;
		}
		return index;
	}
	
	/**
	 * 获取当前与索引索引
	 * @param indexOfPage
	 * @return
	 */
	public int getIndexFromPage(int indexOfPage) {
		return pageIndex * 4 + indexOfPage;
	}
	
	public boolean canFocusMoveRight(int index) {
		return index < mCount - 1;
	}
	
	/**
	 * Selected Focus Icon
	 * Default background resource of episode list view
	 * @return
	 */
	public int getSelectedRes() {
		return R.drawable.episode_item_bg_select;
	}
	
	public boolean canScrollRight() {
		return pageIndex > 0;
	}
	
	/**
	 * With 10 items, (mCount - 1)/4 is 2, so this is true on pages 0 and 1.
	 */
	public boolean canScrollLeft() {
		return pageIndex < (mCount - 1)/4;
	}
	
	public void scrollLeft() {
		if(mCount < 4) {
			return;
		}
		if(canScrollLeft()){
			// Animates from the current page's start to the next one: with itemWidth 200 on page
			// 1, x moves from 800 to 1600 over 500 ms, then pageIndex becomes 2.
			mScroller.startScroll((itemWidth * 4 * pageIndex), 0, 4 * (itemWidth - itemSurplus), 0, 500);
			pageIndex++;
			invalidate();
		}
	}
	
	public void scrollRight() {
		if(pageIndex > 0){
			// Mirror of scrollLeft: from page 2 with itemWidth 200, x moves from 1600 back to 800
			// and pageIndex becomes 1.
			mScroller.startScroll((itemWidth * 4 * pageIndex), 0, -(4 * (itemWidth - itemSurplus)), 0, 500);
			pageIndex--;
			invalidate();
		}
	}
	
	public int getHorizontalStep() {
		return itemWidth;
	}

	/**
	 * Items on one page.
	 */
	public int getHorizontalVisibleCount() {
		return 4;
	}

	/**
	 * Every row holds videos, whose names show under the focused item; none is a topic list.
	 */
	public boolean isTopicCartoonList() {
		return false;
	}

}
