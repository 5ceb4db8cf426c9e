/*
 * Shows a horizontal RecyclerView of items supplied by EditAdapter, and choosing an item pushes
 * the birthday screen. The new fragment is added into edit_content_fragment while this one is only
 * hidden, not removed. Because the transaction goes on the back stack, Back reverses both the add
 * and the hide, and this list shows again as it was.
 */
package com.pellaria.xhb.tv.app.edit.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.app.edit.EditAdapter;
import com.pellaria.xhb.tv.app.edit.R;
import com.pellaria.xhb.tv.lib.style.HorizontalSpacesDecoration;

public class EditImageFragment extends Fragment
{

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_edit_image, container, false);

		RecyclerView rvContentList = (RecyclerView)view.findViewById(R.id.fragment_image_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		rvContentList.setLayoutManager(layoutManager);
		// The four pixel sizes are read from the activity's resources by id and passed to
		// HorizontalSpacesDecoration, which spaces the items along the horizontal row.
		rvContentList.addItemDecoration(new HorizontalSpacesDecoration(getActivity().getResources().getDimensionPixelSize(2030633076), getActivity().getResources().getDimensionPixelSize(2030633069), getActivity().getResources().getDimensionPixelSize(2030632968), getActivity().getResources().getDimensionPixelSize(2030632976)));
		EditAdapter editAdapter = new EditAdapter(getActivity());
		editAdapter.setOnItemClickListener(new EditAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// With setCustomAnimations, the first pair of animators runs when the transaction
				// is committed and the second pair runs when it is popped from the back stack.
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction()
						.setCustomAnimations(R.animator.fragment_right_enter, R.animator.fragment_left_exit, R.animator.fragment_left_enter, R.animator.fragment_right_exit);
				// The position is not read, so every item opens the same birthday screen.
				transaction.add(R.id.edit_content_fragment, new EditBirthFragment()).hide(EditImageFragment.this);
				// The back stack entry has no name, so it can only be popped in order, for example
				// by Back.
				transaction.addToBackStack(null).commit();
			}
		});
		rvContentList.setAdapter(editAdapter);

		return view;
	}
}
