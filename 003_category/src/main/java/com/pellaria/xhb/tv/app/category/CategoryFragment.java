/*
 * Displays one category as a title and a three-column grid of videos, built from the ColumnEntity
 * that reaches showColumn. A presenter is bound through setPresenter or bindPresenter and started
 * once the activity is created. Tapping a video opens the detail route with that video's id, and
 * the grid's first item takes focus the first time it attaches.
 */
package com.pellaria.xhb.tv.app.category;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.category.adapter.SpacingItemDecoration;
import com.pellaria.xhb.tv.app.category.adapter.VideoAdapter;
import com.pellaria.xhb.tv.lib.mvp.bean.ColumnEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeVideo;

import net.wequick.small.Small;

public class CategoryFragment extends Fragment implements CategoryContract.View, RecyclerView.OnChildAttachStateChangeListener {

    private RecyclerView list;
    private TextView title;

    private CategoryContract.Presenter presenter;
    /**
     * Cleared after the first focus request, so focus is given only once per fragment instance,
     * even if showColumn later swaps in a new adapter.
     */
    private boolean needsInitialFocus = true;

    public void bindPresenter(@NonNull CategoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showColumn(String columnTitle, ColumnEntity column) {
        // If either value is null, the current title and list stay as they are.
        if (columnTitle == null || column == null)
            return;

        title.setText(columnTitle);

        // 设置显示出来
        final VideoAdapter adapter = new VideoAdapter(getActivity(), column.getVideoDtos());
        adapter.setOnItemClickListener(new VideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HomeVideo video) {
                Small.openUri("detail?id=" + video.getId(), getActivity());
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If no presenter was bound before this callback, start is skipped.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        title = (TextView) view.findViewById(R.id.category_content_title);
        list = (RecyclerView) view.findViewById(R.id.category_content_list);

        // The span count of 3 must match the column count given to SpacingItemDecoration below.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // dimension ids are raw values that this module's R does not define
        list.addItemDecoration(new SpacingItemDecoration(3,
                getResources().getDimensionPixelSize(2030633095),
                getResources().getDimensionPixelSize(2030633076),
                getResources().getDimensionPixelSize(2030633054)));

        list.addOnChildAttachStateChangeListener(this);

        return view;
    }

    @Override
    public void setPresenter(@NonNull Object presenter) {
        // A presenter that does not implement CategoryContract.Presenter throws ClassCastException
        // here.
        bindPresenter((CategoryContract.Presenter) presenter);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Only the adapter's item at position 0 takes focus, and only while needsInitialFocus is
        // still true.
        if (list != null && list.getChildAdapterPosition(view) == 0 && needsInitialFocus) {
            view.requestFocus();
            needsInitialFocus = false;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
