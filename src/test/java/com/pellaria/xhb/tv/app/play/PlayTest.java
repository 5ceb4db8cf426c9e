/*
 * Exercises PlayActivity through the play route the home, detail and history screens build, with
 * episode urls from the test server. Most tests go through play(), which opens the route with
 * Small, builds the activity from the started intent and idles the main looper. key() injects down
 * and up events into the focused window so that open popups receive them, and popup() returns a
 * shown panel window. IO work runs immediately through an RxJava hook, so idle(seconds) is what
 * advances playback. Stored history and the server's play reports can then be read back.
 */
package com.pellaria.xhb.tv.app.play;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.LaunchActivity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.SqlMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import net.wequick.small.Small;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;

import java.time.Duration;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route play as the home, detail and history screens open it. */
public class PlayTest extends AppTest {
    /**
     * Thirteen placeholders in this order: firstPosition, series, secondPosition, id, name, url,
     * favour, language, type, position, title, cid, from.
     */
    private static final String ROUTE = "play?firstPosition=%d&series=%s&secondPosition=%d&id=%d&name=%s&url=%s"
            + "&favour=%d&language=%d&type=%d&position=%d&title=%s&cid=%d&from=%d";

    @Before
    public void immediateIo() {
        // server answers and history writes are done before the main looper runs their results
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        // Removes the immediate IO hook so that later tests get the normal scheduler again.
        RxJavaHooks.reset();
    }

    @Test
    public void characterOnHomeOpensPlayerWithItsSeries() throws Exception {
        // Same launch path as the home tests. idle(0) runs the queued main-looper tasks so the
        // home rows are bound before the first row is read.
        Activity home = start(next(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        idle(0);
        RecyclerView rows = home.findViewById(com.pellaria.xhb.tv.app.main.R.id.main_content_list);
        ((RecyclerView) rows.getChildAt(0)).getChildAt(0).performClick();
        idle(0);
        // Building PlayActivity from the intent that home started runs its lifecycle inside this
        // test.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next(home)).setup().get();
        idle(0);
        assertEquals(asList("01 你好歌", "小熊唱唱"), texts(play.findViewById(R.id.activity_play_header)));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.activity_play_loading).getVisibility());

        // UP opens the left playlist popup. It lists the character title, the series names and
        // four episodes, with focus on the episode that is playing.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(asList("小熊波波", "小熊唱唱", "拍拍手", "01 你好歌", "02 洗手歌", "03 刷牙歌", "04 晚安歌"),
                texts(popup()));
        assertEquals("01 你好歌", ((TextView) popup().findFocus()).getText());
    }

    @Test
    public void episodeListFollowsFrom() {
        // With title 英语启蒙, cid 3 and from=1, the popup's first two texts are the title and the
        // series, and the episode list holds eleven items.
        play(route(0, "英语启蒙", 0, 111, "你好歌", "英语启蒙", 3, 1));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(asList("英语启蒙", "英语启蒙", "01 你好歌"), texts(popup()).subList(0, 3));
        RecyclerView episodes = popup().findViewById(R.id.play_left_second_list);
        assertEquals(11, episodes.getAdapter().getItemCount());
        key(KeyEvent.KEYCODE_BACK);

        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10001");
        // With a stored user and from=3, the popup heads with the favourites title and lists the
        // favoured series.
        play(route(0, "小熊唱唱", 0, 111, "你好歌", "", 0, 3));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(asList("我的收藏", "小熊唱唱", "森林探险队 第一季", "01 你好歌"), texts(popup()));
    }

    @Test
    public void playlistEpisodeRelaunchesWhenAllowedElseOpensOrder() {
        // Episode 211 of the series. Pressing position 1 in the playlist relaunches with id 212,
        // secondPosition 1 and that episode's cn.m3u8 url as the intent data.
        ActivityController<PlayActivity> controller = play(route(0, "森林探险队 第一季", 0, 211, "迷路的松鼠", "", 0, 2));
        key(KeyEvent.KEYCODE_DPAD_UP);
        pressEpisode(1);
        Intent relaunch = next(controller.get());
        assertEquals(212, relaunch.getIntExtra("id", 0));
        assertEquals(1, relaunch.getIntExtra("secondPosition", 0));
        assertEquals(server.url() + "hls/212/cn.m3u8", relaunch.getDataString());

        // The relaunch intent goes to the running activity through newIntent, so the same instance
        // switches to episode 02.
        controller.pause().newIntent(relaunch).resume();
        idle(0);
        assertEquals(asList("02 大树洞", "森林探险队 第一季"),
                texts(controller.get().findViewById(R.id.activity_play_header)));
        key(KeyEvent.KEYCODE_DPAD_UP);
        // For a user without payment, the episode at position 2 opens OrderActivity instead of
        // relaunching.
        pressEpisode(2);
        assertEquals("com.pellaria.xhb.tv.app.order.OrderActivity", next(controller.get()).getComponent().getClassName());

        XHBConstant.userPayed = XHBConstant.HAS_PAYED;
        // With the static paid flag set and the expiry a minute ahead, the same press now
        // relaunches with id 213.
        XHBConstant.expiresTime = System.currentTimeMillis() + 60000;
        key(KeyEvent.KEYCODE_DPAD_UP);
        pressEpisode(2);
        assertEquals(213, next(controller.get()).getIntExtra("id", 0));
    }

    @Test
    public void keysSeekPauseAndShowTheHeader() {
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10001");
        ActivityController<PlayActivity> controller = play(route(0, "小熊唱唱", 0, 111, "你好歌", "", 0, 2));
        View header = controller.get().findViewById(R.id.activity_play_header);
        idle(20);
        // After 20 seconds of playback the header has hidden itself.
        assertEquals(View.GONE, header.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, header.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // CENTER pauses, so the 60 idle seconds that follow don't move the position. The record
        // and the server's spend and endTime all report 30 s.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(60);
        controller.pause().stop();
        idle(0);
        // Positions are stored in milliseconds.
        assertEquals(30, records().get(0).getPosition() / 1000);
        assertEquals(asList(30L, 30L), asList(server.plays().get(0).spend(), server.plays().get(0).endTime()));
    }

    @Test
    public void pauseStoresHistoryThatReopensWhereItStopped() {
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10001");
        ActivityController<PlayActivity> controller = play(route(1, "森林探险队 第二季", 0, 221, "雨后的蘑菇", "", 0, 2));
        // Stopping after 9 seconds of a fresh play stores a history row, but no play report
        // reaches the server.
        idle(9);
        controller.pause().stop();
        idle(0);
        RecordContent record = records().get(0);
        assertEquals(asList("森林探险队 第二季", 221, 9L, 2), asList(record.getSeries(), record.getId(),
                record.getPosition() / 1000, record.getFrom()));
        assertTrue(server.plays().isEmpty());

        // the history screen's route, from the stored record
        controller = play(String.format(ROUTE, record.getFirstPosition(), record.getSeries(),
                record.getSecondPosition(), record.getId(), record.getCname(), record.getM3u8cn().substring(7),
                record.getFavored(), 2, record.getType(), record.getPosition(), record.getListTitle(),
                record.getColumnId(), record.getFrom()));
        // Reopened at the stored 9 s, another 12 s of play ends at 21 s. The series still has one
        // history row, and one report is now sent with spend 12 and endTime 21.
        idle(12);
        controller.pause().stop();
        idle(0);
        assertEquals(1, records().size());
        assertEquals(asList(12L, 21L), asList(server.plays().get(0).spend(), server.plays().get(0).endTime()));
    }

    @Test
    public void settingsSwitchFavourModeAndLanguage() {
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10001");
        ActivityController<PlayActivity> controller = play(route(0, "数字小精灵", 0, 611, "一二三", "", 0, 2));
        // Thirty seconds in, MENU opens the right-hand settings popup.
        idle(30);
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(asList("设置", "中文", "英文", "单集循环", "收藏"), texts(popup()));
        // a row selected while another has the focus keeps the selection colour after its own focus
        View english = popup().findViewById(R.id.play_right_english);
        english.setSelected(true);
        english.requestFocus();
        popup().findViewById(R.id.play_right_chinese).requestFocus();
        // SPECIFY_COLOR is the colour a selected row keeps.
        assertEquals(XHBConstant.SPECIFY_COLOR, ((TextView) english.findViewById(R.id.layout_right_item_title)).getCurrentTextColor());
        // Collect adds episode 611 to user 10001's favourites on the server. After reopening, the
        // fifth label reads as cancel, and the favour item removes the episode again.
        click(R.id.play_right_collect);
        assertTrue(server.favours(10001).contains(611));
        key(KeyEvent.KEYCODE_MENU);
        assertEquals("取消收藏", texts(popup()).get(4));
        click(R.id.play_right_favour);
        assertFalse(server.favours(10001).contains(611));

        key(KeyEvent.KEYCODE_MENU);
        // The play-mode item toggles the mode, and reopening the menu shows the sequential label.
        click(R.id.play_right_play);
        key(KeyEvent.KEYCODE_MENU);
        assertEquals("顺序播放", texts(popup()).get(3));
        // English relaunches with the episode's en.m3u8 url and the current position, 30 s.
        click(R.id.play_right_english);
        Intent relaunch = next(controller.get());
        assertEquals(server.url() + "hls/611/en.m3u8", relaunch.getDataString());
        assertEquals(30, relaunch.getLongExtra("position", 0) / 1000);
    }

    @Test
    public void endPlaysNextAllowedEpisodeOrOpensOrderOrRepeats() {
        ActivityController<PlayActivity> controller = play(route(0, "彩虹农场", 0, 511, "早起的公鸡", "", 0, 2));
        // 300 idle seconds run the episode to its end, and the next episode, 512, starts at
        // position 0.
        idle(300);
        Intent following = next(controller.get());
        assertEquals(asList(512, 1, 0L), asList(following.getIntExtra("id", 0),
                following.getIntExtra("secondPosition", 0), following.getLongExtra("position", -1)));

        controller.pause().newIntent(following).resume();
        idle(300);
        // At the end of 512 the following episode isn't allowed without payment, so OrderActivity
        // opens.
        assertEquals("com.pellaria.xhb.tv.app.order.OrderActivity", next(controller.get()).getComponent().getClassName());

        key(KeyEvent.KEYCODE_MENU);
        click(R.id.play_right_play);
        // After the play mode is switched, LEFT is pressed; when 512 ends it then starts again
        // with its own url.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        idle(300);
        Intent again = next(controller.get());
        assertEquals(asList(512, 1, server.url() + "hls/512/cn.m3u8"), asList(again.getIntExtra("id", 0),
                again.getIntExtra("secondPosition", 0), again.getDataString()));
        // without a user the history is stored, but no play record is sent
        controller.pause().stop();
        idle(0);
        assertEquals(1, records().size());
        assertTrue(server.plays().isEmpty());
    }

    @Test
    public void endOfTheLastEpisodeLaunchesNothingAndStoresIt() {
        // Id 713 at position 2 is the last episode of its series, so its end launches nothing.
        ActivityController<PlayActivity> controller = play(route(0, "拍拍手", 2, 713, "转圈圈", "", 0, 2));
        idle(300);
        assertNull(next(controller.get()));
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        controller.pause().stop();
        idle(0);
        assertEquals(asList(713, 2), asList(records().get(0).getId(), records().get(0).getSecondPosition()));
    }

    @Test
    public void withoutParametersItOnlyTellsAndLeaves() {
        // Built with no intent, so there are no play parameters.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class).setup();
        assertEquals("没有找到播放参数", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        // Runs the rest of the lifecycle so that the finishing activity is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void backTwiceExits() {
        PlayActivity play = play(route(0, "小熊唱唱", 0, 111, "你好歌", "", 0, 2)).get();
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回键退出播放", ShadowToast.getTextOfLatestToast());
        assertFalse(play.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(play.isFinishing());
    }

    /** The route as the screens build it, for an episode of the stub server. */
    private String route(int first, String series, int second, int id, String name, String title, int cid,
                         int from) {
        String url = server.url() + "hls/" + id + "/cn.m3u8";
        return String.format(ROUTE, first, series, second, id, name, url.substring(7), 0, 2, 2, 0, title, cid, from);
    }

    private static ActivityController<PlayActivity> play(String route) {
        Application app = RuntimeEnvironment.getApplication();
        Small.openUri(route, app);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle(0);
        return controller;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs every task due within that time; this is how
        // playback time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A key press, sent to the window that has the focus, as the system does. */
    private static void key(int code) {
        // injectInputEvent delivers to the window that has the focus, so an open popup gets the
        // key instead of PlayActivity.
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // a frame, in which the windows lay out what the key changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The popup window shown last. */
    private static View popup() {
        View popup = null;
        // Only roots named with the Panel: prefix count. The loop keeps the last match in the
        // list, and null comes back when none is open.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (name.startsWith("Panel:")) {
                popup = WindowManagerGlobal.getInstance().getRootView(name);
            }
        }
        return popup;
    }

    /** Focuses an episode of the playlist, as the D-pad does, and presses the centre key on it. */
    private static void pressEpisode(int position) {
        RecyclerView episodes = popup().findViewById(R.id.play_left_second_list);
        // The episode must already be laid out, otherwise findViewByPosition returns null.
        episodes.getLayoutManager().findViewByPosition(position).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Focuses a settings item, as the D-pad does, and presses the centre key on it. */
    private static void click(int id) {
        popup().findViewById(id).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static List<RecordContent> records() {
        // Reads every stored history row straight from the DAO, without going through SqlMethods'
        // day grouping.
        return SqlMethods.getInstance().getSession().getRecordContentDao().loadAll();
    }
}
