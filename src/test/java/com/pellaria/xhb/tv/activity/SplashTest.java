/*
 * Checks that SplashActivity refreshes a member stored in shared preferences and then moves on to
 * MainActivity. The stored user is written before the activity is built, the test waits for the
 * refreshed Globals values, and then it advances the main looper past the splash delay.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.constant.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends OldAppTest {

    @Test
    public void splashRefreshesTheStoredMemberAndFadesToTheHomeList() throws Exception {
        // Written before buildActivity, because the splash reads the stored user while it is being
        // set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("xhb_data_userId", Context.MODE_PRIVATE).edit()
                .putString("userId", "10001").putInt("userType", 1).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // expiresTime is filled only after the member refresh answers, so this marks the moment
        // Globals.userId can be checked.
        waitFor(() -> !Globals.expiresTime.isEmpty());
        assertEquals("10001", Globals.userId);
        // Three seconds of looper time cover the fade; after it the next started screen must be
        // MainActivity and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
