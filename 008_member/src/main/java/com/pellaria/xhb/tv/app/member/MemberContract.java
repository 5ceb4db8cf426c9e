package com.pellaria.xhb.tv.app.member;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MemberContract {

    interface View extends BaseView<Presenter> {

        /**
         * Called by the presenter on start to build the entry list.
         */
        void initContent();

    }

    interface Presenter extends BasePresenter {

    }

}
