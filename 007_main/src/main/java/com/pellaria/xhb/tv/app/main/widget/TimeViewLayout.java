/*
 * A clock showing the current hour and minute in two text views. It refreshes when attached to a
 * window and then at each minute boundary through an inner Handler that reschedules itself.
 * Detaching stops the handler, so no ticks run while the view is off screen.
 */
package com.pellaria.xhb.tv.app.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.main.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时钟控件。
 *
 */
public class TimeViewLayout extends LinearLayout {

    private TextView hourView;
    private TextView minuteView;

    private TickHandler ticker;

    public TimeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.layout_time_view, this);
        hourView = (TextView) findViewById(R.id.time_view_hour);
        minuteView = (TextView) findViewById(R.id.time_view_minute);

        // The Handler binds to the looper of the thread building the view, normally the UI thread,
        // so ticks may touch the text views.
        ticker = new TickHandler();
    }

    /**
     * 更新时间UI。
     */
    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (hourView != null) {
            // The hour is padded with a space and the minute with a zero; at 9:05 this shows " 9:"
            // and "05".
            hourView.setText(String.format("%2d:", hour));
        }
        if (minuteView != null) {
            minuteView.setText(String.format("%02d", minute));
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTime();
        // The display is refreshed first so it is correct at once, not only after the first tick.
        ticker.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ticker.stop();
    }

    private class TickHandler extends Handler {

        /**
         * Set by `stop` so a message already being handled when the view detaches does not
         * schedule another tick.
         */
        private boolean stopped;

        private void scheduleTick() {
            Calendar now = Calendar.getInstance();
            // The delay runs to the next full minute; at second 42 it is (60-42)*1000 = 18000 ms,
            // and at second 0 it is a full 60000 ms.
            sendMessageDelayed(obtainMessage(0), (60 - now.get(Calendar.SECOND)) * 1000);
        }

        public void start() {
            stopped = false;
            scheduleTick();
        }

        public void stop() {
            stopped = true;
            // Removes the pending tick; all ticks use what = 0.
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!stopped) {
                updateTime();
                scheduleTick();
            }
        }
    }
}
