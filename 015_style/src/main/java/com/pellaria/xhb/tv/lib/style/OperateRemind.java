/*
 * Hint bar that inflates a left text, a middle image and a right text into this LinearLayout and
 * fills them once, in the constructor, from XML attributes.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 操作提示控件
 */
public class OperateRemind extends LinearLayout {

    private TextView tvLeftRemind, tvRightRemind;
    private ImageView ivMiddleImage;

    public OperateRemind(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_operate_mind, this);
        tvLeftRemind = (TextView) findViewById(R.id.operate_mind_left);
        ivMiddleImage = (ImageView) findViewById(R.id.operate_mind_middle);
        tvRightRemind = (TextView) findViewById(R.id.operate_mind_right);
        // Every attribute falls back to -1 when absent, and -1 is not a resource id, so textColor,
        // leftText, src and rightText must each be set; the one colour from textColor is applied
        // to both text views.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OperateRemind);
        int textColor = getResources().getColor(ta.getResourceId(R.styleable.OperateRemind_textColor, -1));
        tvLeftRemind.setTextColor(textColor);
        tvLeftRemind.setText(ta.getResourceId(R.styleable.OperateRemind_leftText, -1));
        ivMiddleImage.setImageResource(ta.getResourceId(R.styleable.OperateRemind_src, -1));
        tvRightRemind.setTextColor(textColor);
        tvRightRemind.setText(ta.getResourceId(R.styleable.OperateRemind_rightText, -1));
        ta.recycle();
    }
}
