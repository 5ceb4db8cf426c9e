/*
 * Shows the birthday screen: it inflates a layout holding a BirthdayPicker and a finish button,
 * then listens for key presses on the picker's year, month and day lists. Pressing Back on any of
 * those lists moves focus to the finish button.
 */
package com.pellaria.xhb.tv.app.edit.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pellaria.xhb.tv.app.edit.R;
import com.pellaria.xhb.tv.app.edit.widget.BirthdayPicker;

public class EditBirthFragment extends Fragment implements View.OnClickListener, View.OnKeyListener
{
	/**
	 * Kept as a field so that onKey can move focus to it.
	 */
	private RelativeLayout finishButton;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_edit_birth, container, false);

		BirthdayPicker birthPicker = (BirthdayPicker)view.findViewById(R.id.fragment_birth_picker);
		finishButton = (RelativeLayout)view.findViewById(R.id.fragment_birth_finish);
		finishButton.setOnClickListener(this);

		// The three lists come from the picker; registering this fragment on them lets onKey see
		// their key events before the lists handle them.
		birthPicker.getYearFocus().setOnKeyListener(this);
		birthPicker.getMonthFocus().setOnKeyListener(this);
		birthPicker.getDayFocus().setOnKeyListener(this);
		return view;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean handled = false;
		switch(keyCode) {
			// Returning true marks Back as consumed, so the focused list does not act on it; any
			// other key returns false and falls through to the list's own handling, such as
			// ItemNumPicker's D-pad scrolling.
			case KeyEvent.KEYCODE_BACK:
				finishButton.requestFocus();
				handled = true;
				break;
		}
		return handled;
	}
}
