package com.pellaria.xhb.tv.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.util.SuperUtils;

/**
 * Base of the ui screens: it keeps the screen's metrics in both Globals, which their lists are
 * sized from, and a progress dialog that they show while they load.
 */
public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Globals.WIDTH = metrics.widthPixels;
        Globals.HEIGHT = metrics.heightPixels;
        Globals.DENSITY = metrics.density;
        SuperUtils.getWidAndHig(this);
        SuperUtils.getDensity(this);
    }

    /** Shows the progress dialog with the message, or closes it. */
    public void showProgressDialog(boolean show, String message) {
        if (show) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(this, null, message, true, true);
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
