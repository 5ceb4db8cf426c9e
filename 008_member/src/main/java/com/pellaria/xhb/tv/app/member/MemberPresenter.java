package com.pellaria.xhb.tv.app.member;

import android.support.annotation.NonNull;

/**
 * Tells the UI ({@link MemberFragment}) to show its content when started.
 */
public class MemberPresenter implements MemberContract.Presenter {

    private MemberContract.View mView;

    public MemberPresenter(@NonNull MemberContract.View view) {
        mView = view;
        // Hands itself to the view, which then calls start on each resume.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Loads nothing; the list is fixed, so start just asks the view to show it.
        mView.initContent();
    }
}
