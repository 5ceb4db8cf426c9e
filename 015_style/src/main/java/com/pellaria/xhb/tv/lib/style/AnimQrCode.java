/*
 * Fades the first child in over 200 ms when this block gains focus and out over 200 ms when it
 * loses focus, using two property animators on that child's alpha. Each animator is built on first
 * use and bound to whatever view is child 0 at that moment, so a child swapped in later is not
 * animated.
 */
package com.pellaria.xhb.tv.lib.style;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 二维码矩形块，获焦时淡入第一个子视图
 */
public class AnimQrCode extends RelativeLayout {

    // 动画
    private ObjectAnimator alphaLightAnimation, alphaDarkAnimation;

    public AnimQrCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // 获焦时淡入
            if (alphaLightAnimation == null) {
                alphaLightAnimation = ObjectAnimator.ofFloat(getChildAt(0), "alpha", 0.0f, 1.0f);
                alphaLightAnimation.setDuration(200);
            }
            alphaLightAnimation.start();
        } else {
            // 失去焦点时淡出
            if (alphaDarkAnimation == null) {
                alphaDarkAnimation = ObjectAnimator.ofFloat(getChildAt(0), "alpha", 1.0f, 0.0f);
                alphaDarkAnimation.setDuration(200);
            }
            alphaDarkAnimation.start();
        }
    }
}
