/*
 * Hosts playback. onCreate builds a VideoPlayer view and hands it to a new PlayPresenterImpl,
 * whose constructor registers itself on that view; it then inflates the layout and binds the view
 * to it. Every key event goes to the view. The lifecycle callbacks pause and resume the view: in
 * onPause and onResume at API 23 and below, and in onStop and onStart above it.
 */
package com.pellaria.xhb.tv.app.play;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pellaria.xhb.tv.app.play.player.VideoPlayer;
import com.google.android.exoplayer2.util.Util;

/**
 * 播放窗体
 */
public class PlayActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every lifecycle, permission and key callback here calls through it.
     */
    private PlayContract.PlayView view;

    /**
     * Returns the view's result directly, without running the activity's default key dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 窗体分发按键事件
        return view.handleKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 实例化视图
        view = new VideoPlayer(this);
        // 创建控制逻辑
        new PlayPresenterImpl(view);
        // 加载布局文件
        setContentView(R.layout.activity_play);
        // Binding comes after setContentView so that the layout's views exist when the view looks
        // them up.
        final View rootView = findViewById(R.id.activity_play);
        // 绑定视图
        view.bindViews(rootView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        view.pause();
        view.reload();
        setIntent(intent);
        // Above API 23 onResume does not resume playback, so the new intent starts playing here.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            view.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // At API 23 and below, playback stops here and restarts in onResume; above that, onStop
        // and onStart form the pair.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            view.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first result is checked, and an empty result array counts as denied, which
        // closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted, carry on
            view.resume();
        } else {
            // 显示提示信息
            Toast.makeText(this, R.string.sample_player_sdcard_access_denied, Toast.LENGTH_LONG).show();
            finish();  // 关闭播放窗体
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= Build.VERSION_CODES.M || view == null) {
            view.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            view.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            view.pause();
        }
    }

}
