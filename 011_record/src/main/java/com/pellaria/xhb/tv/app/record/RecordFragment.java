/*
 * Fragment acting as the view for a list of record series. onCreateView builds a vertical
 * RecyclerView, the presenter is handed in through setPresenter, onActivityCreated starts it, and
 * showSeries fills the list with a new adapter. The presenter must be attached before
 * onActivityCreated, or start is never called.
 */
package com.pellaria.xhb.tv.app.record;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.app.record.adapter.RecordSeriesAdapter;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;

import java.util.List;

public class RecordFragment extends Fragment implements RecordContract.RecordContractView {

    private RecordContract.RecordContractPresenter presenter;

    private RecyclerView recyclerView;


    public void attachPresenter(@NonNull RecordContract.RecordContractPresenter presenter) {

        this.presenter = presenter;
    }


    @Override
    public void showSeries(List<RecordSeries> series) {
        // A null or empty list returns early and leaves any adapter already shown in place.
        if (series != null && series.size() > 0) {

            // Each non-empty call builds a fresh adapter that replaces the previous one;
            // recyclerView must already have been set by onCreateView.
            RecordSeriesAdapter adapter = new RecordSeriesAdapter(getActivity(), series);
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an attached presenter, nothing is loaded.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_record, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.record_content_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void setPresenter(@NonNull RecordContract.RecordContractPresenter presenter) {
        attachPresenter(presenter);
    }


}
