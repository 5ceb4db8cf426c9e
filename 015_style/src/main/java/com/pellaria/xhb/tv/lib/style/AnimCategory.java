/*
 * Scales the item up when it gains focus and back down when it loses it, using two view animations
 * that are loaded on first need and reused afterwards; the item's first child is shown only while
 * it is focused.
 */
package com.pellaria.xhb.tv.lib.style;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 分类条目，获焦时放大
 */
public class AnimCategory extends RelativeLayout {

    // 动画
    private Animation scaleBigAnimation, scaleSmallAnimation;

    public AnimCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On focus the item is moved to the end of its parent's child order, so the enlarged view
        // draws over its neighbours.
        if (gainFocus) {
            if (scaleBigAnimation == null)
                scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
            getChildAt(0).setVisibility(VISIBLE);
            getParent().bringChildToFront(this);
            startAnimation(scaleBigAnimation);
        } else {
            if (scaleSmallAnimation == null)
                scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
            getChildAt(0).setVisibility(INVISIBLE);
            // The view is hidden while the shrink animation starts and shown again before the call
            // returns, so it ends visible.
            setVisibility(INVISIBLE);
            startAnimation(scaleSmallAnimation);
            setVisibility(VISIBLE);
        }
    }
}
