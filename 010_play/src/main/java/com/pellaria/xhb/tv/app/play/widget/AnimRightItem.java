package com.pellaria.xhb.tv.app.play.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

/**
 * Settings row that inflates its own background and title. The background fades in on focus, and
 * the title switches between a focus color and a saved resting color.
 */
public class AnimRightItem extends RelativeLayout {

    private ImageView backgroundView;

    private TextView titleView;

    private ObjectAnimator fadeInAnimator;

    private ObjectAnimator fadeOutAnimator;

    private int favourColor;
    private int selectedColor;

    public AnimRightItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.relative_right_item, this);

        backgroundView = (ImageView) findViewById(R.id.layout_right_item_bg);
        titleView = (TextView) findViewById(R.id.layout_right_item_title);

        // The AnimRightItem_* indices follow the attribute order in the AnimRightItem styleable, so
        // reordering that declaration changes their meaning.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnimRightItem);
        boolean isSelected = array.getBoolean(R.styleable.AnimRightItem_isSelected, false);
        if (isSelected) {
            titleView.setTextColor(XHBConstant.SPECIFY_COLOR);
        } else {
            titleView.setTextColor(XHBConstant.NORMAL_COLOR);
        }
        boolean isFavour = array.getBoolean(R.styleable.AnimRightItem_isFavoured, false);
        if (isFavour) {
            favourColor = XHBConstant.FAVOUR_COLOR;
        } else {
            favourColor = XHBConstant.SELECT_COLOR;
        }
        // The default of -1 goes straight to setText, so layouts must supply the title attribute.
        int resId = array.getResourceId(R.styleable.AnimRightItem_titleText, -1);
        titleView.setText(resId);
        array.recycle();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (fadeInAnimator == null) {
                fadeInAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 1f);
                fadeInAnimator.setDuration(50);
            }
            // The color shown before focus is saved and restored on focus loss. setSelected
            // replaces this saved value while the row has focus.
            selectedColor = titleView.getCurrentTextColor();
            titleView.setTextColor(favourColor);
            fadeInAnimator.start();
        } else {
            if (fadeOutAnimator == null) {
                fadeOutAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1f, 0f);
                fadeOutAnimator.setDuration(50);
            }
            titleView.setTextColor(selectedColor);
            fadeOutAnimator.start();
        }
    }

    /**
     * This only changes the color used at the next focus gain; the title currently shown keeps its
     * color.
     */
    public void setFavoured(boolean isFavoured) {
        if (isFavoured) {
            favourColor = XHBConstant.FAVOUR_COLOR;
        } else {
            favourColor = XHBConstant.SELECT_COLOR;
        }
    }

    /**
     * super is not called, so View's selected state stays unchanged. This sets the resting color:
     * a focused row restores it at the next focus loss, any other row shows it at once, so that
     * the next focus gain saves it.
     */
    @Override
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            selectedColor = XHBConstant.SPECIFY_COLOR;
        } else {
            selectedColor = XHBConstant.NORMAL_COLOR;
        }
        if (!hasFocus()) {
            titleView.setTextColor(selectedColor);
        }
    }

    public void setTitleText(int strId) {
        titleView.setText(strId);
    }
}
