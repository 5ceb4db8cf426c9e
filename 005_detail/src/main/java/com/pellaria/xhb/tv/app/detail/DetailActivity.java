/*
 * Shows a detail screen in a TV app, made of three fragments that share one container. onCreate
 * reads an id from the URI passed in through Small and hands it to a new presenter. Once the
 * presenter's start has run, showDetail receives the entity, builds the header, bottom and overlay
 * fragments, and shows the header. Click callbacks from the header switch to the bottom fragment
 * or lay the overlay on top, using back-stack transactions. The back key resets tracking to the
 * header.
 */
package com.pellaria.xhb.tv.app.detail;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.pellaria.xhb.tv.app.detail.fragment.DetailBottomFragment;
import com.pellaria.xhb.tv.app.detail.fragment.DetailHeaderFragment;
import com.pellaria.xhb.tv.app.detail.fragment.DetailOverlayFragment;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;

import net.wequick.small.Small;

public class DetailActivity extends AppCompatActivity implements
        DetailContract.DetailView, DetailHeaderFragment.OnFragmentChangeListener {

    /**
     * Assigned only through setPresenter, and null until that is called, in which case onCreate
     * skips start.
     */
    private DetailContract.DetailPresenter presenter;

    private FragmentManager fragmentManager;
    private Fragment headerFragment;
    private Fragment bottomFragment;
    private Fragment overlayFragment;
    /**
     * Records which fragment is showing, so the click handlers and the back key know what to hide
     * or restore; it is null until showDetail runs.
     */
    private Fragment currentFragment;

    @Override
    public void setPresenter(@NonNull DetailContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetail(DetailEntity detail) {
        // One bundle is shared by all three fragments, each getting the same entity under the key
        // "detail_fragment".
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail_fragment", detail);
        headerFragment = new DetailHeaderFragment();
        headerFragment.setArguments(bundle);
        bottomFragment = new DetailBottomFragment();
        bottomFragment.setArguments(bundle);
        overlayFragment = new DetailOverlayFragment();
        overlayFragment.setArguments(bundle);

        // 显示header fragment
        fragmentManager.beginTransaction()
                .replace(R.id.detail_content_fragment, headerFragment).commit();
        currentFragment = headerFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        fragmentManager = getFragmentManager();

        // 初始化检查intent
        Uri uri = Small.getUri(this);
        if (uri != null) {
            // The id is null if the URI has no such query parameter.
            new DetailPresenterImpl(uri.getQueryParameter("id"), this);
        }
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onPlayClick() {
        // Does nothing before showDetail has built the fragments, or when the bottom fragment is
        // already showing.
        if (bottomFragment != null && currentFragment != null && currentFragment != bottomFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.fragment_bottom_enter, R.animator.fragment_top_left,
                            R.animator.fragment_top_enter, R.animator.fragment_bottom_left);
            // The bottom fragment is added only on first use and later just shown, while the
            // previous fragment is hidden rather than removed.
            if (bottomFragment.isAdded()) {
                fragmentTransaction.show(bottomFragment).hide(currentFragment);
            } else {
                fragmentTransaction.add(R.id.detail_content_fragment, bottomFragment).hide(currentFragment);
            }
            currentFragment = bottomFragment;
            // Because the transaction is on the back stack, popping it reverses it and brings the
            // hidden fragment back.
            fragmentTransaction.addToBackStack(null).commit();
        }
    }

    @Override
    public void onDescClick() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.fragment_center_enter, R.animator.fragment_top_left,
                        R.animator.fragment_top_enter, R.animator.fragment_center_left);
        // Unlike onPlayClick, the current fragment is not hidden here, so the overlay is placed
        // over it in the same container.
        if (overlayFragment.isAdded()) {
            fragmentTransaction.show(overlayFragment);
        } else {
            fragmentTransaction.add(R.id.detail_content_fragment, overlayFragment);
        }
        currentFragment = overlayFragment;
        fragmentTransaction.addToBackStack(null).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 在bottom fragment或者 overlay fragment中返回键,返回header fragment
                if (currentFragment == bottomFragment || currentFragment == overlayFragment) {
                    currentFragment = headerFragment;
                    ((DetailHeaderFragment) headerFragment).onPlayClick();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
