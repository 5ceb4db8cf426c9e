package com.pellaria.xhb.tv.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the ui screens: a progress dialog that they show while they load.
 */
public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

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
