/*
 * Card that scales up when focused and back down when unfocused, loading each view animation once
 * on first use.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 介绍卡片，获焦时放大
 */
public class AnimSection extends CardView {

    // 动画
    private Animation scaleBigAnimation, scaleSmallAnimation;

    public AnimSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if(scaleBigAnimation == null)
                scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
            // Moving this card to the end of its parent's children makes it draw last, so the
            // enlarged card is not covered by siblings.
            getParent().bringChildToFront(this);
            startAnimation(scaleBigAnimation);
        } else {
            if (scaleSmallAnimation == null)
                scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
            // The card is hidden while the shrink animation starts and made visible again before
            // the call returns, so it ends visible.
            setVisibility(INVISIBLE);
            startAnimation(scaleSmallAnimation);
            setVisibility(VISIBLE);
        }
    }
}
