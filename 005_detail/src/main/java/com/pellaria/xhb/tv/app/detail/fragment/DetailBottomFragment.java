/*
 * Shows the title and series rows of the DetailEntity passed in its arguments under the key
 * "detail_fragment". onCreate reads the entity before onCreateView builds the views, and
 * showEntity then fills the title and attaches a SeriesAdapter to a vertical list. With no
 * arguments or no entity, the views stay as inflated.
 */
package com.pellaria.xhb.tv.app.detail.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.detail.R;
import com.pellaria.xhb.tv.app.detail.adapter.SeriesAdapter;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;

public class DetailBottomFragment extends Fragment {
    private DetailEntity entity;

    private TextView titleView;
    private RecyclerView episodeList;

    private void showEntity(DetailEntity entity) {
        if (entity != null) {
            titleView.setText(entity.getCname());
            episodeList.setAdapter(new SeriesAdapter(getActivity(), entity.getSeriesDtos()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            entity = (DetailEntity) args.getSerializable("detail_fragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_bottom, container, false);

        titleView = (TextView) root.findViewById(R.id.detail_bottom_title);
        episodeList = (RecyclerView) root.findViewById(R.id.detail_bottom_list);
        // The layout manager is set before showEntity attaches the adapter, because a RecyclerView
        // lays out nothing without one.
        episodeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        showEntity(entity);

        return root;
    }
}
