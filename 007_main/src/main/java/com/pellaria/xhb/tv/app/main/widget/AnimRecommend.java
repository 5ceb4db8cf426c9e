/*
 * A recommendation card that scales up on focus and down when focus leaves. It swaps which
 * children of its inner layout are visible. The card's first child must be a RelativeLayout with
 * at least six children.
 */
package com.pellaria.xhb.tv.app.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class AnimRecommend extends CardView {

    //获得焦点时放大动画
    private Animation enterAnimation;
    //失去焦点时缩小动画
    private Animation exitAnimation;

    public AnimRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Children 1 and 5 of this layout are visible only while focused, and child 2 only while
        // not focused.
        RelativeLayout layout = (RelativeLayout) getChildAt(0);

        if (gainFocus) {
            if (enterAnimation == null) {
                // The animation is loaded from a numeric resource id the first time focus arrives
                // and is then kept for reuse.
                enterAnimation = AnimationUtils.loadAnimation(getContext(), 2030370816);
            }
            layout.getChildAt(1).setVisibility(VISIBLE);
            layout.getChildAt(2).setVisibility(INVISIBLE);
            layout.getChildAt(5).setVisibility(VISIBLE);

            // Bringing the card to the front keeps its enlarged form drawn above sibling cards.
            getParent().bringChildToFront(this);
            startAnimation(enterAnimation);
        } else {
            if (exitAnimation == null) {
                exitAnimation = AnimationUtils.loadAnimation(getContext(), 2030370817);
            }
            layout.getChildAt(1).setVisibility(INVISIBLE);
            layout.getChildAt(2).setVisibility(VISIBLE);
            layout.getChildAt(5).setVisibility(INVISIBLE);

            setVisibility(INVISIBLE);
            startAnimation(exitAnimation);
            setVisibility(VISIBLE);
        }
    }
}
