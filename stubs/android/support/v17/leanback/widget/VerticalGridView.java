package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for leanback's VerticalGridView: a vertical RecyclerView whose selected position is
 * the row that last took focus.
 */
public class VerticalGridView extends RecyclerView {
    private int selectedPosition;

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        selectedPosition = getChildAdapterPosition(child);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
