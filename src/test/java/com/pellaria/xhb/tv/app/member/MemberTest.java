/*
 * Opens the member route through Small and starts the MemberActivity it launched. It then checks
 * the four cards by their texts and by the activity each click starts; the fourth card, feedback,
 * starts none.
 */
package com.pellaria.xhb.tv.app.member;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pellaria.xhb.tv.AppTest;

import net.wequick.small.Small;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends AppTest {

    @Test
    public void memberRouteShowsFourCardsThatOpenOrderChildDownloadAndNothingForFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Small.openUri("member", app);
        Activity member = start(shadowOf(app).getNextStartedActivity());
        assertEquals(MemberActivity.class, member.getClass());
        RecyclerView cards = member.findViewById(R.id.member_content_list);
        // The cards are added after start, so the test waits until exactly four are laid out
        // before reading their texts.
        waitFor(() -> cards.getChildCount() == 4);
        assertEquals(Arrays.asList("会员订购", "宝贝信息", "应用下载", "意见反馈"), texts(cards));

        // Class names of the first three cards' targets, in card order, after the shared package
        // prefix.
        String[] opened = {"app.order.OrderActivity", "app.edit.EditActivity", "activity.DownloadActivity"};
        for (int i = 0; i < opened.length; i++) {
            cards.getChildAt(i).performClick();
            Intent intent = next(member);
            assertEquals("com.pellaria.xhb.tv." + opened[i], intent.getComponent().getClassName());
        }
        cards.getChildAt(3).performClick();
        assertNull(next(member));
    }
}
