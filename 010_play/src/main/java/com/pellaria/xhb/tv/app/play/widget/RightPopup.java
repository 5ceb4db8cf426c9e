/*
 * Floating settings panel drawn in its own window and aligned to the right edge of an anchor view,
 * using the anchor's full height. Its five AnimRightItem rows (chineseItem, englishItem, playItem,
 * collectItem, favourItem) are bound from the inflated layout when setAnchorView runs, and
 * subclasses reach them through the protected fields. show adds the window's decor view to the
 * WindowManager and may arm an auto-hide timer, and hide removes it again. The showing flag keeps
 * add and remove paired, and anchor layout changes move the live window.
 */
package com.pellaria.xhb.tv.app.play.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.play.R;

import java.lang.reflect.Constructor;

public class RightPopup extends FrameLayout {

    private final Context context;

    /**
     * Checked in show so that no auto-hide timer runs while touch exploration is on.
     */
    private final AccessibilityManager accessibilityManager;

    private WindowManager windowManager;
    private Window window;
    private View contentView;
    private View decorView;
    private View anchorView;

    private TextView titleView;

    protected AnimRightItem chineseItem;
    protected AnimRightItem englishItem;
    protected AnimRightItem playItem;
    protected AnimRightItem collectItem;
    protected AnimRightItem favourItem;

    private WindowManager.LayoutParams layoutParams;

    private boolean showing;

    /**
     * The only message is what 1, the delayed hide armed by show.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hide();
                    break;
            }
        }
    };

    /**
     * Each relayout of the anchor recomputes the window position. The window is updated only while
     * it is added, since updateViewLayout needs a view the WindowManager already holds.
     */
    private final View.OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            updatePosition();
            if (showing) {
                windowManager.updateViewLayout(decorView, layoutParams);
            }
        }
    };

    public RightPopup(Context context) {
        super(context);
        this.context = context;
        initLayoutParams();
        initWindow();
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * The five items and the title all come from the inflated content, so these fields are null
     * until setAnchorView runs, and SettingPopup's methods need that call first.
     */
    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.play_right_title);
        chineseItem = (AnimRightItem) root.findViewById(R.id.play_right_chinese);
        englishItem = (AnimRightItem) root.findViewById(R.id.play_right_english);
        playItem = (AnimRightItem) root.findViewById(R.id.play_right_play);
        collectItem = (AnimRightItem) root.findViewById(R.id.play_right_collect);
        favourItem = (AnimRightItem) root.findViewById(R.id.play_right_favour);
    }

    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            Class<?> PhoneWindowClass = null;
            // Tries the older internal PhoneWindow package name first and the newer one on
            // failure; the resulting window gives this popup its own decor view.
            try {
                // need to use reflection to create a new PhoneWindow. so we get the class and constructor here.
                PhoneWindowClass = Class.forName(
                        "com.android.internal.policy.impl.PhoneWindow");
            } catch (ClassNotFoundException e) {
                PhoneWindowClass = Class.forName("com.android.internal.policy.PhoneWindow");
                e.printStackTrace();
            }

            Constructor<?> phoneWindowConstruct = PhoneWindowClass.getDeclaredConstructor(
                    Context.class);

            window = (Window) phoneWindowConstruct.newInstance(context);
            window.setWindowManager(windowManager, null, null);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            decorView = window.getDecorView();
            window.setContentView(this);
            window.setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            // A failure anywhere in window creation leaves decorView null, and show then never
            // adds anything.
            e.printStackTrace();
        }
        // A focusable root with FOCUS_AFTER_DESCENDANTS lets keys reach dispatchKeyEvent while a
        // focusable item can still hold focus first.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.y = 0;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // FLAG_NOT_TOUCH_MODAL sends touches outside this panel to the windows behind it instead
        // of swallowing them.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        layoutParams.token = null;
        layoutParams.windowAnimations = 0;
    }

    /**
     * Measures the decor view within the anchor's size, then puts the panel's right edge on the
     * anchor's right edge. For example, an anchor at screen x 0 that is 1920 px wide, with the
     * panel measured at 560 px, gives x = 0 + 1920 - 560 = 1360. The height is the anchor's
     * height, so y is simply the anchor's top.
     */
    private void updatePosition() {
        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);

        decorView.measure(
                MeasureSpec.makeMeasureSpec(anchorView.getWidth(),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(anchorView.getHeight(),
                        MeasureSpec.AT_MOST));

        layoutParams.height = anchorView.getHeight();
        layoutParams.x = anchorPos[0] + anchorView.getWidth() - decorView.getMeasuredWidth();
        layoutParams.y = anchorPos[1] + (anchorView.getHeight() - layoutParams.height) / 2;
    }

    private void onPrepare() {
        // Do nothing
    }

    protected View createContentView() {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflate.inflate(R.layout.layout_play_right, null);
        bindViews(contentView);
        return contentView;
    }

    /**
     * Adds the window only when it is not already showing and both the anchor and the decor view
     * exist. A nonzero timeout, in milliseconds, replaces any pending hide with a new one. A
     * timeout of 0 adds no timer and leaves any pending one alone.
     */
    public void show(int timeout) {
        // Without the window that the constructor makes, there is nothing to show.
        if (!showing && anchorView != null && decorView != null) {
            onPrepare();
            updatePosition();
            windowManager.addView(decorView, layoutParams);
            showing = true;
        }
        if (timeout != 0 && !accessibilityManager.isTouchExplorationEnabled()) {
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (anchorView == null) {
            return;
        }
        if (showing) {
            try {
                // removeView throws IllegalArgumentException for a view the WindowManager no
                // longer holds. The exception is logged and showing still becomes false.
                windowManager.removeView(decorView);
            } catch (IllegalArgumentException ex) {
                Log.w("XHBSetController", "already removed");
            }
            showing = false;
        }
    }

    public void showNoTimeout() {
        show(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_CAMERA:
                result = super.dispatchKeyEvent(event);
                break;
            // Back hides the panel on its first down press. Every Back event, including up and
            // repeat events, is consumed, while other keys pass on to the children.
            case KeyEvent.KEYCODE_BACK:
                if (uniqueDown) {
                    hide();
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RightPopup.class.getName();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (contentView != null) {
            bindViews(contentView);
        }
    }

    /**
     * A touch down cancels the auto-hide and keeps the panel up with no timer, and a cancelled
     * gesture hides it. All touch events are consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(1);
                showNoTimeout();
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
        }
        return true;
    }

    /**
     * Moves the layout listener to the new anchor and reinflates the content, so the item fields
     * point at fresh views and any click listeners set earlier are lost.
     */
    public void setAnchorView(View view) {
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(layoutListener);
        }
        anchorView = view;
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutListener);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeAllViews();
        View v = createContentView();
        addView(v, lp);
    }
}
