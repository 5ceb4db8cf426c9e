package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the pay screen of the DangBei pay SDK; billing is not rebuilt here. It is started
 * for a result with the extras PID, Pname, Pprice, Pdesc, Pchannel and order, takes no payment,
 * and finishes at once with RESULT_OK and the int extra "back" = 2, which every caller reads as a
 * failed payment. Only a test's own call to answerNext gives another code, for the next payment
 * alone.
 */
public class DangBeiPayActivity extends Activity {
    private static final int BACK_FAILED = 2;
    private static int nextBack = BACK_FAILED;

    public static void answerNext(int back) {
        nextBack = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("back", nextBack);
        nextBack = BACK_FAILED;
        setResult(RESULT_OK, result);
        finish();
    }
}
