/*
 * Base RxJava subscriber whose completion callback is empty, leaving onNext and onError to
 * subclasses.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import rx.Subscriber;

public abstract class InfoLogSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }
}
