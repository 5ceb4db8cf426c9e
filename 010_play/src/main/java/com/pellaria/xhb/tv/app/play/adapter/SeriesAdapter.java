/*
 * Binds a list of RecordSeries to rows inflated from linear_layout_first, showing each name and
 * marking the row at selectedPosition with a visible playIcon and the highlight colour. Selection
 * is reported on focus rather than on click. When a listener is set, the third child of each row's
 * root gets a focus listener that passes the series and its current adapter position on as soon as
 * that child gains focus. setSelectedPosition only stores the index and does not notify the
 * RecyclerView, so the marking moves only when rows are bound again.
 */
package com.pellaria.xhb.tv.app.play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private Context context;
    private List<RecordSeries> series;
    private SeriesSelectListener listener;
    private int selectedPosition;
    private LayoutInflater inflater;

    public SeriesAdapter(Context context, List<RecordSeries> series) {
        this.context = context;
        this.series = series;
        inflater = LayoutInflater.from(context);
    }

    public SeriesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(inflater.inflate(R.layout.linear_layout_first, parent, false));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void bindItem(SeriesViewHolder holder, int position) {
        RecordSeries _series = series.get(position);
        holder.titleView.setText(_series.getName());
        // Only the selected row shows playIcon; the others hide it with INVISIBLE rather than
        // GONE, so the icon's space stays in the layout and rows keep the same shape.
        if (position == selectedPosition) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(XHBConstant.SPECIFY_COLOR);
        } else {
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(XHBConstant.NORMAL_COLOR);
        }
        if (listener != null) {
            ((RelativeLayout) holder.root).getChildAt(2).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus is ignored, so moving through the list fires one callback for
                    // each row entered.
                    if (hasFocus)
                        listener.onSeriesSelected(_series, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setListener(SeriesSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount(){
        return series == null ? 0 : series.size();
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface SeriesSelectListener {
        void onSeriesSelected(RecordSeries series, int position);
    }

    static class SeriesViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView background;
        private ImageView playIcon;
        private TextView titleView;

        SeriesViewHolder(View root) {
            super(root);
            this.root = root;
            this.background = (ImageView) root.findViewById(R.id.layout_first_bg);
            this.playIcon = (ImageView) root.findViewById(R.id.layout_first_play);
            this.titleView = (TextView) root.findViewById(R.id.layout_first_title);
        }
    }
}
