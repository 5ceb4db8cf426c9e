package com.pellaria.xhb.tv.app.main;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeEntity;

/**
 * Pairs the home view with its presenter; the view shows the home page that the presenter loads.
 */
public interface HomeContract {

    interface View extends BaseView<Object> {
        void showHome(HomeEntity homeEntity);
    }

    interface Presenter extends BasePresenter {
    }
}
