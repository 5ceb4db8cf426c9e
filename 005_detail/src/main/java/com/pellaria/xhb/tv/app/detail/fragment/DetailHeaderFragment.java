/*
 * Shows the detail header, with background cover, title, HD badge, age tag, description button,
 * and play and order buttons, from the DetailEntity stored under "detail_fragment" in its
 * arguments. The host activity must implement OnFragmentChangeListener, which is checked when the
 * fragment attaches. Play and description clicks go to the host, while the order click opens the
 * order page directly through Small. A description click makes play and order unfocusable,
 * onPlayClick makes them focusable again and refocuses play, and the listener is cleared on
 * detach.
 */
package com.pellaria.xhb.tv.app.detail.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.xhb.tv.app.detail.R;
import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;

import net.wequick.small.Small;

public class DetailHeaderFragment extends Fragment implements View.OnClickListener {
    private DetailEntity entity;
    private OnFragmentChangeListener listener;

    private ImageView background;
    private TextView hdBadge;
    private TextView titleText;
    private TextView descButton;
    private TextView ageText;
    private RelativeLayout playButton;
    private RelativeLayout orderButton;

    /**
     * Throws if the host does not implement the interface, so a wrong host fails as soon as it
     * attaches rather than on its first click.
     */
    private void attachListener(Context context) {
        if (!(context instanceof OnFragmentChangeListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentChangeListener");
        }
        listener = (OnFragmentChangeListener) context;
    }

    private void showEntity(DetailEntity entity) {
        if (entity != null) {
            ImageMethods.getInstance(getActivity()).displayScreen(getActivity(), entity.getCoverUrl(), background);
            titleText.setText(entity.getCname());
            // Any value other than 1 hides the badge with INVISIBLE rather than GONE, so it keeps
            // its space and the surrounding layout does not shift.
            if (entity.getIsHD() == 1) {
                hdBadge.setVisibility(View.VISIBLE);
            } else {
                hdBadge.setVisibility(View.INVISIBLE);
            }
            // Only the first tag fills the age text, so the entity needs at least one tag; an
            // empty tag list throws here.
            ageText.setText(getString(R.string.detail_tag_age, entity.getTagDtos().get(0).getName()));
            descButton.setText(entity.getTitle());
        }
    }

    /**
     * Undoes the focus lock set by a description click, making both buttons focusable again before
     * focus moves to play.
     */
    public void onPlayClick() {
        playButton.setFocusable(true);
        orderButton.setFocusable(true);

        playButton.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // From API 23 the framework calls both onAttach overloads, so this Activity version
        // attaches only on older releases, where the Context version is never called. Either way,
        // the listener is set exactly once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachListener(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attachListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_header_play:
                listener.onPlayClick();
                break;
            case R.id.detail_header_order:
                Small.openUri("order", getActivity());
                break;
            case R.id.detail_header_desc:
                listener.onDescClick();
                // Once the host has been told about the description click, taking focusability
                // away from play and order keeps D-pad focus off them until onPlayClick restores
                // it.
                playButton.setFocusable(false);
                orderButton.setFocusable(false);
                break;
            default:
                break;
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
        View root = inflater.inflate(R.layout.fragment_detail_header, container, false);

        background = (ImageView) root.findViewById(R.id.detail_header_bg);
        titleText = (TextView) root.findViewById(R.id.detail_header_title);
        hdBadge = (TextView) root.findViewById(R.id.detail_header_hd);
        ageText = (TextView) root.findViewById(R.id.detail_header_age);
        descButton = (TextView) root.findViewById(R.id.detail_header_desc);
        playButton = (RelativeLayout) root.findViewById(R.id.detail_header_play);
        orderButton = (RelativeLayout) root.findViewById(R.id.detail_header_order);

        descButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        // Focus starts on the play button each time the view is created.
        playButton.requestFocus();
        showEntity(entity);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the reference to the host activity once the fragment is detached from it.
        listener = null;
    }

    public interface OnFragmentChangeListener {
        void onPlayClick();

        void onDescClick();
    }
}
