/*
 * Shared constants for colours, favourite and paid flags, language modes, source codes, video
 * types and categories, plus two mutable static fields that hold the expiry time and paid status
 * for the whole process.
 */
package com.pellaria.xhb.tv.lib.mvp.xhb;

import android.graphics.Color;

public class XHBConstant {
    public static long expiresTime;
    /**
     * Starts at 0, which equals No_PAYED, so the state is unpaid until something assigns it.
     */
    public static int userPayed = 0;

    public static final int NORMAL_COLOR = Color.rgb(141, 141, 141);
    public static final int SPECIFY_COLOR = Color.rgb(0xF0, 0xF0, 0xF0);
    public static final int SELECT_COLOR = Color.rgb(0x33, 0x33, 0x33);
    public static final int FAVOUR_COLOR = Color.rgb(0xED, 0x55, 0x65);

    public static final int NOT_FAVOUR = 0;
    public static final int FAVOURED = 1;

    public static final int HAS_PAYED = 1;
    public static final int No_PAYED = 0;

    public static final int CHINESE = 0;
    public static final int ENGLISH = 1;
    /**
     * XHBUtils.adjustLanguage uses this as the key when both Chinese and English streams exist.
     */
    public static final int LANGUAGES = 2;//language number

    public static final int FROM_RECOMMEND = 1;
    public static final int FROM_RECORD = 4;
    public static final int FROM_DETAIL = 2;
    public static final int FROM_CHARACTER = 0;
    public static final int FROM_COLLECT = 3;

    public static final int VIDEO_FREE = 1;
    public static final int VIDEO_HLS = 2;
    public static final int VIDEO_OTHER = 3;

    public static final int VIDEO_IS_HD = 1;

    public static final int CATEGORY_RECORD = -1;
    public static final int CATEGORY_COLLECT = 0;

}
