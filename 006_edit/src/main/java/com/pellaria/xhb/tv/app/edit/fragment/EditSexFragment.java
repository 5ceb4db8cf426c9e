/*
 * Offers a male and a female button. Clicking either one adds the image-list screen with slide
 * animations and hides this screen, and the change is recorded on the back stack so that Back
 * returns here.
 */
package com.pellaria.xhb.tv.app.edit.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pellaria.xhb.tv.app.edit.R;

public class EditSexFragment extends Fragment implements View.OnClickListener
{

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_edit_sex, container, false);
		RelativeLayout maleButton = (RelativeLayout)view.findViewById(R.id.fragment_sex_male);
		RelativeLayout femaleButton = (RelativeLayout)view.findViewById(R.id.fragment_sex_female);
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		// The male button starts with focus, so D-pad navigation on the remote begins there.
		maleButton.requestFocus();
		return view;
	}

	@Override
	public void onClick(View v)
	{
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.fragment_right_enter, R.animator.fragment_left_exit, R.animator.fragment_left_enter, R.animator.fragment_right_exit);
		transaction.add(R.id.edit_content_fragment, new EditImageFragment()).hide(EditSexFragment.this);
		transaction.addToBackStack(null).commit();
	}
}
