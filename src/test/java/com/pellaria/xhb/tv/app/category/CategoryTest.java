/*
 * Opens the category route with an id and name and checks that the grid shows that column's
 * videos, with focus, badges and language icons, and that a click routes to detail. open, texts
 * and route come from AppTest and are used as they stand.
 */
package com.pellaria.xhb.tv.app.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pellaria.xhb.tv.AppTest;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTest {

    @Test
    public void routeShowsTheColumnAsAGridAndAClickOpensDetail() throws Exception {
        Activity activity = open("category?id=3&name=英语启蒙");
        RecyclerView grid = activity.findViewById(R.id.category_content_list);
        // Three children means every card of column 3 is bound before the texts are read.
        waitFor(() -> grid.getChildCount() == 3);

        assertEquals(Arrays.asList("英语启蒙", "小熊唱唱", "字母火车", "数字小精灵"),
                texts(activity.findViewById(android.R.id.content)));
        // Equal tops for the first and third cards show that they sit in one row, so the layout is
        // a grid and not a list.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(0).isFocused());
        // the free video has no VIP badge; the English one has the English icon
        assertEquals(View.INVISIBLE, badge(grid, 0).getVisibility());
        assertEquals(View.VISIBLE, badge(grid, 1).getVisibility());
        ImageView language = grid.getChildAt(1).findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_language);
        assertEquals(com.pellaria.xhb.tv.lib.style.R.mipmap.english_icon,
                shadowOf(language.getDrawable()).getCreatedFromResId());

        // The clicked card is position 1, and the route carries the id of its video.
        grid.getChildAt(1).performClick();
        assertEquals("detail?id=3", route(activity));
    }

    /**
     * Returns the member badge view inside the card at the given child position; it assumes that
     * child is laid out.
     */
    private static View badge(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_member);
    }
}
