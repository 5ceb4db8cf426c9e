/*
 * A focusable tile that scales up and shows its first child when focused, then scales down and
 * hides that child when focus leaves. Both animations are loaded on first use and reused
 * afterwards.
 */
package com.pellaria.xhb.tv.app.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pellaria.xhb.tv.app.main.R;

public class AnimCharacter extends RelativeLayout {

    private Animation enterAnimation;//获得焦点时放大动画
    private Animation exitAnimation;//失去焦点时缩小动画

    public AnimCharacter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            if (enterAnimation == null) {
                enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_character_big);
            }
            //控件选中的显示处理。
            getChildAt(0).setVisibility(VISIBLE);

            // Moving this view to the front of its parent lets the enlarged tile draw over its
            // neighbours.
            getParent().bringChildToFront(this);
            startAnimation(enterAnimation);
        } else {
            if (exitAnimation == null) {
                exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_character_small);
            }
            //控件取消的显示处理。
            getChildAt(0).setVisibility(INVISIBLE);
            setVisibility(INVISIBLE);
            startAnimation(exitAnimation);
            setVisibility(VISIBLE);
        }
    }
}
