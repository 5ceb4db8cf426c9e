package com.pellaria.xhb.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pellaria.xhb.tv.adapter.VerticalLinearLayoutAdapter;

/**
 * 纵向排列LinearLayout: one child per row of the adapter. scrollUp and scrollDown move the rows by
 * one row's height in 500 ms.
 */
public class VerticalLinearLayout extends LinearLayout {
	private Scroller mScroller;

	public VerticalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public void setLinearLayoutAdapter(VerticalLinearLayoutAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	/**
	 * Brings the next row into view.
	 */
	public void scrollUp() {
		scrollRows(1);
	}

	/**
	 * Brings the previous row back into view.
	 */
	public void scrollDown() {
		scrollRows(-1);
	}

	private void scrollRows(int rows) {
		int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
		mScroller.startScroll(0, mScroller.getFinalY(), 0, rows * rowHeight, 500);
		invalidate();
	}
}
