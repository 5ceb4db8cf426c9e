/*
 * Binds a list of RecordContent items to rows inflated from linear_layout_second. Each bind
 * numbers and names the row, colours the title by whether it is the selected row, shows playIcon
 * only for items the user may not play freely, and attaches a click handler that passes the item
 * and its current adapter position to the listener. The list, selection index and listener are
 * plain fields set from outside. None of the setters notifies the RecyclerView, so a change shows
 * only when rows are bound again.
 */
package com.pellaria.xhb.tv.app.play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private Context context;
    private List<RecordContent> contents;
    private ContentClickListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition;

    private LayoutInflater inflater;

    public ContentAdapter(Context context, List<RecordContent> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    public ContentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.linear_layout_second, parent, false));
    }

    /**
     * Only stores the index; the caller must trigger a rebind for the title colours to change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(ContentViewHolder holder, int position) {
        RecordContent content = contents.get(position);
        // Numbering is one-based and zero-padded to two digits: adapter position 0 gives "01
        // name", 11 gives "12 name", and 100 gives "101 name".
        holder.titleView.setText(String.format("%02d %s", holder.getAdapterPosition() + 1, content.getCname()));

        // The icon is hidden when the item is free, or when userPayed is 1 and expiresTime still
        // lies in the future; every other case, including an expired payment, shows it.
        if ((XHBConstant.userPayed == 1 && XHBConstant.expiresTime > System.currentTimeMillis()) || content.getIsFree() == 1) {
            holder.playIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        if (position == selectedPosition)
            holder.titleView.setTextColor(XHBConstant.SPECIFY_COLOR);
        else {
            holder.titleView.setTextColor(XHBConstant.NORMAL_COLOR);
        }

        // If no listener is set at bind time, the row gets no click handler from this bind.
        if (listener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContentClicked(content, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setContents(List<RecordContent> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty rather than throwing.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface ContentClickListener {
        void onContentClicked(RecordContent content, int position);
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView background;
        private ImageView playIcon;
        private TextView titleView;

        ContentViewHolder(View root) {
            super(root);
            this.root = root;
            this.background = (ImageView) root.findViewById(R.id.layout_second_bg);
            this.playIcon = (ImageView) root.findViewById(R.id.layout_second_play);
            this.titleView = (TextView) root.findViewById(R.id.layout_second_title);
        }
    }
}
