package com.pellaria.xhb.tv.activity;

import android.app.Activity;

/**
 * Base of the activity screens: each one binds its views in initLayout.
 */
public abstract class CommentActivity extends Activity {
    protected abstract void initLayout();
}
