/*
 * Shows the home screen for HomeContract: three AnimTextView buttons above a leanback
 * VerticalGridView that is filled when the presenter passes a HomeEntity to showHome. The
 * presenter must be set through setPresenter before onActivityCreated, the only place start is
 * called, or nothing loads. Button clicks open plugin URIs through Small. The hosting activity
 * calls the focus and position methods to move D-pad focus between the buttons and the list.
 */
package com.pellaria.xhb.tv.app.main;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.app.main.adapter.HomeAdapter;
import com.pellaria.xhb.tv.app.main.widget.AnimTextView;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeEntity;

import net.wequick.small.Small;

/**
 * 首页列表界面
 */
public class MainFragment extends Fragment implements View.OnClickListener, HomeContract.View {

    private AnimTextView latestActivityView;
    private AnimTextView orderMemberView;
    private AnimTextView accountCenterView;
    private VerticalGridView contentList;

    private HomeAdapter adapter;
    /**
     * Stays null until setPresenter runs; onActivityCreated then skips start.
     */
    private HomeContract.Presenter presenter;

    //禁用焦点
    public void disableFocus() {

        // Without this, D-pad moves inside the list could land back on the buttons while the
        // activity believes focus is below them; enableFocus undoes it.
        latestActivityView.setFocusable(false);
        orderMemberView.setFocusable(false);
        accountCenterView.setFocusable(false);
    }

    //绑定元素Presenter
    public void bindPresenter(@NonNull HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //显示首页内容
    @Override
    public void showHome(HomeEntity homeEntity) {
        if (homeEntity != null) {

            // Each call swaps in a new adapter; a null entity leaves the current one, so
            // isAtBottom stays false if nothing was ever loaded.
            adapter = new HomeAdapter(getActivity(), homeEntity);
            contentList.setAdapter(adapter);
        }
    }

    //启用焦点
    public void enableFocus() {

        accountCenterView.setFocusable(true);
        orderMemberView.setFocusable(true);
        latestActivityView.setFocusable(true);
        // Focus goes back to the first button, the same place onCreateView puts it.
        latestActivityView.requestFocus();
    }

    //是否滚动列表到顶部
    public boolean isAtTop() {
        return contentList.getSelectedPosition() == 0;
    }

    //确定是否滚动到底部
    public boolean isAtBottom() {
        // With 5 items this is true only when position 4 is selected, and false before any adapter
        // is set.
        return adapter != null && contentList.getSelectedPosition() == adapter.getItemCount() - 1;
    }

    //处理界面创建完成后逻辑
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {

            presenter.start();
        }
    }

    //跳转“兑换”界面 “订购会员”界面 “账号中心”界面
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 兑换
            case R.id.main_latest_activity:
                // Each button opens a plugin URI by name; the account centre button opens
                // "feedback".
                Small.openUri("redeem", getActivity());
                break;
            // 订购会员
            case R.id.main_order_member:
                Small.openUri("order", getActivity());
                break;
            // 账号中心
            case R.id.main_account_center:
                Small.openUri("feedback", getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 创建界面并初始化控件
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        latestActivityView = (AnimTextView) root.findViewById(R.id.main_latest_activity);
        orderMemberView = (AnimTextView) root.findViewById(R.id.main_order_member);
        accountCenterView = (AnimTextView) root.findViewById(R.id.main_account_center);

        contentList = (VerticalGridView) root.findViewById(R.id.main_content_list);
        accountCenterView.setOnClickListener(this);
        orderMemberView.setOnClickListener(this);
        latestActivityView.setOnClickListener(this);
        // The first button gets initial focus, which is the state MainActivity's atTop flag
        // assumes at start.
        latestActivityView.requestFocus();
        return root;
    }

    @Override
    public void setPresenter(@NonNull Object o) {
        // Any object that is not a HomeContract.Presenter throws ClassCastException here.
        bindPresenter((HomeContract.Presenter) o);
    }
}
