/*
 * Walks the "child" route of EditActivity through its steps: sex, avatar, then birthday pickers.
 * It also covers BACK handling and the month picker's wrapping numbers. press dispatches a full
 * key press to a view or to the activity and then advances the main looper through settle, so
 * focus moves and fragment changes have finished before the asserts run. The static
 * XHBUtils.lastTimeStamp is shared state that the double-BACK test sets through reflection.
 */
package com.pellaria.xhb.tv.app.edit;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.app.edit.widget.BirthdayPicker;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

import net.wequick.small.Small;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditTest extends AppTest {

    private EditActivity openChild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Small.openUri("child", app);
        // Removes the started intent from the queue and brings up the EditActivity it names.
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static void settle() {
        // One second of looper time covers the posted work after a click or key, such as changing
        // steps and focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void press(EditActivity activity, View target, int keyCode) {
        // DOWN and then UP, so handlers that act on either half of the press both see it.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (target == null) {
                activity.dispatchKeyEvent(event);
            } else {
                target.dispatchKeyEvent(event);
            }
        }
        settle();
    }

    /** The picker's number in its third row on screen, the one that the label marks. */
    private static String shown(ListView picker) {
        for (int i = 0; ; i++) {
            TextView row = (TextView) picker.getChildAt(i);
            if (row.getTop() == 2 * row.getHeight()) {
                return row.getText().toString();
            }
        }
    }

    @Test
    public void childRouteGoesFromSexToAvatarsToBirthdayPickers() throws Exception {
        EditActivity edit = openChild();
        View male = edit.findViewById(R.id.fragment_sex_male);
        assertTrue(male.hasFocus());
        male.performClick();
        settle();
        assertFalse(male.isShown());

        RecyclerView avatars = edit.findViewById(R.id.fragment_image_list);
        assertTrue(avatars.isShown());
        assertEquals(6, avatars.getAdapter().getItemCount());
        avatars.getChildAt(2).performClick();
        settle();
        assertFalse(avatars.isShown());

        ListView year = edit.findViewById(R.id.birthday_picker_year);
        // the focused year list hides its label; the others show theirs
        assertTrue(year.hasFocus());
        // The year list shows 2013 to 2017, with 2015 in the third row, and has no label, while
        // month and day keep theirs.
        assertEquals(Arrays.asList("2013", "2014", "2015", "2016", "2017", "4", "5", "6", "7", "8",
                "13", "14", "15", "16", "17", "月", "日"), texts(edit.findViewById(R.id.fragment_birth_picker)));

        // DOWN moves the year one step, so the third row goes from 2015 to 2016.
        press(edit, year, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("2016", shown(year));
        // BACK on the year picker moves focus to the finish button instead of closing the
        // activity.
        press(edit, year, KeyEvent.KEYCODE_BACK);
        assertTrue(edit.findViewById(R.id.fragment_birth_finish).hasFocus());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void backOnTheSexStepExitsOnlyOnASecondPressWithinThreeSeconds() throws Exception {
        EditActivity edit = openChild();
        press(edit, null, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Setting the timestamp 3001 ms in the past puts the last press just outside the
        // three-second window. The next BACK then counts as a first press again and does not
        // finish; only the one after it, within three seconds, finishes.
        setStatic(XHBUtils.class, "lastTimeStamp", System.currentTimeMillis() - 3001);
        press(edit, null, KeyEvent.KEYCODE_BACK);
        assertFalse(edit.isFinishing());
        press(edit, null, KeyEvent.KEYCODE_BACK);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void pickerNumbersWrapAroundPastTheirMaximum() throws Exception {
        EditActivity edit = openChild();
        ListView month = new BirthdayPicker(edit).getMonthFocus();
        // The 26 positions are read straight from the adapter, so no layout is needed. Position p
        // shows p % 12 + 1: 11 gives "12", 12 gives "1", and 25 gives "2".
        String[] rows = new String[26];
        for (int position = 0; position < rows.length; position++) {
            View row = month.getAdapter().getView(position, null, month);
            rows[position] = ((TextView) row.findViewById(R.id.number_picker_display)).getText().toString();
        }
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2]",
                Arrays.toString(rows));
    }
}
