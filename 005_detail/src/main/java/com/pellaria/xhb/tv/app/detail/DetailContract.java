/*
 * Defines the two sides of the detail screen: a view that displays one DetailEntity, and a
 * presenter with only BasePresenter's members.
 */
package com.pellaria.xhb.tv.app.detail;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;

public interface DetailContract {

    public interface DetailView extends BaseView<DetailPresenter> {
        void showDetail(DetailEntity detailEntity);
    }

    public interface DetailPresenter extends BasePresenter {
    }
}
