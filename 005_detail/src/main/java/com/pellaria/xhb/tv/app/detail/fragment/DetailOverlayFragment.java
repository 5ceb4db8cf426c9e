/*
 * Shows a scrollable description of the DetailEntity read from its arguments under
 * "detail_fragment", together with its title, HD badge and age tag. onCreate reads the entity, and
 * onCreateView looks up the views, gives the scroll view focus and fills them through showEntity.
 * Without an entity, the views stay as inflated.
 */
package com.pellaria.xhb.tv.app.detail.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.detail.R;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;

public class DetailOverlayFragment extends Fragment {
    private DetailEntity entity;

    private TextView titleText;
    private TextView descText;
    private TextView ageText;
    private TextView hdBadge;
    private ScrollView scrollView;

    private void showEntity(DetailEntity entity) {
        if (entity != null) {
            titleText.setText(entity.getCname());
            if (entity.getIsHD() == 1) {
                hdBadge.setVisibility(View.VISIBLE);
            } else {
                hdBadge.setVisibility(View.INVISIBLE);
            }
            // As in the header, only the first tag is shown, so the entity must carry at least one
            // tag or this line throws.
            ageText.setText(getString(R.string.detail_tag_age, entity.getTagDtos().get(0).getName()));
            descText.setText(entity.getTitle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            entity = (DetailEntity) args.getSerializable("detail_fragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_overlay, container, false);

        titleText = (TextView) root.findViewById(R.id.detail_overlay_title);
        hdBadge = (TextView) root.findViewById(R.id.detail_overlay_hd);
        ageText = (TextView) root.findViewById(R.id.detail_overlay_age);
        scrollView = (ScrollView) root.findViewById(R.id.detail_overlay_content);
        descText = (TextView) root.findViewById(R.id.detail_overlay_desc);

        // A focused ScrollView handles the direction keys itself, so the remote can scroll a
        // description longer than the screen.
        scrollView.requestFocus();
        showEntity(entity);
        return root;
    }
}
