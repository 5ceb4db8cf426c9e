/*
 * Drives the detail route for video 2: the header buttons, the episode lists shown by play, the
 * description overlay and which episodes are locked. openDetail stores the activity in a field
 * that every helper reads, so it must run first in each test. back copies what a device does on
 * BACK, so fragments popped from the back stack bring the header again.
 */
package com.pellaria.xhb.tv.app.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {
    /**
     * The texts the header fragment shows, in view order; tests compare them whole after BACK to
     * prove the header is back.
     */
    private static final List<String> HEADER = Arrays.asList("森林探险队", "高清", "适合3-6岁",
            "狐狸菲菲和伙伴们在森林里探险，认识大自然，学会互相帮助。", "开始播放", "开通会员");

    private Activity activity;

    /**
     * The title view exists only once the header fragment is inflated, so it marks that detail
     * data has been shown.
     */
    private void openDetail() throws Exception {
        activity = open("detail?id=2");
        waitFor(() -> activity.findViewById(R.id.detail_header_title) != null);
    }

    private List<String> shown() {
        return texts(activity.findViewById(R.id.detail_content_fragment));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** BACK as a device handles it: the activity's key handling, then the fragment back stack,
     * which Robolectric's Activity.onBackPressed leaves out (it only finishes). */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Popped immediately, so the fragment change has happened by the time the next assert
        // reads the views.
        activity.getFragmentManager().popBackStackImmediate();
    }

    private View episode(int position) {
        RecyclerView series = activity.findViewById(R.id.detail_bottom_list);
        // Waits for the first series row, then reads its inner list.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which fails
        // here with a NullPointerException.
        waitFor(() -> series.getChildCount() > 0);
        RecyclerView episodes = series.getChildAt(0).findViewById(R.id.item_series_list);
        return episodes.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void routeShowsTheHeaderAndOrderOpensTheOrderRoute() throws Exception {
        openDetail();
        assertEquals(HEADER, shown());

        click(R.id.detail_header_order);
        assertEquals("order", route(activity));
    }

    @Test
    public void playShowsTheEpisodesAndBackReturnsToTheHeader() throws Exception {
        openDetail();
        click(R.id.detail_header_play);
        assertEquals(Arrays.asList("森林探险队", "森林探险队 第一季", "01 迷路的松鼠", "02 大树洞", "03 河边的脚印",
                "04 萤火虫之夜", "森林探险队 第二季", "01 雨后的蘑菇", "02 会唱歌的鸟", "03 回家的路"), shown());
        RecyclerView series = activity.findViewById(R.id.detail_bottom_list);
        // The adapter is notified again and the test waits for layout, so the inner list is bound
        // twice before its decorations are counted.
        series.getAdapter().notifyDataSetChanged();
        waitFor(() -> !series.isLayoutRequested());
        // Exactly one decoration after the second bind shows that rebinding does not add another.
        assertEquals(1, ((RecyclerView) series.getChildAt(0).findViewById(R.id.item_series_list)).getItemDecorationCount());

        back();
        assertEquals(HEADER, shown());
    }

    @Test
    public void descriptionShowsTheOverlayAndBackGivesTheButtonsBack() throws Exception {
        openDetail();
        click(R.id.detail_header_desc);
        // While the description overlay is shown, neither header button can take focus; after
        // BACK, play holds focus again and order can be focused.
        assertTrue(activity.findViewById(R.id.detail_overlay_desc).isShown());
        assertFalse(activity.findViewById(R.id.detail_header_play).isFocusable());
        assertFalse(activity.findViewById(R.id.detail_header_order).isFocusable());

        back();
        assertEquals(HEADER, shown());
        assertTrue(activity.findViewById(R.id.detail_header_play).isFocused());
        assertTrue(activity.findViewById(R.id.detail_header_order).isFocusable());
    }

    @Test
    public void freeEpisodeOpensPlayFromDetail() throws Exception {
        openDetail();
        click(R.id.detail_header_play);
        episode(0).performClick();
        assertEquals("play?firstPosition=0&series=森林探险队 第一季&secondPosition=0&id=211&name=迷路的松鼠&url="
                + server.url().substring(7) + "hls/211/cn.m3u8&favour=0&language=2&type=2&position=0&title=&cid=0&from=2",
                route(activity));
    }

    @Test
    public void paidEpisodeOpensPlayOnlyForAMemberNotExpired() throws Exception {
        openDetail();
        click(R.id.detail_header_play);
        // Episode 0 is free and unlocked, while episode 2 shows the lock, so it is the one used
        // for the member checks.
        assertEquals(R.drawable.selector_detail_episode_unlock, lockIcon(episode(0)));
        assertEquals(R.drawable.selector_detail_episode_lock, lockIcon(episode(2)));
        episode(2).performClick();
        assertEquals("order", route(activity));

        // Paid status alone is not enough: with an expiry one minute in the past the click still
        // routes to order, and only an expiry one minute ahead opens play.
        XHBConstant.userPayed = XHBConstant.HAS_PAYED;
        XHBConstant.expiresTime = System.currentTimeMillis() - 60000;
        episode(2).performClick();
        assertEquals("order", route(activity));

        XHBConstant.expiresTime = System.currentTimeMillis() + 60000;
        episode(2).performClick();
        assertTrue(route(activity).startsWith("play?firstPosition=0&series=森林探险队 第一季&secondPosition=2&id=213&"));
    }

    /**
     * Reads which drawable resource the episode's lock image was created from.
     */
    private static int lockIcon(View episode) {
        ImageView lock = episode.findViewById(R.id.item_episode_lock);
        return shadowOf(lock.getDrawable()).getCreatedFromResId();
    }
}
