/*
 * Loads the stored records and hands them to the view as series. The constructor registers the
 * presenter with its view, and start() asks SqlMethods for records as a map from a name key to its
 * contents, turns each entry into one RecordSeries and passes the list to showSeries.
 */
package com.pellaria.xhb.tv.app.record;

import android.support.annotation.NonNull;

import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.model.InfoLogSubscriber;
import com.pellaria.xhb.tv.lib.mvp.model.SqlMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordPresenter implements RecordContract.RecordContractPresenter {

    private RecordContract.RecordContractView view;

    public RecordPresenter(@NonNull RecordContract.RecordContractView view) {
        this.view = view;
        // Registers this presenter on the view, so the view must exist before the presenter is
        // built.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        SqlMethods.getInstance().queryRecord(new InfoLogSubscriber<Map<String, List<RecordContent>>>() {
            public void handleRecords(Map<String, List<RecordContent>> currentRecords) {
                List<RecordSeries> list = new ArrayList<>();
                // Series keep the map's own iteration order; an empty map gives an empty list,
                // which is still passed to the view.
                for (Map.Entry<String, List<RecordContent>> entry : currentRecords.entrySet()) {
                    list.add(new RecordSeries(entry.getKey(), entry.getValue()));
                }
                view.showSeries(list);
            }

            @Override
            public void onError(Throwable e) {
                // On a failed query the stack trace is printed and showSeries is not called.
                e.printStackTrace();
            }

            @Override
            public void onNext(Map<String, List<RecordContent>> currentRecords) {
                handleRecords(currentRecords);
            }
        });
    }
}
