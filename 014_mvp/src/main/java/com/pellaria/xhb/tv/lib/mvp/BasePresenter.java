/*
 * Presenter contract with a single start() method that implementations define.
 */
package com.pellaria.xhb.tv.lib.mvp;

/**
 * Base Presenter
 *
 */

public interface BasePresenter {
    void start();
}
