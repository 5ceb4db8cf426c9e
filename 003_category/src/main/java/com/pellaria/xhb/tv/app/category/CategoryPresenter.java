/*
 * Loads one category's content and hands it to the view with the category's title. The constructor
 * stores the id, title and view and registers itself with the view. start() asks HttpMethods for
 * the category's ColumnEntity, and the subscriber's onNext passes the stored title and the result
 * to view.showColumn.
 */
package com.pellaria.xhb.tv.app.category;

import android.support.annotation.NonNull;

import com.pellaria.xhb.tv.lib.mvp.bean.ColumnEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;

/**
 * Loads the content of a category and hands it with its title to the view.
 */
public class CategoryPresenter implements CategoryContract.Presenter {
    private String  categoryId;
    private String  title;
    private CategoryContract.View view;

    public CategoryPresenter(@NonNull String categoryId, @NonNull String title, @NonNull CategoryContract.View view) {
        this.categoryId = categoryId;
        this.title = title;
        this.view = view;
        // Registering inside the constructor means the view already has this presenter before
        // anything can call start().
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        HttpMethods.getInstance().getContentCategory(categoryId, new ProgressSubscriber<ColumnEntity>() {
            @Override
            public void onNext(ColumnEntity column) {
                view.showColumn(title, column);
            }
        });
    }
}
