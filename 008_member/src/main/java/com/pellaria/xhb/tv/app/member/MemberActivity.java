package com.pellaria.xhb.tv.app.member;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 会员中心的Activity
 */
public class MemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is declared in this layout, so it can only be looked up after setContentView.
        setContentView(R.layout.activity_member);

        MemberFragment fragment = (MemberFragment) getFragmentManager().findFragmentById(R.id.member_content_fragment);

        // create the presenter
        new MemberPresenter(fragment);
    }
}
