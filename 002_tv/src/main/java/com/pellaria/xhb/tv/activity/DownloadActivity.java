/*
 * Shows the download screen by inflating its layout in onCreate; initLayout is left empty, so
 * nothing else is set up.
 */
package com.pellaria.xhb.tv.activity;

import android.os.Bundle;

import com.pellaria.xhb.tv.R;

public class DownloadActivity extends CommentActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void initLayout() {

    }
}
