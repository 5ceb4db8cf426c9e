/*
 * Hosts the layout's payment fragment and pairs it with a new order presenter.
 */
package com.pellaria.xhb.tv.app.mipay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellaria.xhb.tv.app.order.OrderPresenterImpl;

public class MiPayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_pay);

        MiPayFragment miPayFragment = (MiPayFragment) getFragmentManager()
                .findFragmentById(R.id.mipay_content_fragment);
        // The presenter is not stored here; it receives the fragment, which exists once
        // setContentView has inflated the layout.
        new OrderPresenterImpl(miPayFragment);
    }
}
