/*
 * A ListView that acts as a looping number wheel from minValue to maxValue. LoopAdapter reports
 * Integer.MAX_VALUE rows and folds each row position back into the range, so scrolling appears
 * endless. D-pad up and down scroll by one row height and set flags. On focus loss the list reads
 * the number in its third visible row and reports it to OnSelectedListener, adding one when the
 * flags show a scroll. Focus changes also drive the paired AnimPicker's fade.
 */
package com.pellaria.xhb.tv.app.edit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.edit.R;

public class ItemNumPicker extends ListView
{

	private OnSelectedListener mListener;
	private AnimPicker mPicker;
	private ListAdapter pickerAdapter;

	/**
	 * Both flags are cleared on focus gain and set by D-pad presses; they decide whether the
	 * reported value is adjusted.
	 */
	private boolean hasScrolled;
	private boolean hasUp;

	private int minValue;
	private int maxValue;
	private int value;
	private int scrollDuration;
	/**
	 * The number of distinct values in the cycle, for example 9 for the default range 1..9.
	 */
	private int itemsCount;
	/**
	 * Measured in onLayout; it is zero until the first layout, so a D-pad press before that
	 * scrolls by nothing.
	 */
	private int itemHeight;


	public ItemNumPicker(Context context)
	{
		this(context, null);
	}

	public ItemNumPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemNumPicker);

		value = typedArray.getInt(R.styleable.ItemNumPicker_value, 3);
		minValue = typedArray.getInt(R.styleable.ItemNumPicker_minValue, 1);
		maxValue = typedArray.getInt(R.styleable.ItemNumPicker_maxValue, 9);
		scrollDuration = typedArray.getInt(R.styleable.ItemNumPicker_scrollDuration, 100);
		// Worked out only after both bounds have been read from the attributes.
		itemsCount = maxValue - minValue + 1;

		typedArray.recycle();

		setAdapter(new LoopAdapter(context));
		// 设置默认值 predefined value
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// Posted so the call runs from the message queue after construction. With the
				// defaults (value 3, min 1) this selects row 0, so the rows read 1, 2, 3 and value
				// sits in the third visible row, the one onFocusChanged reads.
				setSelection(value - minValue - 2);
			}
		});

	}

	public void setPicker(AnimPicker picker)
	{
		mPicker = picker;
	}

	public void setOnSelectedListener(OnSelectedListener listener)
	{
		mListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		this.pickerAdapter = adapter;
	}

	/**
	 * 动态获取子控件的高度
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(pickerAdapter != null) {
			// Takes the first visible row's height as the height of every row.
			itemHeight = this.getChildAt(0).getHeight();
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press of a held key scrolls. Repeats return true and are swallowed, so
		// holding the key moves at most one row.
		if(event.getRepeatCount() <= 0) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					// Scrolls by one row height in pixels over scrollDuration ms; the key is then
					// still passed to ListView's own handling.
					smoothScrollBy(itemHeight, scrollDuration);
					hasScrolled = true;
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					smoothScrollBy(-itemHeight, scrollDuration);
					hasScrolled = true;
					hasUp = true;
					break;
			}
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if(mPicker != null) {
			mPicker.setFocus(gainFocus);
		}
		if(gainFocus) {
			hasScrolled = false;
			hasUp = false;

		} else {
			// Index 2 is the third visible row, matching the offset of 2 used in setSelection. Its
			// ViewHolder tag gives the text shown in that row.
			final LoopAdapter.ViewHolder holder = (LoopAdapter.ViewHolder)getChildAt(2).getTag();
			if(hasScrolled) {
				// For example, if the third row shows 5 after a scroll, the listener receives 6;
				// without a scroll it receives 5.
				mListener.onSelected(Integer.parseInt((String)holder.tvDisplay.getText()) + 1);
			} else if(hasUp) {
				mListener.onSelected(Integer.parseInt((String)holder.tvDisplay.getText()) + 1);
			} else {
				mListener.onSelected(Integer.parseInt((String)holder.tvDisplay.getText()));
			}

		}
	}

	class LoopAdapter extends BaseAdapter
	{

		private Context mContext;

		LoopAdapter(Context context)
		{
			this.mContext = context;
		}

		@Override
		public int getCount()
		{
			// A near-endless row count makes the wheel seem to loop; getItem and getItemId simply
			// echo the position.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, and onFocusChanged reads that same
			// tag back.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_number_picker, parent, false);
				holder.tvDisplay = (TextView)convertView.findViewById(R.id.number_picker_display);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			// Positions map directly until maxValue, and beyond it the value wraps. With range
			// 1..9: position 8 gives 9, position 9 gives (10-9)%9+1-1 = 1, and position 17 gives
			// 18, where (18-9)%9 == 0 shows 9.
			int number = position + minValue;
			if(number < maxValue) {
				holder.tvDisplay.setText(String.valueOf(number));
			} else {

				if((number - maxValue) % itemsCount == 0) {
					// 代表整除
					holder.tvDisplay.setText(String.valueOf(maxValue));
				} else {
					holder.tvDisplay.setText(String.valueOf((number - maxValue) % itemsCount + minValue - 1));

				}

			}

			return convertView;
		}


		class ViewHolder
		{
			TextView tvDisplay;
		}
	}

	/**
	 * Implemented by BirthdayPicker; onSelected receives the number the list reports on focus
	 * loss.
	 */
	interface OnSelectedListener
	{
		void onSelected(int number);
	}
}
