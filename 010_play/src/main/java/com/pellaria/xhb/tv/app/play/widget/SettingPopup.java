/*
 * Settings panel whose items are wired to the play presenter. setupItems routes every item click
 * to the presenter, shows either the collect item or the favour item, and shows and marks the
 * active language. Menu keys toggle the panel, and other keys go through RightPopup's handling.
 * The item fields exist only after setAnchorView, so that call must come before any method here.
 */
package com.pellaria.xhb.tv.app.play.widget;

import android.content.Context;
import android.view.KeyEvent;

import com.pellaria.xhb.tv.app.play.PlayPresenterImpl;
import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

public class SettingPopup extends RightPopup {

    public SettingPopup(Context context) {
        super(context);
    }

    /**
     * NOT_FAVOUR shows and focuses collectItem and hides favourItem; any other value does the
     * reverse.
     */
    public void selectActionPanel(int panelId) {
        if (panelId == XHBConstant.NOT_FAVOUR) {
            collectItem.setVisibility(VISIBLE);
            collectItem.requestFocus();
            favourItem.setVisibility(GONE);
        } else {
            favourItem.setVisibility(VISIBLE);
            favourItem.requestFocus();
            collectItem.setVisibility(GONE);
        }
    }

    public void setModeTitle(boolean order) {
        if (order) {
            playItem.setTitleText(R.string.play_setting_order);
        } else {
            playItem.setTitleText(R.string.play_setting_cycle);
        }
    }

    /**
     * Shows the collect or the cancel item for the favour state, and the language items. Returns
     * the English flag: language 0 (Chinese only) forces false, 1 (English only) forces true, and
     * both languages keep the value passed in.
     */
    public boolean setupItems(PlayPresenterImpl presenter, int favour, int language, boolean english) {
        chineseItem.setOnClickListener(presenter);
        englishItem.setOnClickListener(presenter);
        playItem.setOnClickListener(presenter);
        collectItem.setOnClickListener(presenter);
        favourItem.setOnClickListener(presenter);
        // The focus given here to the collect or favour item is later taken by a language item,
        // because each language branch ends by focusing the item it marks selected.
        selectActionPanel(favour);
        if (language == XHBConstant.CHINESE) {
            // Each branch focuses an item before calling setSelected on it, so AnimRightItem
            // stores the new resting color and applies it when that item next loses focus.
            englishItem.requestFocus();
            englishItem.setSelected(false);
            englishItem.setVisibility(GONE);
            chineseItem.setVisibility(VISIBLE);
            chineseItem.requestFocus();
            chineseItem.setSelected(true);
            english = false;
        } else if (language == XHBConstant.ENGLISH) {
            chineseItem.requestFocus();
            chineseItem.setSelected(false);
            chineseItem.setVisibility(GONE);
            englishItem.setVisibility(VISIBLE);
            englishItem.requestFocus();
            englishItem.setSelected(true);
            english = true;
        } else {
            // When both languages are available, both items stay visible, and the english flag
            // picks which one is focused and marked.
            if (english) {
                chineseItem.requestFocus();
                chineseItem.setSelected(false);
                chineseItem.setVisibility(VISIBLE);
                englishItem.setVisibility(VISIBLE);
                englishItem.requestFocus();
                englishItem.setSelected(true);
            } else {
                englishItem.requestFocus();
                englishItem.setSelected(false);
                englishItem.setVisibility(VISIBLE);
                chineseItem.setVisibility(VISIBLE);
                chineseItem.requestFocus();
                chineseItem.setSelected(true);
            }
        }
        return english;
    }

    /**
     * Menu-type keys toggle the panel on key down and are consumed in both directions, so their up
     * events never reach the children.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_TOP_MENU:
            case KeyEvent.KEYCODE_TV_CONTENTS_MENU:
            case KeyEvent.KEYCODE_TV_MEDIA_CONTEXT_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isShowing()) {
                        hide();
                    } else {
                        showNoTimeout();
                    }
                }
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }
}
