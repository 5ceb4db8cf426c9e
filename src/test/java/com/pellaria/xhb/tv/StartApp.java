/*
 * The test goes from the launcher to the home screen, waits until the row list has children and
 * prints the screen's class and first texts. It then prints each row's texts and item count, and
 * draws the window to a PNG file.
 */
package com.pellaria.xhb.tv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the app as a user starts it, in Robolectric with the stub server.
 * The launcher opens the home screen; what the screen shows is printed, row by row, and drawn to
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher only starts an intent; start builds the activity that the intent names.
        final Activity home = start(next(launcher));
        final RecyclerView rows = home.findViewById(com.pellaria.xhb.tv.app.main.R.id.main_content_list);
        // Rows come from the stub server's answer, so the list stays empty until that answer
        // reaches the main looper.
        waitFor(() -> rows.getChildCount() > 0);
        System.out.println("Screen: " + home.getClass().getName());
        // subList(0, 5) needs at least five shown texts; with fewer it throws.
        System.out.println("Top: " + texts(home.getWindow().getDecorView()).subList(0, 5));
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling first, then idling the looper, gets a row laid out, so findViewByPosition
            // finds its view.
            rows.scrollToPosition(i);
            waitFor(() -> true);
            print(rows.getLayoutManager().findViewByPosition(i), i);
        }
        View root = home.getWindow().getDecorView();
        // Back at the top before drawing, so the image shows the screen as it first opens.
        rows.scrollToPosition(0);
        waitFor(() -> true);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist already; otherwise the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/home.png");
    }

    private static void print(View row, int index) {
        RecyclerView items = findList(row);
        System.out.println("Row " + index + ": " + texts(row) + " (" + items.getAdapter().getItemCount() + " items)");
    }

    /**
     * A depth-first search that returns the first RecyclerView found, or null when there is none;
     * print then fails on null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof ViewGroup && findList(child) != null) {
                return findList(child);
            }
        }
        return null;
    }
}
