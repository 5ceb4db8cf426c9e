/*
 * Tests the home screen with the stub server's four rows. They cover moving the highlight with the
 * remote's keys, playing the highlighted video, paging in a longer row, reaching the member text,
 * and the two-press exit.
 */
package com.pellaria.xhb.tv.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.view.HorizontalLinearLayout;
import com.pellaria.xhb.tv.view.VerticalLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainListTest extends OldAppTest {

    @Test
    public void listShowsTheServersRowsAndCentrePlaysTheHighlightedVideo() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalLinearLayout rows = home.findViewById(R.id.activity_main_vll);
        // The stub server sends four rows; the test waits until all four are added before reading
        // titles.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("儿歌", title(rows, 0));
        assertEquals("睡前故事", title(rows, 3));
        TextView clock = home.findViewById(R.id.main_header_time);
        // The clock is filled in later than the rows; five characters fits a time such as 09:30.
        waitFor(() -> clock.getText().length() == 5);

        HorizontalLinearLayout row = rows.getChildAt(0).findViewById(R.id.vertical_content_list);
        // When the rows load, the first item of the first row is highlighted.
        assertTrue(highlighted(row, 0));
        press(home, KEYCODE_DPAD_RIGHT);
        // Lets main-looper tasks due within 100 ms run, so the highlight's change shows before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(highlighted(row, 0));
        assertTrue(highlighted(row, 1));
        press(home, KEYCODE_DPAD_CENTER);
        assertEquals(PlayActivity.class.getName(), next(home).getComponent().getClassName());
        // Centre plays the item that is highlighted, the second one, whose id in the stub data is
        // 7.
        assertEquals("7", Globals.videoId);
    }

    @Test
    public void aLongerRowBelowHighlightsItsItemsPastTheFirstRowsCountAndHasNoEmptyPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalLinearLayout rows = home.findViewById(R.id.activity_main_vll);
        waitFor(() -> rows.getChildCount() == 4);
        HorizontalLinearLayout row = rows.getChildAt(1).findViewById(R.id.vertical_content_list);
        press(home, KEYCODE_DPAD_DOWN);
        press(home, KEYCODE_DPAD_RIGHT);
        press(home, KEYCODE_DPAD_RIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(highlighted(row, 2));
        // On the first page there is nothing to the left, so scrollLeft has to leave the page
        // index at 0.
        assertFalse(row.canScrollLeft());
        row.scrollLeft();
        assertEquals(0, row.getPageIndex());
    }

    @Test
    public void upReachesTheMemberTextWhichOpensTheMemberScreenAndBackTwiceExits() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalLinearLayout rows = home.findViewById(R.id.activity_main_vll);
        waitFor(() -> rows.getChildCount() == 4);
        // Up from the first row moves focus to the member text in the header.
        press(home, KEYCODE_DPAD_UP);
        assertTrue(home.findViewById(R.id.main_member_text).isFocused());
        press(home, KEYCODE_DPAD_CENTER);
        assertEquals(MemberActivity.class.getName(), next(home).getComponent().getClassName());
        // The first back only shows a toast and keeps the screen open; a second back finishes it.
        press(home, KEYCODE_BACK);
        assertEquals("再按一次返回键退出", toast());
        assertFalse(home.isFinishing());
        press(home, KEYCODE_BACK);
        assertTrue(home.isFinishing());
    }

    private static String title(VerticalLinearLayout rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.vertical_recommend_title)).getText().toString();
    }

    /**
     * An item counts as highlighted only when both its selection frame and its title are visible.
     */
    private static boolean highlighted(HorizontalLinearLayout row, int item) {
        return row.getChildAt(item).findViewById(R.id.horizontal_image_selected).getVisibility() == View.VISIBLE
                && row.getChildAt(item).findViewById(R.id.horizontal_content_title).getVisibility() == View.VISIBLE;
    }
}
