package com.pellaria.xhb.tv;

import android.view.KeyEvent;

import com.pellaria.xhb.tv.app.Globals;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the old version's tests (002_tv): both of its servers' settings point at the stub
 * server, and the old screens' globals are cleared after each test.
 */
public abstract class OldAppTest extends AppTest {

    @Before
    public void pointOldApis() {
        android.os.Bundle data = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pellaria.xhb.tv").applicationInfo.metaData;
        data.putString("XHB_ACCESS_API_URL", server.url());
        data.putString("XHB_UI_API_URL", server.url());
    }

    @After
    public void clearGlobals() {
        com.pellaria.xhb.tv.constant.Globals.userId = "-1";
        com.pellaria.xhb.tv.constant.Globals.userType = 0;
        com.pellaria.xhb.tv.constant.Globals.expiresTime = "";
        com.pellaria.xhb.tv.constant.Globals.expiresDate = "";
        com.pellaria.xhb.tv.constant.Globals.width = 0;
        com.pellaria.xhb.tv.constant.Globals.density = 0;
        Globals.userId = "0";
        Globals.userType = 0;
        Globals.EXPIRESTIME = "";
        Globals.GUIDE_FLAG = "0";
    }

    /** A key pressed and released on the activity's window. */
    protected static void press(android.app.Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        waitFor(() -> true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitFor(() -> true);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
