/*
 * Screen that inflates its layout, finds the RecordFragment declared in it and builds a
 * RecordPresenter around that fragment.
 */
package com.pellaria.xhb.tv.app.record;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // fragment
        RecordFragment fragment = (RecordFragment) getFragmentManager().findFragmentById(R.id.record_content_fragment);

        // create the presenter
        new RecordPresenter(fragment);
    }
}
