/*
 * Shows the payment screen by inflating activity_order and handing its order fragment to a new
 * OrderPresenterImpl.
 */
package com.pellaria.xhb.tv.app.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 支付的Activity
 *
 */
public class OrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // The layout must declare an OrderFragment under this id, or the cast fails.
        OrderFragment fragment = (OrderFragment) getFragmentManager().findFragmentById(R.id.order_content_fragment);
        // 创建 presenter 并绑定到 fragment
        new OrderPresenterImpl(fragment);

    }
}
