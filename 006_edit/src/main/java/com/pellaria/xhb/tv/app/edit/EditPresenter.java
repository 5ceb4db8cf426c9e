/*
 * The edit-screen presenter registers itself with the view it is constructed with, so the view
 * obtains it via setPresenter; start does nothing.
 */
package com.pellaria.xhb.tv.app.edit;

import android.support.annotation.NonNull;

public class EditPresenter implements EditContract.Presenter {

    private EditContract.View mView;

    public EditPresenter(@NonNull EditContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

}
