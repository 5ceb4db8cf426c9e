package com.pellaria.xhb.tv;

import android.app.Activity;
import android.os.Bundle;

import net.wequick.small.Small;

/**
 * The launcher: opens the home screen, the "main" bundle, and leaves.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Small.openUri("main", this);
        finish();
    }
}
