/*
 * Shows a shop screen whose only behaviour is key handling: the remote's centre or Enter key opens
 * MemberActivity, and any other key goes to the superclass.
 */
package com.pellaria.xhb.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pellaria.xhb.tv.R;

public class ShopActivity extends CommentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initLayout();
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // 处理键盘Enter事件
                Intent intent = new Intent(this, MemberActivity.class);
                startActivity(intent);
                // Returning true marks the Enter key as consumed, so the superclass does not see
                // it.
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
