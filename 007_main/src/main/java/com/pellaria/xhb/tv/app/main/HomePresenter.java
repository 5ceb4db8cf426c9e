package com.pellaria.xhb.tv.app.main;

import android.support.annotation.NonNull;

import com.pellaria.xhb.tv.lib.mvp.bean.HomeEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;

/**
 * Loads the home page from the server and hands it to the view.
 */
public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View view;

    public HomePresenter(@NonNull HomeContract.View view) {
        this.view = view;
        // The view holds this presenter from construction on, before start() runs.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        HttpMethods.getInstance().getHomePage(new ProgressSubscriber<HomeEntity>() {
            @Override
            public void onNext(HomeEntity homeEntity) {
                view.showHome(homeEntity);
            }
        });
    }
}
