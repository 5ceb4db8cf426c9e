package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the DangBei cashier. No payment can be made here: it finishes at once with the
 * result extra "back" = 2, which every caller reads as a failed payment. Only a test's own call to
 * answerNext makes the next payment answer another code.
 */
public class DangBeiPayActivity extends Activity {
    private static final int FAILED = 2;
    private static int next = FAILED;

    public static void answerNext(int back) {
        next = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("back", next));
        next = FAILED;
        finish();
    }
}
