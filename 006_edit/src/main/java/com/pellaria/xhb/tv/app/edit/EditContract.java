/*
 * Declares the edit screen's view and presenter roles, adding nothing beyond the base MVP
 * interfaces.
 */
package com.pellaria.xhb.tv.app.edit;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;

public interface EditContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
