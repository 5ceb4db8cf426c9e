/*
 * Left-side playlist panel with two lists: series in the first and the contents of the browsed
 * series in the second. setSeries builds both adapters and records the playing entry. Picking a
 * series swaps the content list. Clicking a content row either relaunches PlayActivity for that
 * item or opens the order route when the item is not playable. The one-entry positions map,
 * firstIndex (the series being browsed) and selectedFirstIndex (the series being played) together
 * decide which row is marked selected and which row gets initial focus.
 */
package com.pellaria.xhb.tv.app.play.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;

import com.pellaria.xhb.tv.app.play.PlayActivity;
import com.pellaria.xhb.tv.app.play.adapter.ContentAdapter;
import com.pellaria.xhb.tv.app.play.adapter.SeriesAdapter;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

import java.util.List;

import net.wequick.small.Small;

public class PlayListPopup extends LeftPopup implements RecyclerView.OnChildAttachStateChangeListener,
        SeriesAdapter.SeriesSelectListener, ContentAdapter.ContentClickListener {

    private SeriesAdapter firstAdapter;
    private ContentAdapter secondAdapter;

    private List<RecordSeries> seriesList;

    private Context context;

    private String seriesName;

    /**
     * Set by setSeries and cleared the first time the playing row attaches, so focus is requested
     * only once per setSeries call.
     */
    private boolean pendingFocus;
    private boolean preferEnglish;

    // holds the single playing entry: series index -> content index
    private SparseIntArray positions;

    /**
     * firstIndex follows the series the user is browsing, while selectedFirstIndex stays on the
     * playing series until a content row is clicked.
     */
    private int firstIndex;
    private int selectedFirstIndex;

    public PlayListPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Starts the player with the chosen item; type is always 2 here, and the stream URI becomes
     * the intent's data.
     */
    public static void launchPlayActivity(Context context, int firstPosition, String seriesName,
                                          int secondPosition, int recordId, String recordName,
                                          String uri, int favour, int language, long position) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("firstPosition", firstPosition);
        intent.putExtra("series", seriesName);
        intent.putExtra("secondPosition", secondPosition);
        intent.putExtra("id", recordId);
        intent.putExtra("name", recordName);
        intent.putExtra("favour", favour);
        intent.putExtra("language", language);
        intent.putExtra("type", 2);
        intent.putExtra("position", position);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * Clearing first keeps exactly one entry, so keyAt(0) and valueAt(0) always name the playing
     * series and its content index.
     */
    private void savePosition(int firstPos, int secondPos) {
        positions.clear();
        positions.put(firstPos, secondPos);
    }

    /**
     * positions.get returns the saved content index for the playing series, so the list opens
     * scrolled to that row and with it marked.
     */
    private void initSecondList() {
        secondAdapter = new ContentAdapter(context, seriesList.get(selectedFirstIndex).getContents());
        secondAdapter.setSelectedPosition(positions.get(selectedFirstIndex));
        secondAdapter.setListener(this);
        secondList.addOnChildAttachStateChangeListener(this);
        secondList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        secondList.setAdapter(secondAdapter);
        secondList.scrollToPosition(positions.get(selectedFirstIndex));
    }

    private void initFirstList() {
        firstAdapter = new SeriesAdapter(context, seriesList);
        firstAdapter.setSelectedPosition(selectedFirstIndex);
        firstAdapter.setListener(this);
        firstList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        firstList.setAdapter(firstAdapter);
    }

    /**
     * Returns without changes until setSeries has built both adapters.
     */
    public void refreshSelection(int firstPos, int secondPos) {
        if (firstAdapter == null || secondAdapter == null) {
            return;
        }
        firstAdapter.setSelectedPosition(firstPos);
        firstAdapter.notifyDataSetChanged();
        secondAdapter.setSelectedPosition(secondPos);
        secondAdapter.notifyItemRangeChanged(0, secondAdapter.getItemCount());
    }

    /**
     * Requires setAnchorView to have run, because the lists come from the inflated content;
     * firstPos must be a valid index into seriesList.
     */
    public void setSeries(int firstPos, int secondPos, List<RecordSeries> seriesList, boolean preferEnglish) {
        this.preferEnglish = preferEnglish;
        pendingFocus = true;
        this.firstIndex = firstPos;
        this.selectedFirstIndex = firstPos;
        this.seriesList = seriesList;
        seriesName = seriesList.get(firstPos).getName();
        positions = new SparseIntArray(1);
        savePosition(firstPos, secondPos);
        initFirstList();
        initSecondList();
    }

    @Override
    public void onContentClicked(RecordContent content, int position) {
        // An item is playable when the user has paid and the expiry is still in the future, or
        // when the item is free; anything else opens the order route instead.
        if ((XHBConstant.userPayed == 1 && XHBConstant.expiresTime > System.currentTimeMillis())
                || content.getIsFree() == 1) {
            // Clicking the entry that is already playing does nothing, and any other pick becomes
            // the playing entry before the launch.
            if (positions.keyAt(0) != firstIndex || positions.valueAt(0) != position){
                selectedFirstIndex = firstIndex;
                savePosition(firstIndex, position);
                // adjustLanguage returns a map whose first key is passed on as the language and
                // whose first value is used as the stream URI.
                SparseArray<String> array = XHBUtils.adjustLanguage(
                        content.getM3u8cn(), content.getM3u8en(), preferEnglish);
                launchPlayActivity(context, firstIndex, seriesName,
                        position, content.getId(), content.getCname(), array.valueAt(0),
                        content.getFavored(), array.keyAt(0), content.getPosition());
            }
        } else {
            Small.openUri("order", context);
        }
    }

    @Override
    public void onSeriesSelected(RecordSeries series, int position) {
        if (secondAdapter == null || secondList == null) {
            return;
        }
        firstIndex = position;
        seriesName = series.getName();
        // The map holds only the playing series, so for any other series get returns 0: the list
        // scrolls to the top and the selected position becomes -1, which matches no adapter row.
        // Back on the playing series, its saved row is scrolled to and marked again.
        secondList.scrollToPosition(positions.get(position));
        secondAdapter.setContents(series.getContents());
        if (firstIndex != selectedFirstIndex) {
            secondAdapter.setSelectedPosition(positions.get(position) - 1);
        } else {
            secondAdapter.setSelectedPosition(positions.get(position));
        }
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center and play/pause close the panel on key down but still reach the focused
                // row, so both the row click and the hide happen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) hide();
                result = super.dispatchKeyEvent(event);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isShowing()) {
                    // While the panel is shown, held-down DOWN repeats are dropped and consumed,
                    // but UP repeats still move focus. While it is hidden, a press shows the panel
                    // with no timer and is not forwarded.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() != 0) break;
                    result = super.dispatchKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    showNoTimeout();
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Child attach is the first moment the playing row exists as a view, so initial focus is
        // placed here rather than in setSeries.
        if (secondList != null &&
                secondList.getChildAdapterPosition(view) == positions.valueAt(0) &&
                pendingFocus){
            view.requestFocus();
            pendingFocus = false;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {}

}
