/*
 * Feeds a horizontal row of category cards from a list of HomeCategory. Binding picks an icon,
 * sets the name text and, when a listener is held, attaches a click handler that passes the bound
 * category back. The listener is read at bind time, so it has to be set before cards are bound;
 * HomeAdapter sets it before calling setAdapter. A null list shows no cards.
 */
package com.pellaria.xhb.tv.app.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.main.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeCategory;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeCategory> categories;
    private OnCategoryClickListener listener;

    CategoryAdapter(Context context, List<HomeCategory> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fills one card. The record column gets a packaged mipmap image, and any other column loads
     * its icon URL through ImageMethods.displayResize. The category is captured as final, so each
     * click handler reports the item it was bound with rather than whatever the holder shows
     * later.
     */
    public void bindCategoryHolder(CategoryHolder holder, int position) {
        final HomeCategory category = categories.get(position);
        switch (category.getColumnId()) {
            case XHBConstant.CATEGORY_RECORD:
                holder.imageView.setImageResource(R.mipmap.main_app_record);
                break;
            default:
                ImageMethods.getInstance(context).displayResize(category.getIcon(), holder.imageView);
                break;
        }
        holder.textView.setText(category.getName());

        // With no listener, no click handler is set in this bind, so the card gets no click
        // handler until it is bound again with a listener held.
        if (listener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(category);
                }
            });
        }
    }

    void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no holders and
        // bindCategoryHolder never calls get on null.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        bindCategoryHolder(holder, position);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    public CategoryHolder createCategoryHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still gives the card layout params from the parent.
        return new CategoryHolder(inflater.inflate(R.layout.card_view_category, parent, false));
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView backgroundView;
        private ImageView imageView;
        private TextView textView;

        CategoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            backgroundView = (ImageView) itemView.findViewById(R.id.card_view_category_bg);
            imageView = (ImageView) itemView.findViewById(R.id.card_view_category_image);
            textView = (TextView) itemView.findViewById(R.id.card_view_category_text);
        }

        View getItemView() {
            return itemView;
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(HomeCategory category);
    }
}
