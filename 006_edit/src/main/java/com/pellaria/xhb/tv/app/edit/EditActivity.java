/*
 * Hosts a single EditSexFragment in the edit_content_fragment container and stores whatever
 * presenter is handed to setPresenter. The back key is intercepted only while that fragment is
 * visible, and XHBUtils.isRepeatExit decides whether the press is swallowed.
 */
package com.pellaria.xhb.tv.app.edit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.pellaria.xhb.tv.app.edit.fragment.EditSexFragment;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

/**
 * 编辑界面，编辑用户的部分信息
 */
public class EditActivity extends AppCompatActivity implements EditContract.View {

    /**
     * Kept as a field so onKeyDown can check whether this fragment is currently visible.
     */
    private Fragment sexFragment;

    private EditContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit);

        FragmentManager fragmentManager = getFragmentManager();
        sexFragment = new EditSexFragment();
        // Uses replace, so the container ends up holding only this new instance, even when
        // onCreate runs again after the activity is recreated.
        fragmentManager.beginTransaction().replace(R.id.edit_content_fragment, sexFragment).commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the fragment is visible, the press is consumed whenever isRepeatExit,
                // given this activity and the fragment_edit_exit string, returns false.
                if (sexFragment.isVisible() && !XHBUtils.isRepeatExit(this, R.string.fragment_edit_exit)) {
                    return true;
                }
                // 未拦截时交给父类处理
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void setPresenter(@NonNull EditContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
