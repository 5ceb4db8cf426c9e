package com.pellaria.xhb.tv.lib.mvp.model;

import android.widget.Toast;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;
import com.pellaria.xhb.tv.lib.mvp.R;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber of the server calls: callers implement onNext, and a failed call is shown to the
 * user, the server's own message where it sent one.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String message = e instanceof IOException || e.getMessage() == null
                ? ResMethods.getInstance().getString(R.string.mvp_network_error) : e.getMessage();
        Toast.makeText(MvpApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
