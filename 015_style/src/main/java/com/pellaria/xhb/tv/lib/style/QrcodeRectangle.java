/*
 * Block that inflates an image and a caption into itself and sets both from the qrImage and qrDesc
 * attributes during construction, with no later updates.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 二维码矩形块
 */
public class QrcodeRectangle extends RelativeLayout {

    // 布局视图
    private ImageView ivQrcode;
    private TextView tvDescription;

    public QrcodeRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.rectangle_qr_code, this);
        ivQrcode = (ImageView) findViewById(R.id.rectangle_qr_code_image);
        tvDescription = (TextView) findViewById(R.id.rectangle_qr_code_desc);
        // 自定义属性设置
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QrcodeRectangle);
        // Both lookups default to -1, which names no resource, so the two attributes must be
        // present in the XML that creates this view.
        ivQrcode.setImageResource(ta.getResourceId(R.styleable.QrcodeRectangle_qrImage, -1));
        tvDescription.setText(ta.getResourceId(R.styleable.QrcodeRectangle_qrDesc, -1));
        ta.recycle();
    }
}
