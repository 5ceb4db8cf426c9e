/*
 * Drives PlayActivity under Robolectric and checks its key handling, its play history in
 * PlayHistoryDao, the member redirect and the play-record timer. Each test first goes through
 * open, which writes a shared preference and the static Globals.videoId before the activity is
 * built, because setup runs the whole start-up at once. The tests then press D-pad keys and read
 * the title view and the VideoView. Globals fields, the preferences and the history database are
 * shared state that a test sets before it opens the activity.
 */
package com.pellaria.xhb.tv.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.db.PlayHistoryDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;

import io.vov.vitamio.widget.VideoView;
import server.StubServer;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends OldAppTest {
    /**
     * Application context used for the preferences and for every PlayHistoryDao the tests create.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Both writes must come before setup(), since setup() runs creation through resume and the
     * activity reads them then. With a null name it returns right after setup, for tests that wait
     * for something other than the first title and for playback.
     */
    private ActivityController<PlayActivity> open(String videoId, String name) {
        app.getSharedPreferences("guide_flag", Context.MODE_PRIVATE).edit().putString("flag", "1").commit();
        Globals.videoId = videoId;
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        if (name != null) {
            waitFor(() -> name.equals(text(controller.get(), R.id.activity_play_name)));
            waitFor(() -> video(controller.get()).isPlaying());
        }
        return controller;
    }

    /**
     * Looks up the player by id on each call rather than keeping it, so a test always reads the
     * view the activity currently shows.
     */
    private static VideoView video(PlayActivity play) {
        return play.findViewById(R.id.play_video_view);
    }

    /**
     * Casts the view to TextView, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /**
     * The history row for video 1 is stored before the activity opens, so the player starts from
     * that entry; open gets null because the test waits for a different title itself after DOWN.
     */
    @Test
    public void playerStartsAtTheStoredEpisodeOfTheHistory() throws Exception {
        new PlayHistoryDao(app).insertData("1", "2");
        PlayActivity play = open("1", null).get();
        press(play, KEYCODE_DPAD_DOWN);
        waitFor(() -> "正在播放：刷牙歌".equals(text(play, R.id.activity_play_name)));
        assertEquals(View.GONE, play.findViewById(R.id.activity_progress_wait).getVisibility());
    }

    /**
     * Querying id "2", which has no row, between the insert and the update must not leave a second
     * row for "1", so the query after updateData("1", "3") returns "3".
     */
    @Test
    public void historyIsUpdatedNotDuplicatedAfterAVideoWithoutHistoryWasQueried() throws Exception {
        PlayHistoryDao dao = new PlayHistoryDao(app);
        dao.insertData("1", "1");
        dao.queryData("2");
        dao.queryData("1");
        dao.updateData("1", "3");
        assertEquals("3", dao.queryData("1"));
    }

    /**
     * open gets null because this episode never reaches playing: the test waits for the activity
     * to start another screen and checks that it is MemberActivity.
     */
    @Test
    public void aPaidEpisodeOpensTheMemberScreenForOneWhoIsNoMember() throws Exception {
        new PlayHistoryDao(app).insertData("3", "1");
        PlayActivity play = open("3", null).get();
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals(MemberActivity.class.getName(), next(play).getComponent().getClassName());
    }

    /**
     * Playback has only just begun, so one RIGHT puts the position at 10000 ms or more and one
     * LEFT brings it back under 10000 ms.
     */
    @Test
    public void rightAndLeftSeekTenSeconds() throws Exception {
        PlayActivity play = open("1", "正在播放：你好歌").get();
        press(play, KEYCODE_DPAD_RIGHT);
        assertTrue(video(play).getCurrentPosition() >= 10000);
        press(play, KEYCODE_DPAD_LEFT);
        assertTrue(video(play).getCurrentPosition() < 10000);
    }

    /**
     * UP shows the episode list, RIGHT moves to the next entry and CENTER plays it. pause().stop()
     * drives the activity through onStop, and only after that is the history for video 1 read back
     * as "1".
     */
    @Test
    public void anEpisodeChosenFromTheListPlaysAndIsStoredOnStop() throws Exception {
        ActivityController<PlayActivity> controller = open("1", "正在播放：你好歌");
        PlayActivity play = controller.get();
        press(play, KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, play.findViewById(R.id.activity_play_list_bg).getVisibility());
        press(play, KEYCODE_DPAD_RIGHT);
        press(play, KEYCODE_DPAD_CENTER);
        waitFor(() -> "正在播放：洗手歌".equals(text(play, R.id.activity_play_name)));
        controller.pause().stop();
        assertEquals("1", new PlayHistoryDao(app).queryData("1"));
    }

    @Test
    public void downSwitchesToTheEnglishStreamAtTheSamePosition() throws Exception {
        PlayActivity play = open("1", "正在播放：你好歌").get();
        // Advancing the main looper by 5 seconds moves playback to at least 5000 ms, the position
        // that must survive the language switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        press(play, KEYCODE_DPAD_DOWN);
        assertEquals("已切换到英文", toast());
        assertEquals("正在播放：Hello Song", text(play, R.id.activity_play_name));
        waitFor(() -> video(play).isPlaying());
        assertTrue(video(play).getCurrentPosition() >= 5000);
    }

    /**
     * The user id must be set before opening, since the timer task reports it to the stub server.
     */
    @Test
    public void theRecordTimerReportsTheEpisodeAndTheEndPlaysTheNext() throws Exception {
        Globals.userId = "10003";
        PlayActivity play = open("1", "正在播放：你好歌").get();
        // The private timerTask is read by reflection and run directly, so the test need not wait
        // for a timer to fire.
        Field task = PlayActivity.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(play)).run();
        waitFor(() -> server.plays().contains(new StubServer.Play(10003, 111, 30, 0)));
        // Idling the looper for the player's whole DURATION runs the video to its end, which makes
        // the activity start the next episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoView.DURATION));
        waitFor(() -> "正在播放：洗手歌".equals(text(play, R.id.activity_play_name)));
    }
}
