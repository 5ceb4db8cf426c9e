/*
 * Card view that changes which children of its inner RelativeLayout are visible when focus
 * changes, and plays an enter or exit animation on itself. Gaining focus shows children 1 and 5
 * and hides 2 to 4. Losing focus reverses that.
 */
package com.pellaria.xhb.tv.app.record;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class AnimRecord extends CardView {

    /**
     * Both animations are loaded on first use and then reused for every later focus change.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    public AnimRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Assumes the first child is a RelativeLayout with at least six children; otherwise the
        // cast throws, or getChildAt returns null and the visibility calls fail.
        RelativeLayout relativeLayout = (RelativeLayout) AnimRecord.this.getChildAt(0);
        if (gainFocus) {
            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(getContext(), 2030370816);
            }
            // Child 0 keeps its visibility in both states.
            relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(2).setVisibility(View.INVISIBLE);
            relativeLayout.getChildAt(3).setVisibility(View.INVISIBLE);
            relativeLayout.getChildAt(4).setVisibility(View.INVISIBLE);
            relativeLayout.getChildAt(5).setVisibility(View.VISIBLE);
            startAnimation(showAnimation);
        } else {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(getContext(), 2030370817);
            }
            relativeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            relativeLayout.getChildAt(2).setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(3).setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(4).setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(5).setVisibility(View.INVISIBLE);
            setVisibility(View.INVISIBLE);
            startAnimation(hideAnimation);
            setVisibility(View.VISIBLE);
        }
    }
}
