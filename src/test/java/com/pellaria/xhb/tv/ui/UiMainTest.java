/*
 * Drives MainActivity under Robolectric with D-pad key presses and checks what the home screen
 * shows. The checks cover the first recommendation row's title, Enter starting PlayerActivity with
 * video id 1, and the download QR panel opened by Enter and hidden by Back. The member panel is
 * checked twice: without a user it pays by QR code after a failed restore, and with a preset user
 * id it shows that user's membership. Every test begins with open(), which waits for the rows
 * before any key is pressed. toMembers is the key path shared by the two member tests.
 */
package com.pellaria.xhb.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.view.VerticalLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * OldAppTest supplies the helpers used below (press, waitFor, next, toast and server); none of
 * them is declared in this class.
 */
public class UiMainTest extends OldAppTest {

    private static MainActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookup below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalLinearLayout rows = home.findViewById(R.id.main_verticallinearlayout);
        // The tests depend on exactly four rows; any other count keeps this condition false, and
        // no key is pressed until it holds.
        waitFor(() -> rows.getChildCount() == 4);
        return home;
    }

    private static String text(MainActivity home, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Up leaves the rows for the top bar's download item; right moves on to the member item. */
    private static void toMembers(MainActivity home) {
        press(home, KEYCODE_DPAD_UP);
        press(home, KEYCODE_DPAD_RIGHT);
        // Enter on the member item is what opens the member panel that the callers wait for.
        press(home, KEYCODE_ENTER);
    }

    @Test
    public void rowsComeFromTheServerAndEnterPlaysTheFocusedVideo() throws Exception {
        MainActivity home = open();
        View row = ((VerticalLinearLayout) home.findViewById(R.id.main_verticallinearlayout)).getChildAt(0);
        assertEquals("儿歌", ((TextView) row.findViewById(R.id.vertical_recommend_title)).getText().toString());
        // A width above zero shows the row's first item has been laid out, not only added, before
        // Enter acts on the focus.
        assertTrue(((ViewGroup) row.findViewById(R.id.vertical_content_list)).getChildAt(0).getWidth() > 0);
        // No key moves the focus first, so Enter acts on the initially focused video, which the
        // test expects to be the first in row 0.
        press(home, KEYCODE_ENTER);
        assertEquals(PlayerActivity.class.getName(), next(home).getComponent().getClassName());
        // The chosen video is expected in the static Globals.VIDEO_ID, the same global
        // UiPlayerTest sets before it opens PlayerActivity.
        assertEquals("1", Globals.VIDEO_ID);
    }

    @Test
    public void theDownloadItemShowsItsQRCodeUntilBack() throws Exception {
        MainActivity home = open();
        // A single Up stops on the download item, so Enter opens its panel.
        press(home, KEYCODE_DPAD_UP);
        press(home, KEYCODE_ENTER);
        assertEquals(View.VISIBLE, home.findViewById(R.id.download_rl).getVisibility());
        press(home, KEYCODE_BACK);
        // The panel is expected to be INVISIBLE after Back, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.download_rl).getVisibility());
    }

    @Test
    public void withoutAUserTheMemberPanelPaysByQRCodeAfterARestoreFindsNothing() throws Exception {
        MainActivity home = open();
        toMembers(home);
        ImageView qrCode = home.findViewById(R.id.pay_qr_code);
        // The QR image arrives asynchronously, so the test waits for a drawable before moving on.
        waitFor(() -> qrCode.getDrawable() != null);
        press(home, KEYCODE_DPAD_DOWN);
        press(home, KEYCODE_ENTER);
        // The restore finds no payment on this device, and the activity shows this toast.
        waitFor(() -> "对不起,您未在此设备上付费!".equals(toast()));
        press(home, KEYCODE_BACK);
        // Clearing the image means the next wait passes only on a freshly loaded code, not on the
        // one still shown from the first visit.
        qrCode.setImageDrawable(null);
        press(home, KEYCODE_ENTER);
        waitFor(() -> qrCode.getDrawable() != null);
        // Past the new code's first status check, which the stub server holds for 3 s.
        Thread.sleep(3500);
        // The stub server marks the QR code paid and returns the user id; the panel must then show
        // exactly that id.
        long userId = server.payQRCode();
        waitFor(() -> home.findViewById(R.id.members_center_rl).getVisibility() == View.VISIBLE);
        assertEquals("用户ID:" + userId, text(home, R.id.userName));
        assertEquals("付费用户", text(home, R.id.userType));
    }

    @Test
    public void aUserSeesTheirMembership() throws Exception {
        // Set before open(), so the user id is already in place while the activity is created.
        Globals.userId = "10002";
        MainActivity home = open();
        toMembers(home);
        waitFor(() -> home.findViewById(R.id.members_center_rl).getVisibility() == View.VISIBLE);
        assertEquals("用户ID:10002", text(home, R.id.userName));
        // This end time must match what the stub server holds for user 10002.
        assertEquals("到期时间:2019-06-30 12:00:00", text(home, R.id.endTime));
    }
}
