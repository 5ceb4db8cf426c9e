/*
 * Card that enlarges on focus and shrinks on blur while swapping which of its inner views are
 * visible. Its first child must be a RelativeLayout holding at least five children, since indices
 * 1 to 4 are read on every focus change; index 0 is never touched. Both animations are loaded on
 * first use and kept for reuse.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 推荐卡片，获焦时放大并切换子视图
 */
public class AnimCollect extends CardView {

    // 动画
    private Animation scaleBigAnimation, scaleSmallAnimation;

    public AnimCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The cast throws ClassCastException if the card's first child is not a RelativeLayout.
        RelativeLayout relativeLayout = (RelativeLayout) getChildAt(0);
        if (gainFocus) {
            // 获焦时切换子视图的显示状态
            if (scaleBigAnimation == null)
                scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
            relativeLayout.getChildAt(1).setVisibility(VISIBLE);
            relativeLayout.getChildAt(2).setVisibility(INVISIBLE);
            relativeLayout.getChildAt(3).setVisibility(INVISIBLE);
            relativeLayout.getChildAt(4).setVisibility(VISIBLE);
            startAnimation(scaleBigAnimation);
        } else {
            // 失去焦点时恢复子视图的显示状态
            if (scaleSmallAnimation == null)
                scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
            // Blur exactly inverts the focus state: children 1 and 4 hide, 2 and 3 show, and the
            // card is made visible again after the shrink animation starts.
            relativeLayout.getChildAt(1).setVisibility(INVISIBLE);
            relativeLayout.getChildAt(2).setVisibility(VISIBLE);
            relativeLayout.getChildAt(3).setVisibility(VISIBLE);
            relativeLayout.getChildAt(4).setVisibility(INVISIBLE);
            setVisibility(INVISIBLE);
            startAnimation(scaleSmallAnimation);
            setVisibility(VISIBLE);
        }
    }
}
