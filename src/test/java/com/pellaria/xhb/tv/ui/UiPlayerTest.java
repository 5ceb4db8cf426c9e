/*
 * Drives PlayerActivity under Robolectric. Each test first stores the guide preference and
 * Globals.VIDEO_ID, then builds the activity and, when a name is given, waits until the title
 * label and the Vitamio VideoView show that episode playing. The tests check moving to the next
 * episode in the play list, and an empty list for a series without episodes. They also check the
 * QR pay panel for a paid episode, seeking by holding right, switching to English with Down, and
 * the play record sent after thirty timer ticks. Helpers chain as open, then waitUntilPlaying,
 * then chooseNext, and each test reads the results through views, toasts and the stub server.
 */
package com.pellaria.xhb.tv.ui;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.app.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;

import io.vov.vitamio.widget.VideoView;
import server.StubServer;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UiPlayerTest extends OldAppTest {

    private static PlayerActivity open(String videoId, String name) {
        // Written before the activity is built, so onCreate already sees flag "1"; commit() writes
        // synchronously, whereas apply() could still be pending.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide_flag", Context.MODE_PRIVATE).edit()
                .putString("flag", "1").commit();
        Globals.VIDEO_ID = videoId;
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // A null name skips the playback wait, for videos that are not expected to play, such as
        // video 9.
        if (name != null) {
            waitUntilPlaying(player, name);
        }
        return player;
    }

    private static void waitUntilPlaying(PlayerActivity player, String name) {
        // The label check comes first; isPlaying alone could still be true for the episode that
        // was playing before.
        waitFor(() -> ("正在播放: " + name).equals(((TextView) player.findViewById(R.id.movie_name)).getText().toString()));
        waitFor(() -> video(player).isPlaying());
    }

    private static VideoView video(PlayerActivity player) {
        return player.findViewById(R.id.videoview);
    }

    /** Up opens the play list; right moves to the next episode and enter chooses it. */
    private static void chooseNext(PlayerActivity player) {
        press(player, KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_player_bottom).getVisibility());
        // The width check makes sure the list items are laid out, so Right has an item to move the
        // focus to.
        assertTrue(((ViewGroup) player.findViewById(R.id.player_playlist)).getChildAt(0).getWidth() > 0);
        press(player, KEYCODE_DPAD_RIGHT);
        press(player, KEYCODE_ENTER);
    }

    @Test
    public void theListsEpisodePlays() throws Exception {
        // Video 1 opens on 你好歌, and the next episode in its list is 洗手歌.
        PlayerActivity player = open("1", "你好歌");
        chooseNext(player);
        waitUntilPlaying(player, "洗手歌");
    }

    @Test
    public void aVideoWhoseSeriesHasNoEpisodesLeavesTheListEmpty() throws Exception {
        PlayerActivity player = open("9", null);
        long end = System.currentTimeMillis() + 1000;
        // This waitFor serves only as a one-second pause: the condition becomes true only after
        // the deadline, giving any asynchronous load time to fill the list.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.player_playlist)).getChildCount());
    }

    @Test
    public void aPaidEpisodeAsksForAQRPaymentAndPlaysOncePaid() throws Exception {
        PlayerActivity player = open("3", "A to E");
        chooseNext(player);
        // Checked right after Enter with no wait, so the pay panel must be shown while the key is
        // handled.
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_members_pay_rl).getVisibility());
        android.widget.ImageView qrCode = player.findViewById(R.id.pay_qr_code);
        waitFor(() -> qrCode.getDrawable() != null);
        press(player, KEYCODE_BACK);
        // As in UiMainTest, clearing the image makes the next wait pass only on a newly loaded
        // code.
        qrCode.setImageDrawable(null);
        press(player, KEYCODE_DPAD_UP);
        press(player, KEYCODE_ENTER);
        waitFor(() -> qrCode.getDrawable() != null);
        // Past the new code's first status check, which the stub server holds for 3 s.
        Thread.sleep(3500);
        server.payQRCode();
        // Once paid, the blocked episode F to J starts, and the pay panel goes back to INVISIBLE.
        waitUntilPlaying(player, "F to J");
        assertEquals(View.INVISIBLE, player.findViewById(R.id.play_members_pay_rl).getVisibility());
    }

    @Test
    public void holdingRightSeeksFurtherTheLongerItIsHeld() throws Exception {
        PlayerActivity player = open("1", "你好歌");
        long now = SystemClock.uptimeMillis();
        player.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT, 0));
        // A second ACTION_DOWN with repeat count 1 makes the key count as held rather than tapped.
        player.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT, 1));
        // Only 900 ms of looper time pass, so a position of at least 120000 ms can come only from
        // seeking, not from playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        player.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KEYCODE_DPAD_RIGHT, 0));
        assertTrue(video(player).getCurrentPosition() >= 120000);
    }

    @Test
    public void downSwitchesThePlayingEpisodeToEnglish() throws Exception {
        PlayerActivity player = open("1", "你好歌");
        chooseNext(player);
        waitUntilPlaying(player, "洗手歌");
        press(player, KEYCODE_DPAD_DOWN);
        // Asserted straight after the key press with no wait, so the toast must appear during key
        // handling.
        assertEquals("已切换到英文", toast());
        waitUntilPlaying(player, "Wash Your Hands");
    }

    @Test
    public void everyThirtySecondsThePlayIsRecorded() throws Exception {
        Globals.userId = "10003";
        PlayerActivity player = open("1", "你好歌");
        // The private timerTask field is read by reflection so that its ticks can be run directly
        // instead of waiting thirty real seconds.
        Field task = PlayerActivity.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        for (int second = 0; second < 30; second++) {
            ((TimerTask) task.get(player)).run();
        }
        // 10003 is the user id set above, and the 30 equals the number of ticks run.
        waitFor(() -> server.plays().contains(new StubServer.Play(10003, 111, 30, 0)));
    }
}
