/*
 * Checks the favourites list adapters by hosting CollectListAdapter in a RecyclerView set as the
 * content of a bare Activity. Each outer row holds a series title and a nested RecyclerView of
 * episodes built by episode. After a layout pass the test reads the texts and clicks an inner row
 * to check the play route.
 */
package com.pellaria.xhb.tv.app.collect;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.app.collect.adapter.CollectListAdapter;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static com.pellaria.xhb.tv.app.record.RecordTest.item;
import static org.junit.Assert.assertEquals;

/** No screen hosts the favourites adapters, so a plain RecyclerView does. */
public class CollectTest extends AppTest {

    @Test
    public void favouriteClickOpensPlayFromFavourites() {
        // A bare Activity gives the views a context and a window; none of the app's screens takes
        // part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView series = new RecyclerView(activity);
        series.setLayoutManager(new LinearLayoutManager(activity));
        series.setAdapter(new CollectListAdapter(activity, Collections.singletonList(new RecordSeries("我的收藏",
                Arrays.asList(episode(3, "下雨天", "http://127.0.0.1/3cn.m3u8", ""),
                        episode(12, "Rainy Day", "", "http://127.0.0.1/12en.m3u8"))))));
        activity.setContentView(series);

        // The outer row is fetched once, then the adapter is notified and the test waits until no
        // layout is pending, so the nested list has bound its rows before it is read.
        item(series, 0);
        series.getAdapter().notifyDataSetChanged();
        waitFor(() -> !series.isLayoutRequested());
        // Child index 1 of the first outer row is the nested episode list.
        RecyclerView episodes = (RecyclerView) ((ViewGroup) item(series, 0)).getChildAt(1);
        // One item decoration after the rebind shows that binding again does not add the
        // decoration twice.
        assertEquals(1, episodes.getItemDecorationCount());
        View second = item(episodes, 1);
        // Sequences are shown with two digits: 3 becomes "03", and 12 stays "12".
        assertEquals(Arrays.asList("我的收藏", "03 下雨天", "12 Rainy Day"), texts(series));
        second.performClick();
        assertEquals("play?firstPosition=0&series=我的收藏&secondPosition=1&id=512&name=Rainy Day"
                        + "&url=127.0.0.1/12en.m3u8&favour=1&language=1&type=2&position=0&title=&cid=0&from=3",
                route(activity));
    }

    /**
     * Ids are 500 + sequence, so they never clash with sequences, and every episode is marked as a
     * favourite.
     */
    static RecordContent episode(int sequence, String name, String m3u8cn, String m3u8en) {
        RecordContent content = new RecordContent();
        content.setId(500 + sequence);
        content.setSequence(sequence);
        content.setCname(name);
        content.setM3u8cn(m3u8cn);
        content.setM3u8en(m3u8en);
        content.setFavored(1);
        return content;
    }
}
