/*
 * Presenter for the order screen: it registers itself with the view when built, and start fetches
 * the user through HttpMethods and passes it to the view's showUser.
 */
package com.pellaria.xhb.tv.app.order;

import android.support.annotation.NonNull;

import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;

/**
 * Loads the stored user from the server and hands it to the view.
 */
public class OrderPresenterImpl implements OrderContract.OrderPresenter {
    private OrderContract.OrderView view;

    public OrderPresenterImpl(@NonNull OrderContract.OrderView view) {
        this.view = view;
        // After this, the view holds its presenter as soon as the constructor returns, before
        // start is called.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<UserEntity>() {
            @Override
            public void onNext(UserEntity userEntity) {
                view.showUser(userEntity);
            }
        });
    }
}
