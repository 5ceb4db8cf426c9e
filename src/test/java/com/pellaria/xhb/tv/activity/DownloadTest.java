/*
 * Checks that the "download" route, opened from a plain activity, leads to DownloadActivity, whose
 * first shown text is the download prompt; openUri returning true shows the route was found.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;

import com.pellaria.xhb.tv.AppTest;

import net.wequick.small.Small;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DownloadTest extends AppTest {

    @Test
    public void routeDownloadOpensTheDownloadScreen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Small.openUri("download", from));
        Activity download = start(next(from));
        assertEquals(DownloadActivity.class, download.getClass());
        assertEquals("扫描二维码，下载小伙伴手机App", texts(download.getWindow().getDecorView()).get(0));
    }
}
