/*
 * Holds app-wide constants and mutable static state that other classes read and assign directly.
 * This covers user identity, screen metrics, payment status, database table and column names, and
 * the image resize URL template.
 */
package com.pellaria.xhb.tv.constant;

public final class Globals {
    public static String macAddress = "";
    public static String userName = null;
    public static String userId = "-1";
    public static String appVersion = "";

    /**
     * Screen metrics start at 0 and must be assigned before the adapters size their views from
     * them.
     */
    public static int width = 0;
    public static int height = 0;
    public static float density = 0.0f;

    public static final String XHB_DATA = "xhb_data";
    public static final String XHB_DATA_USER_ID = "xhb_data_userId";
    public static final String USER_NAME = "userName";
    public static final String USER_ID = "userId";
    public static final int PAYED = 1;

    /**
     * PlayListAdapter compares this with PAYED. The start value 0 equals NO_PAY, so the pay badge
     * shows on non-free episodes until this is set to 1.
     */
    public static int userType = 0;
    public static final int NO_PAY = 0;

    public static String devicesIp = "0.0.0.0";

    public static final String CHANNEL_ID = "vts";
    public static final String PLATFORM = "5";
    public static final String APP_NOT_ACCESS = "-1";

    public static final int PADDING = 15;

    public static String videoId = "0";

    public static String expiresTime = "";
    public static String expiresDate = "";

    public static final int PLAYLIST_VISIBLE_NUM = 4;

    //数据库使用参数
    public static final String USER_TYPE = "userType";
    /**
     * Table and column names that PlayHistoryDao uses in its queries, updates and inserts.
     */
    public static final String TABLE_NAME = "play_history";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_INDEX = "video_index";

    //CP方七牛云标识
    public static final String QI_NIU = "1";
    public static final String YUN_SHANG = "2";

    public static final String ENTRANCE_ID = "0001";

    //isFree=1代表该剧集为免费；否则为付费
    public static final String VIDEO_IS_FREE = "1";
    public static final String SUCCESS = "1";

    public static String broadcastType = "1";

    /**
     * String.format fills this with the image URL, width and height for the %s, %d and %d slots.
     * Passing non-integer sizes throws IllegalFormatConversionException.
     */
    public static String params = "%s?imageView2/5/w/%d/h/%d/format/png";
}
