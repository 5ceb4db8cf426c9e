/*
 * Sets up and drives the TV home screen. On creation it asks for storage write permission on
 * Android M and later, passes the screen size and user info to HttpMethods, stores the membership
 * status from an async request in XHBConstant, runs a StartupChecker, and builds a HomePresenter
 * with the MainFragment declared in the layout. Key handling moves D-pad focus between the
 * fragment's top buttons and its list through the atTop flag. Back needs a repeated press before
 * the activity finishes.
 */
package com.pellaria.xhb.tv.app.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pellaria.xhb.tv.app.main.startup.StartupChecker;
import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

public class MainActivity extends AppCompatActivity {

    private MainFragment contentFragment;
    /**
     * True while focus belongs to the fragment's top buttons; it starts true because
     * MainFragment.onCreateView gives focus to its first button.
     */
    private boolean atTop = true;

    private void initialize() {

        //动态获取sdcard使用权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MainActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult ignores the request code, so this 0 only has to stay
                // the sole request the activity makes.
                MainActivity.this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);// 自定义的code
            }
        }

        HttpMethods.setWidthHeight(this);

        HttpMethods.getUserInfo(this);
        //是否已经开通会员
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<UserEntity>() {
            @Override
            public void onNext(UserEntity userEntity) {
                if (userEntity != null) {
                    // Only a non-null response updates these statics; otherwise they keep their
                    // earlier values.
                    XHBConstant.userPayed = userEntity.getUserType();
                    XHBConstant.expiresTime = XHBUtils.formatTime(userEntity.getExpiresDate());
                }
            }
        });

        StartupChecker startupChecker = new StartupChecker(MainActivity.this);
        startupChecker.check();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initialize();

        // onKeyDown uses this field without a null check, so activity_main must hold a
        // MainFragment with this id.
        contentFragment = (MainFragment) getFragmentManager().findFragmentById(R.id.main_content_fragment);

        new HomePresenter(contentFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_DOWN:

                if (atTop) {

                    // The first down press from the buttons runs the default handling, turns off
                    // button focus so list navigation cannot jump back up, and consumes the event.
                    super.onKeyDown(keyCode, event);
                    atTop = false;
                    contentFragment.disableFocus();
                    return true;
                } else {

                    // Once focus is in the list, down presses only add a toast on the last item
                    // and still fall through to the default handling below.
                    if (contentFragment.isAtBottom()) {

                        Toast.makeText(this, R.string.main_scroll_bottom, Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case KeyEvent.KEYCODE_DPAD_UP:

                // Recomputed on each up press: with item 3 selected it becomes false and the
                // buttons stay unfocusable; at item 0 they are re-enabled and take focus.
                atTop = contentFragment.isAtTop();
                if (atTop) {
                    contentFragment.enableFocus();
                }

                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:

                // A held right key repeats with repeatCount above 0; those repeats are swallowed,
                // so only the first press moves focus.
                if (event.getRepeatCount() != 0) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // When isRepeatExit returns false the press is consumed and the activity stays;
                // when true, finish() runs and the default back handling still follows.
                if (XHBUtils.isRepeatExit(this, R.string.main_confirm_again)) {

                    finish();
                } else {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because exactly one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //用户同意使用write
            Toast.makeText(this, R.string.main_request_permission_success, Toast.LENGTH_LONG).show();
        } else {
            //用户不同意，向用户展示该权限作用
            Toast.makeText(this, R.string.main_request_permission_error, Toast.LENGTH_LONG).show();

        }
    }
}
