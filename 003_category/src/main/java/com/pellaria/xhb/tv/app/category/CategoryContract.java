/*
 * Pairs the category screen's view, which renders one titled column of videos, with a presenter
 * that declares nothing beyond BasePresenter.
 */
package com.pellaria.xhb.tv.app.category;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.ColumnEntity;

public interface CategoryContract {

    interface View extends BaseView<Object> {
        void showColumn(String title, ColumnEntity entity);
    }

    interface Presenter extends BasePresenter {
    }
}
