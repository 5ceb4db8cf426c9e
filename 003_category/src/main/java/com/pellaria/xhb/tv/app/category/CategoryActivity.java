/*
 * Reads the Small route URI that opened this screen and, when one is present, hands its id and
 * name query parameters plus the layout's category fragment to a new CategoryPresenter.
 */
package com.pellaria.xhb.tv.app.category;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.wequick.small.Small;

public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        final Uri uri = Small.getUri(this);
        if (uri != null) {
            CategoryFragment categoryFragment = (CategoryFragment) getFragmentManager().findFragmentById(R.id.category_content_fragment);
            // A query parameter missing from the URI is passed through as null.
            new CategoryPresenter(uri.getQueryParameter("id"), uri.getQueryParameter("name"), categoryFragment);
        }
    }
}
