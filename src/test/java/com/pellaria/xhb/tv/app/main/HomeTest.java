package com.pellaria.xhb.tv.app.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class HomeTest extends AppTest {

    @Test
    public void launcherOpensHomeWithEveryRowOfTheServer() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity home = start(next(launcher));
        assertEquals(MainActivity.class, home.getClass());
        RecyclerView rows = home.findViewById(R.id.main_content_list);
        waitFor(() -> rows.getAdapter() != null);

        // characters, categories, the recommend block, then the data's four sections
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(3, itemCount(rows, 0));
        assertEquals(5, itemCount(rows, 1));
        assertEquals("观看记录", texts(row(rows, 1)).get(0));
        assertEquals(Arrays.asList("本周推荐", " 儿歌", " 英语启蒙"), texts(row(rows, 2)));
        assertEquals("儿歌", texts(row(rows, 3)).get(0));
        assertEquals(2, itemCount(rows, 3));
        assertEquals("睡前故事", texts(row(rows, 6)).get(0));
    }

    static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    static int itemCount(RecyclerView rows, int position) {
        View row = row(rows, position);
        RecyclerView list = row instanceof RecyclerView ? (RecyclerView) row
                : (RecyclerView) ((android.view.ViewGroup) row).getChildAt(1);
        return list.getAdapter().getItemCount();
    }
}
