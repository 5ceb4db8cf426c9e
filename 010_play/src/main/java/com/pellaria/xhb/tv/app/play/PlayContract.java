/*
 * Declares the two halves of the playback screen. The view is driven by the activity's lifecycle
 * and key events. The presenter, linked to the view through BaseView, reads launch parameters,
 * manages the header, the loading indicator and the popups, and records watching progress.
 */
package com.pellaria.xhb.tv.app.play;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.pellaria.xhb.tv.lib.mvp.BasePresenter;
import com.pellaria.xhb.tv.lib.mvp.BaseView;
import com.pellaria.xhb.tv.lib.mvp.bean.PlayEntity;

/**
 * 播放合同
 */
public interface PlayContract {

    /**
     * Implemented by PlayPresenterImpl; prepare returns the uri and start position to play.
     */
    interface PlayPresenter extends BasePresenter {

        /** 加载视频源 */
        PlayEntity prepare(Activity activity);

        /** 设置标题信息的可见性 */
        void setHeaderVisibility(int visibility);

        /** 显示加载进度 */
        void showLoadingIndicator();

        /** 隐藏加载进度 */
        void hideLoading();

        /** 显示加载进度 */
        void showLoading();

        /** 暂停 */
        void pause();

        /** 保存观看进度 */
        void saveHistory(final long playedTime);

        /** 上报用户观看进度 */
        void reportProgress(long playedTime);

        /** 绑定视图 */
        void bindViews(View v);

        /** 播放下一集 */
        void playNext();

        /** 事件派遣 */
        boolean handleKeyEvent(KeyEvent keyEvent);

    }

    /**
     * Implemented by VideoPlayer; getCurrentPosition supplies the position carried into a
     * relaunch.
     */
    interface PlayView extends BaseView<PlayPresenter> {

        /** 绑定视图 */
        void bindViews(View v);
        /** 重载 */
        void reload();
        /** 事件派遣 */
        boolean handleKeyEvent(KeyEvent keyEvent);
        /** 暂停播放 */
        void pause();
        /** 开始播放 */
        void resume();
        /** 获取当前播放进度 */
        long getCurrentPosition();

    }
}
