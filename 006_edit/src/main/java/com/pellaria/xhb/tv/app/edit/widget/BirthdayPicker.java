/*
 * Combines three ItemNumPicker lists for year, month and day, each paired with an AnimPicker label
 * that fades as the list gains or loses focus. This view registers itself as the selection
 * listener on all three lists, so whenever one loses focus its number arrives in onSelected. The
 * get...Focus methods expose the lists so that a host, such as EditBirthFragment, can attach key
 * listeners.
 */
package com.pellaria.xhb.tv.app.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pellaria.xhb.tv.app.edit.R;

public class BirthdayPicker extends RelativeLayout implements ItemNumPicker.OnSelectedListener
{
	private ItemNumPicker yearPicker;
	private ItemNumPicker monthPicker;
	private ItemNumPicker dayPicker;

	private AnimPicker yearAnimPicker;
	private AnimPicker monthAnimPicker;
	private AnimPicker dayAnimPicker;

	public BirthdayPicker(Context context)
	{
		this(context, null);
	}

	public BirthdayPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context)
	{
		// Inflating with this view as root places the layout's children inside it, which is why
		// the findViewById calls below resolve.
		View.inflate(context, R.layout.birthday_picker, this);
		// year month day
		yearPicker = (ItemNumPicker)findViewById(R.id.birthday_picker_year);
		monthPicker = (ItemNumPicker)findViewById(R.id.birthday_picker_month);
		dayPicker = (ItemNumPicker)findViewById(R.id.birthday_picker_day);

		// anim
		yearAnimPicker = (AnimPicker)findViewById(R.id.birthday_picker_text_year);
		monthAnimPicker = (AnimPicker)findViewById(R.id.birthday_picker_text_month);
		dayAnimPicker = (AnimPicker)findViewById(R.id.birthday_picker_text_day);

		// 设置选择器
		yearPicker.setPicker(yearAnimPicker);
		monthPicker.setPicker(monthAnimPicker);
		dayPicker.setPicker(dayAnimPicker);

		// Each list calls its listener without a null check when it loses focus, so the listener
		// must be set here before any list can take focus.
		yearPicker.setOnSelectedListener(this);
		monthPicker.setOnSelectedListener(this);
		dayPicker.setOnSelectedListener(this);
	}

	public ListView getYearFocus()
	{
		return yearPicker;
	}

	public ListView getMonthFocus()
	{
		return monthPicker;
	}

	public ListView getDayFocus()
	{
		return dayPicker;
	}


	@Override
	public void onSelected(int number)
	{
		// Only prints the number; it carries no sign of which of the three lists sent it.
		System.out.println("---->" + number);
	}
}
