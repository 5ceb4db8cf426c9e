/*
 * Holds process-wide settings and mutable session state as static fields, shared without locking.
 * PayCheckThread writes the user fields after a successful check, and ShowListAdapter reads the
 * screen values and userType to size tiles and show the paid badge.
 */
package com.pellaria.xhb.tv.app;

/**
 * 系统参数
 */
public final class Globals {

	public static String appVersion = null;// 版本号
	public final static String QIUNIU = "1";// 1------七牛
	public final static String BROADCAST_TYPE = "2";// 广播类型
	public final static String YUNSHANG = "2";// 2------云上
	public final static String channelId = "dangbei";// 渠道编号
	public static final String ENTRANCEID = "0001";// 默认入口ID
	public final static String platform = "5";// 平台

	public static final String ApiUrl = "http://api.cartoon-tv.example/";

	public static final String ApiUrl1 = "http://api.cartoon-tv.example/p2p/";


	public static final String VIDEO_CAN_PLAY = "1";// 1:可以播放
	public static final int threadNum = 5;// 连接线程数
	/**
	 * PayCheckThread appends this value directly to the end of each request URL.
	 */
	public static String COOKIE = null;// sessionId
	/**
	 * Zero until set elsewhere; the adapter's tile and image sizes are computed from WIDTH,
	 * DENSITY and PADDING.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static String DEVICESIP = "0.0.0.0";// 广播IP
	public static float DENSITY = 0;
	public static String MAC_ADDRESS = "";
	public static String VIDEO_ID = null;
	public static String userId = "0";// 用户id
	/**
	 * Overwritten from the server's userType whenever a pay check succeeds with a non-empty value.
	 */
	public static int userType = 0;// 0:普通用户，1：Vip用户
	public static String userName = "aaa";// 用户名
    public static long seek=0;
	public static boolean UseMouse = false;// 是否启用鼠标
    public static String  EXPIRESTIME = "";//vip到期时间
    
    public static boolean ScrollLock = true;//是否滚动handler
    
    public static final int PADDING = 15;// 左边界
    public static final int PLAYLISTVISIABLENUM = 4;// 播放列表显示集数(仅四集）
    public static final int HORIZONTALSPACING = 15;// 缩略图之间的间距
    public final static int FOCUSE_LISTENER = 9;// 焦点选中
    
    /**
     * These codes travel as Message.what; together with FOCUSE_LISTENER they use 0 to 9 and 15, so
     * a new code needs a value not already taken.
     */
    public static final int GET_DATA_FAIL = 0;// 获取数据失败
	public static final int GET_DATA_SUCESS = 1;// 获取数据成功
	public static final int GET_QR_SUCESS = 2;// 获取二维码成功
	public static final int GET_QR_FAIL = 3;// 获取二维码失败
	public static final int PAY_SUCESS = 4;// 二维码扫码成功
	public static final int PAY_FAIL = 5;// 二维码扫码失败
	public static final int GET_PAYCHECK_SUCESS = 6;// 扫码支付成功
	public static final int GET_PAYCHECK_FAIL = 7;// 扫码支付失败
	public static final int GETQR_CODE_IMAGE = 8;// 生成二维码图片
	public static final int GET_USERINFO_SUCESS = 15;// 获取登录用户信息成功
    public static String  GUIDE_FLAG = "0";//0:未显示引导页面，1：已经显示
    
	}
