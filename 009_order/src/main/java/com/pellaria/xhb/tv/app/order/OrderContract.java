package com.pellaria.xhb.tv.app.order;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;

/**
 * Pairs a membership screen (the order screen, and the Xiaomi pay screen) with its presenter; the
 * view shows the user that the presenter loads.
 */
public interface OrderContract {

    interface OrderView extends BaseView<Object> {
        void showUser(UserEntity user);
    }

    interface OrderPresenter extends BasePresenter {
    }
}
