/*
 * Loads one video's detail and passes it to the view. The constructor stores the id and view and
 * hands itself to the view; start then requests the detail by that id and forwards each emitted
 * entity to view.showDetail.
 */
package com.pellaria.xhb.tv.app.detail;

import android.support.annotation.NonNull;

import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;

public class DetailPresenterImpl implements DetailContract.DetailPresenter {
    private String videoId;
    private DetailContract.DetailView view;

    public DetailPresenterImpl(@NonNull String videoId, @NonNull DetailContract.DetailView detailView) {
        this.videoId = videoId;
        this.view = detailView;
        // Registering here lets the view hold its presenter as soon as it is built, before start
        // runs.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        HttpMethods.getInstance().getDetailVideos(this.videoId, new ProgressSubscriber<DetailEntity>() {
            public void showDetail(DetailEntity detail) {
                DetailPresenterImpl.this.view.showDetail(detail);
            }

            @Override
            public void onNext(DetailEntity detail) {
                showDetail(detail);
            }
        });
    }
}
