/*
 * Pairs the record screen's view, which receives a list of RecordSeries to show, with a presenter
 * that adds nothing beyond BasePresenter.
 */
package com.pellaria.xhb.tv.app.record;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;

import java.util.List;

public interface RecordContract {
    interface RecordContractView extends BaseView<RecordContractPresenter> {
        void showSeries(List<RecordSeries> list);
    }

    interface RecordContractPresenter extends BasePresenter {
    }
}
