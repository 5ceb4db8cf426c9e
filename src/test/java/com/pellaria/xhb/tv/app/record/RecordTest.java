/*
 * Tests the watch history. Records are written through SqlMethods.storeHistory and read back three
 * ways: on the screen of the record route, as queryRecord's map keyed by day headings, and
 * straight from the DAO. The static helpers build a record with the fields the player stores, make
 * a timestamp on one of two consecutive days, and block until a store has produced its row id.
 * item waits until a list position is laid out and is public.
 */
package com.pellaria.xhb.tv.app.record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.model.InfoLogSubscriber;
import com.pellaria.xhb.tv.lib.mvp.model.SqlMethods;

import net.wequick.small.Small;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RecordTest extends AppTest {

    @Test
    public void recordRouteListsTheStoredDayAndClicksReachPlayOrOrder() throws Exception {
        // 汪汪队 at 11:00 is a paid record (isFree 0) and becomes card 0, being newest. 小猪&佩奇 at
        // 10:00 is free and becomes card 1.
        store(record("小猪&佩奇", 1, 1, time(5, 10, 0)));
        store(record("汪汪队", 4, 0, time(5, 11, 0)));
        // A bare Activity is enough to open the route from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Small.openUri("record", home);
        Activity history = start(next(home));
        RecyclerView days = history.findViewById(R.id.record_content_list);
        waitFor(() -> days.getAdapter() != null);

        item(days, 0);
        // Rebinds the laid-out day and waits for the layout to finish. The decoration count of 1
        // checks that binding again doesn't add a second decoration.
        days.getAdapter().notifyDataSetChanged();
        waitFor(() -> !days.isLayoutRequested());
        RecyclerView cards = (RecyclerView) ((ViewGroup) item(days, 0)).getChildAt(1);
        assertEquals(1, cards.getItemDecorationCount());
        View free = item(cards, 1);
        // newest first; the focused first card shows its icon in place of its name and episode
        assertEquals(Arrays.asList("3月5日 星期二", "看到 02:05", "小猪&佩奇集", "小猪&佩奇 02", "看到 02:05"),
                texts(days));

        free.performClick();
        Intent play = next(history);
        assertEquals("com.pellaria.xhb.tv.app.play.PlayActivity", play.getComponent().getClassName());
        assertEquals("play?firstPosition=3&series=小猪&佩奇&secondPosition=1&id=101&name=小猪&佩奇集"
                        + "&url=127.0.0.1/cn.m3u8&favour=1&language=0&type=2&position=125500&title=儿歌&cid=7&from=2",
                Uri.decode(play.getStringExtra("small.uri")));
        // The ampersand in the series name is kept inside the encoded extra, so parsing the query
        // still yields the whole name.
        assertEquals("小猪&佩奇", Uri.parse("small://" + play.getStringExtra("small.uri")).getQueryParameter("series"));
        item(cards, 0).performClick();
        assertEquals("order", next(history).getStringExtra("small.uri"));
    }

    @Test
    public void recordsAreGroupedByCalendarDayNewestFirst() {
        // 23:59 on day 4 and 00:01 on day 5 are two minutes apart, yet they fall into different
        // day groups.
        store(record("a", 0, 1, time(4, 23, 59)));
        store(record("b", 0, 1, time(5, 0, 1)));
        store(record("c", 0, 1, time(5, 9, 0)));
        List<Map<String, List<RecordContent>>> answer = new ArrayList<>();
        SqlMethods.getInstance().queryRecord(new InfoLogSubscriber<Map<String, List<RecordContent>>>() {
            @Override
            public void onNext(Map<String, List<RecordContent>> records) {
                answer.add(records);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> !answer.isEmpty());

        Map<String, List<RecordContent>> days = answer.get(0);
        // Day keys come out newest first, and within a day the later record comes first.
        assertEquals(Arrays.asList("3月5日 星期二", "3月4日 星期一"), new ArrayList<>(days.keySet()));
        assertEquals("c", days.get("3月5日 星期二").get(0).getSeries());
        assertEquals("b", days.get("3月5日 星期二").get(1).getSeries());
        assertEquals(1, days.get("3月4日 星期一").size());
    }

    @Test
    public void storeHistoryKeepsOnlyTheNewestRecordOfASeries() {
        store(record("a", 0, 1, time(5, 9, 0)));
        store(record("b", 0, 1, time(5, 10, 0)));
        // Storing series a again replaces its earlier row, so three stores leave two rows: b, then
        // the new a with episode 6.
        store(record("a", 6, 1, time(5, 11, 0)));

        List<RecordContent> rows = SqlMethods.getInstance().getSession().getRecordContentDao().loadAll();
        assertEquals(2, rows.size());
        assertEquals("b", rows.get(0).getSeries());
        assertEquals(6, rows.get(1).getSecondPosition());
    }

    /** A record as the player stores it: the episode of a series, 2 min 5.5 s watched. */
    static RecordContent record(String series, int secondPosition, int isFree, long timestamp) {
        // Fields derived from secondPosition: the id is 100 more and the episode number one more,
        // so secondPosition 1 gives id 101 and 02. 125500 ms shows as 02:05.
        return new RecordContent(null, 3, series, secondPosition, 100 + secondPosition, secondPosition + 1,
                series + "集", "", 0, null, isFree, "http://127.0.0.1/cn.m3u8", "", "", "", 1, 2,
                125500L, timestamp, "儿歌", 7, 2);
    }

    /** A time of 4 or 5 March 2024 (a Monday and a Tuesday). */
    static long time(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // set leaves the milliseconds from the current clock, so two calls with equal arguments
        // can differ by under a second.
        calendar.set(2024, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /** Stores a record through SqlMethods and waits until it is written. */
    static void store(RecordContent content) {
        List<Long> ids = new ArrayList<>();
        SqlMethods.getInstance().storeHistory(content, new InfoLogSubscriber<Long>() {
            @Override
            public void onNext(Long id) {
                ids.add(id);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Polls until onNext has handed over the row id, so the record is written before the
        // caller goes on.
        waitFor(() -> !ids.isEmpty());
    }

    /** The view of an item of a list, once it is laid out. */
    public static View item(RecyclerView list, int position) {
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
