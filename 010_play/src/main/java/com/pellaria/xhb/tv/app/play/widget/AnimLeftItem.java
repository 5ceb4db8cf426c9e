/*
 * Focusable text label for a TV menu row whose parent RelativeLayout holds the row's graphics. On
 * focus gain it fades the parent's first child in over 50 ms, swaps the second child's background
 * to a selected icon and switches its own text to the select color. Focus loss reverses each of
 * these steps and restores the saved text color. Confirm keys click the parent layout rather than
 * this view, so the row's click handler lives on the parent.
 */
package com.pellaria.xhb.tv.app.play.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

public class AnimLeftItem extends TextView {

    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;

    private int normalColor;

    public AnimLeftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The parent must be a RelativeLayout with at least two children: child 0 is the layer
        // that fades and child 1 holds the icon.
        RelativeLayout layout = (RelativeLayout)getParent();
        View view = layout.getChildAt(1);
        if (gainFocus){
            if (fadeInAnimator == null) {
                fadeInAnimator = ObjectAnimator.ofFloat(layout.getChildAt(0), "alpha", 0f, 1f);
                fadeInAnimator.setDuration(50);
            }
            if (view.getId() == R.id.layout_first_play) {
                view.setBackgroundResource(R.mipmap.play_select_icon);
            } else {
                view.setBackgroundResource(R.mipmap.member_select_icon);
            }
            // Saved before recoloring so that focus loss puts back whatever color the row had, not
            // a fixed one.
            normalColor = getCurrentTextColor();
            setTextColor(XHBConstant.SELECT_COLOR);
            fadeInAnimator.start();
        } else {
            if (fadeOutAnimator == null) {
                fadeOutAnimator = ObjectAnimator.ofFloat(layout.getChildAt(0), "alpha", 1f, 0f);
                fadeOutAnimator.setDuration(50);
            }
            if (view.getId() == R.id.layout_first_play) {
                view.setBackgroundResource(R.mipmap.play_normal_icon);
            } else {
                view.setBackgroundResource(R.mipmap.member_normal_icon);
            }
            setTextColor(normalColor);
            fadeOutAnimator.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Headset hook, play/pause, space, enter and D-pad center all count as confirm; each one
        // consumes the event and never reaches TextView's own handling.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            RelativeLayout layout = (RelativeLayout) getParent();
            layout.performClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
