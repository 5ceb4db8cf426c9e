/*
 * Order tile that inflates its own layout, fills its title, description and price from XML
 * attributes, and scales up or down as focus changes. All setup runs once from the constructor
 * through initView, so the background and texts are fixed once the view exists. The scale
 * animations are loaded on the first matching focus change and reused after that.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 订单列表矩形块
 */
public class AnimOrder extends RelativeLayout {

    // 布局视图
    private RelativeLayout rlOrderView;
    private TextView tvOrderTitle, tvOrderDesc, tvOrderPrice;

    // 动画
    private Animation scaleBigAnimation, scaleSmallAnimation;

    public AnimOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's views directly to this RelativeLayout,
     * which is why findViewById on this view finds them.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.rectangle_anim_order, this);
        rlOrderView = (RelativeLayout) findViewById(R.id.anim_order_layout);
        tvOrderTitle = (TextView) findViewById(R.id.anim_order_title);
        tvOrderDesc = (TextView) findViewById(R.id.anim_order_desc);
        tvOrderPrice = (TextView) findViewById(R.id.anim_order_price);
        // 自定义属性设置
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimOrder);
        // Each lookup defaults to -1, which names no resource, so fontColor, background,
        // orderTitle, orderDesc and orderPrice must all be given in XML for the calls below to
        // resolve them. The single colour read from fontColor is applied to all three text views.
        int textColor = getResources().getColor(ta.getResourceId(R.styleable.AnimOrder_fontColor, -1));
        rlOrderView.setBackgroundResource(ta.getResourceId(R.styleable.AnimOrder_background, -1));
        tvOrderTitle.setTextColor(textColor);
        tvOrderTitle.setText(ta.getResourceId(R.styleable.AnimOrder_orderTitle, -1));
        tvOrderDesc.setTextColor(textColor);
        tvOrderDesc.setText(ta.getResourceId(R.styleable.AnimOrder_orderDesc, -1));
        tvOrderPrice.setTextColor(textColor);
        tvOrderPrice.setText(ta.getResourceId(R.styleable.AnimOrder_orderPrice, -1));
        ta.recycle();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (scaleBigAnimation == null)
                scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
            startAnimation(scaleBigAnimation);
        } else {
            if (scaleSmallAnimation == null)
                scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
            setVisibility(INVISIBLE);
            startAnimation(scaleSmallAnimation);
            setVisibility(VISIBLE);
        }
    }
}
