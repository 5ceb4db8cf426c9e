/*
 * View contract, generic in presenter type T, which setPresenter receives.
 */
package com.pellaria.xhb.tv.lib.mvp;

/**
 * Base View
 *
 */

public interface BaseView<T> {
    void setPresenter(T presenter);
}
