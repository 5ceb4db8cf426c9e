/*
 * Shows the member cards in a horizontal list and opens a matching module through Small when a
 * card is clicked. onCreateView prepares the RecyclerView with its layout manager and spacing but
 * gives it no adapter. The adapter is attached only when the presenter's start, called from
 * onResume, calls back into initContent. setPresenter must therefore run before the fragment
 * resumes, or the list stays empty.
 */
package com.pellaria.xhb.tv.app.member;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.lib.style.HorizontalSpacesDecoration;

import net.wequick.small.Small;

/**
 * Shows the member entries as a horizontal list.
 */
public class MemberFragment extends Fragment implements MemberContract.View {

    /**
     * While this is null, onResume does nothing and no adapter is ever set.
     */
    private MemberContract.Presenter mPresenter;

    private RecyclerView rvContentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_member, container, false);

        rvContentList = (RecyclerView) root.findViewById(R.id.member_content_list);

        rvContentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration takes four dimension resources, each converted to a pixel size
        // for the current display.
        rvContentList.addItemDecoration(new HorizontalSpacesDecoration(
                getActivity().getResources().getDimensionPixelSize(2030633082),
                getActivity().getResources().getDimensionPixelSize(2030632963),
                getActivity().getResources().getDimensionPixelSize(2030633115),
                getActivity().getResources().getDimensionPixelSize(2030633108)));

        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the fragment builds a new adapter and
        // replaces the previous one.
        if (null != mPresenter) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(@NonNull MemberContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initContent() {
        MemberAdapter memberAdapter = new MemberAdapter(getActivity());
        // The listener is set before setAdapter, so every card bound afterwards gets the click
        // handler.
        memberAdapter.setOnItemClickListener(new MemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the adapter's card order. Any other value, such as -1 from
                // getAdapterPosition, falls through to the default case and opens nothing.
                switch (position) {
                    case 0:
                        Small.openUri("order", getActivity());
                    break;
                    case 1:
                        Small.openUri("child", getActivity());
                    break;
                    case 2:
                        Small.openUri("download", getActivity());
                    break;
                    case 3:
                        Small.openUri("feedback", getActivity());
                    break;
                    default:
                    break;
                }
            }
        });
        rvContentList.setAdapter(memberAdapter);
    }

}
