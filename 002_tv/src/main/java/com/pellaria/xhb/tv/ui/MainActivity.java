/*
 * Runs the main screen of a TV app: rows of content navigated with a remote's D-pad, plus two
 * top-left entries that open a download QR panel and a member/pay panel. onResume submits a
 * content request, and the reply reaches the handler, which builds the rows and sets COMPLETEFAG.
 * From then on onKeyDown moves focus between rows through switchCartoonListFocus and within a row
 * through setCartoonItemFocus. Row, item and frame-slot indexes are shared fields that these
 * methods and the FOCUSE_LISTENER message keep in step. Pool tasks for QR codes, pay checks and
 * user info report back through the same handler, and a clock thread posts the time each second.
 */
package com.pellaria.xhb.tv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.adapter.VerticalLinearLayoutAdapter;
import com.pellaria.xhb.tv.app.ExitManager;
import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.QRCodeAll;
import com.pellaria.xhb.tv.bean.VideoAll;
import com.pellaria.xhb.tv.bean.VideoBody;
import com.pellaria.xhb.tv.thread.PayCheckThread;
import com.pellaria.xhb.tv.thread.getQRCodeThread;
import com.pellaria.xhb.tv.thread.getUserInfoThread;
import com.pellaria.xhb.tv.thread.getallThread;
import com.pellaria.xhb.tv.thread.scanPayValidThread;
import com.pellaria.xhb.tv.utils.GetUrlImageUtils;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.HorizontalLinearLayout;
import com.pellaria.xhb.tv.view.VerticalLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements Runnable only for the clock loop in run(); navigation, panel and payment state live
 * in the fields below and are changed by key handling and handler messages.
 */
@SuppressLint({"SimpleDateFormat", "ResourceAsColor"})
public class MainActivity extends BaseActivity implements Runnable {
	private static final String TAG = "MainActivity";
	// Message code for the clock updates posted by run(), handled next to the Globals message
	// codes in handler.
	private static final int GET_TIME = 100;
	// True while the content rows hold focus; onKeyDown acts on keys only when it is set, and
	// moving to or from the top-left entries clears or sets it.
	private boolean isLinearGetFocus = true;
	// Set once the content reply has built the rows; until then onKeyDown handles only BACK.
	private boolean COMPLETEFAG = false;
	// Checked by onKeyDown before acting; set back to true when FOCUSE_LISTENER is handled and
	// cleared by Finish.
	private boolean isMoveFinsh = true;
	// Keeps onResume from requesting content again once a request was sent; reset when there is no
	// network so the next resume retries.
	private boolean isDataRequested = false;
	// Pixel distance between item slots; static, so shared by all instances. onCreate seeds it
	// from the screen height and setCartoonItemFocus overwrites it from the row.
	private static int STEP = 0;
	// Number of item slots visible in a row, refreshed from the row before it is used.
	private int HVC = 4;
	// Current row index within vlinearlayout.
	private int verticalIndex = 0;
	// Child index of the focused item within the current row; can exceed the visible slot count
	// after the row scrolls.
	private int horizontalIndex = 0;
	// Slot of the focus frame within the visible page, from 0 to HVC - 1.
	private int framehorizontalIndex = 0;
	// Row count and the item count of the row focused at load time, both set from the content
	// reply.
	private int verticalCount = 0;
	private int horizontalCount = 0;
	// Previous row index, handed to updateCartoonListFocus so it can clear that row's highlight.
	int oldIndexV;
	private VerticalLinearLayout vlinearlayout;
	private HorizontalLinearLayout hlinearlayout;
	private ArrayList<VideoBody> columnList;
	private VideoAll recommends_Data = new VideoAll();
	private Activity activity;
	private Context context;
	// Time of the last BACK press that showed the exit toast; a second press within 2000 ms exits.
	private long exitTime = 0;
	private RelativeLayout main_container;
	private RelativeLayout download_rl;
	private RelativeLayout members_rl;
	private RelativeLayout members_pay_rl1;
	private RelativeLayout members_center_rl;
	private TextView time;
	private TextView app_download;
	private TextView members;
	private TextView userName;
	private TextView userType;
	private TextView endTime;
	private ImageView line1;
	private ImageView line2;
	private ImageView pay_qr_code;
	private ImageView pay_check_btn;
	private QRCodeAll data;
	private String qrcode;
	private String qrcode_img_url;
	private Bitmap btm;
	// True while the restore-purchase button shows its highlighted image; ENTER then submits a
	// PayCheckThread.
	private boolean pay_check_get_fouse = false;
	// Reset to 10 for each new QR code and set to 0 when the member panel is closed with BACK.
	private int COUNT = 10; // 轮询调接口的次数
	// Thread running this activity's run() loop; interrupted in onDestroy.
	private Thread clock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before BindThread, because the listeners it installs use the views that
		// init looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = getApplicationContext();
		activity = this;
		ExitManager.getInstance().addActivity(activity);
		init();
		// STEP keeps its previous static value when Globals.WIDTH is 0.
		if (Globals.WIDTH != 0) {
			if (Globals.HEIGHT > 820) {
				STEP = 298;
			} else {
				STEP = 199;
			}
		}
		/**
		 * 获取系统时间
		 */
		clock = new Thread(this);
		clock.start();
		/**
		 * 绑定事件
		 */
		BindThread bindThread = new BindThread();
		// The pool runs BindThread's run() as a plain Runnable; no separate thread is started for
		// it.
		SuperUtils.getPool().execute(bindThread);
	}

	@Override
	protected void onResume() {
		// Content is requested once per activity life while a network is present; the reply
		// arrives as GET_DATA_SUCESS, which also hides the progress dialog.
		if (SuperUtils.checkNetworkConnection(context)) {
			if (!isDataRequested) {
				showProgressDialog(true, "正在加载数据...");
				// The task receives the handler, a query path, the recommends_Data instance and
				// the message code to report success with.
				SuperUtils.getPool().submit(
				        new getallThread(handler, "content/all?", recommends_Data, Globals.GET_DATA_SUCESS));
				isDataRequested = true;
			}
		} else {
			Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
			isDataRequested = false;
		}
		super.onResume();
		MobclickAgent.onResume(this); // 页面统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 页面统计
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Sizes main_container from the Globals screen metrics. Example with DENSITY 1.5, PADDING
		// 20, WIDTH 1920 and HEIGHT 1080: width 1920 - 120 = 1800, height 1080 - 150 = 930,
		// margins left 90, top 120, right 60, bottom 30.
		main_container = (RelativeLayout) findViewById(R.id.main_container);
		download_rl = (RelativeLayout) findViewById(R.id.download_rl);
		members_rl = (RelativeLayout) findViewById(R.id.members_pay_rl);
		members_pay_rl1 = (RelativeLayout) findViewById(R.id.members_pay_rl1);
		members_center_rl = (RelativeLayout) findViewById(R.id.members_center_rl);
		// The pay sub-panel starts hidden; the member ENTER handler shows it only when userId is
		// "0".
		members_pay_rl1.setVisibility(View.INVISIBLE);

		time = (TextView) findViewById(R.id.time);
		app_download = (TextView) findViewById(R.id.app_download);
		members = (TextView) findViewById(R.id.members);
		userName = (TextView) findViewById(R.id.userName);
		userType = (TextView) findViewById(R.id.userType);
		endTime = (TextView) findViewById(R.id.endTime);
		line1 = (ImageView) findViewById(R.id.line1);
		line2 = (ImageView) findViewById(R.id.line2);
		pay_check_btn = (ImageView) findViewById(R.id.pay_check_btn);
		pay_qr_code = (ImageView) findViewById(R.id.pay_qr_code);
		vlinearlayout = (VerticalLinearLayout) findViewById(R.id.main_verticallinearlayout);
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
		        (int) (Globals.WIDTH - Globals.PADDING * Globals.DENSITY * 4), Globals.HEIGHT
		                - (int) (Globals.PADDING * Globals.DENSITY * 5));
		rl_params.setMargins((int) (Globals.DENSITY * Globals.PADDING * 3), (int) (80 * Globals.DENSITY),
		        (int) (Globals.DENSITY * Globals.PADDING * 2), (int) (Globals.DENSITY * Globals.PADDING));
		main_container.setLayoutParams(rl_params);

	}

	/**
	 * 事件
	 */
	class BindThread extends Thread {
		/**
		 * Installs focus listeners on the two top-left entries. Each time an entry gains focus it
		 * sets a fresh key listener on itself, replacing the previous one. Key events reach these
		 * view listeners before the activity's onKeyDown, so a true return stops them there.
		 */
		@Override
		public void run() {
			super.run();
			// 应用下载设置焦点事件
			app_download.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Log.e(TAG, "app_download 能否获得焦点:   " + hasFocus);
					if (hasFocus) {
						app_download.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								// Only key-down is handled; key-up and other actions fall through
								// to return false.
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
									SuperUtils.playSound();
									switch (keyCode) {
										case KeyEvent.KEYCODE_DPAD_DOWN:
											// 应用下载向下切换 内容列表
											if (download_rl.getVisibility() == View.INVISIBLE) {
												app_download.setFocusable(false);
												app_download.setSelected(false);
												vlinearlayout.setFocusable(true);
												vlinearlayout.setSelected(true);
												vlinearlayout.requestFocus();
												isLinearGetFocus = true;
												members.setTextColor(Color.parseColor("#28ebc2"));
												app_download.setTextColor(Color.parseColor("#28ebc2"));
												line1.setVisibility(View.GONE);
												line2.setVisibility(View.GONE);
												// Draws the highlight on row 0, the row that was
												// left when focus went up; -1 skips clearing an old
												// row.
												updateCartoonListFocus(-1, 0);
											}
											return true;
										case KeyEvent.KEYCODE_DPAD_RIGHT:
											// 应用下载向右切换 会员中心
											if (download_rl.getVisibility() == View.INVISIBLE) {
												app_download.setFocusable(false);
												app_download.setSelected(false);
												members.setFocusable(true);
												members.requestFocus();
												members.setSelected(true);
												members.setTextColor(Color.WHITE);
												app_download.setTextColor(Color.parseColor("#28ebc2"));
												line2.setVisibility(View.GONE);
												line1.setVisibility(View.VISIBLE);
											}
											return true;
										case KeyEvent.KEYCODE_DPAD_CENTER:
										case KeyEvent.KEYCODE_ENTER:
											// 弹起二维码显示框
											if (download_rl.getVisibility() == View.INVISIBLE) {
												download_rl.setVisibility(View.VISIBLE);
												// 友盟自定义统计
												SuperUtils.UmengStatistics(activity,
												        "androidTV_AppDownLoad_Click", "", "");
											}
											return true;
										case KeyEvent.KEYCODE_BACK:
											// 关掉弹出的二维码显示框
											if (download_rl.getVisibility() == View.VISIBLE) {
												download_rl.setVisibility(View.INVISIBLE);
											} else { // 按两次返回键退出
												// Double-press exit: a press more than 2000 ms after
												// the recorded one only shows a toast and records
												// the time. Example: presses at 10000 and 11500 ms
												// finish the activity, while presses at 10000 and
												// 12500 ms show the toast twice.
												if ((System.currentTimeMillis() - exitTime) > 2000) {
													Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
													exitTime = System.currentTimeMillis();
												} else {
													finish(); // 强制退出
												}
											}
											return true;
									}
								}
								return false;
							}
						});
					}
				}
			});

			// 会员中心设置焦点事件
			members.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Log.e(TAG, "members 能否获得焦点:   " + hasFocus);
					if (hasFocus) {
						members.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
									switch (keyCode) {
										// With the member panel hidden, DOWN hands focus to the
										// rows; with the pay sub-panel shown, it only highlights
										// the restore button that ENTER then acts on.
										case KeyEvent.KEYCODE_DPAD_DOWN:
											// 会员中心向下切换 内容列表
											if (members_rl.getVisibility() == View.INVISIBLE) {
												SuperUtils.playSound();
												members.setFocusable(false);
												members.setSelected(false);
												vlinearlayout.setFocusable(true);
												vlinearlayout.setSelected(true);
												vlinearlayout.requestFocus();
												isLinearGetFocus = true;
												members.setTextColor(Color.parseColor("#28ebc2"));
												app_download.setTextColor(Color.parseColor("#28ebc2"));
												line1.setVisibility(View.GONE);
												line2.setVisibility(View.GONE);
												updateCartoonListFocus(-1, 0);
											} else if (members_pay_rl1.getVisibility() == View.VISIBLE) {
												SuperUtils.playSound();
												pay_check_btn.setBackgroundResource(R.drawable.pay_checked_img);
												pay_check_get_fouse = true;
											}
											return true;
										case KeyEvent.KEYCODE_DPAD_LEFT:
											// 会员中心向左切换 应用下载
											if (members_rl.getVisibility() == View.INVISIBLE) {
												SuperUtils.playSound();
												members.setFocusable(false);
												members.setSelected(false);
												app_download.requestFocus();
												app_download.setFocusable(true);
												app_download.setSelected(true);
												app_download.setTextColor(Color.WHITE);
												members.setTextColor(Color.parseColor("#28ebc2"));
												line1.setVisibility(View.GONE);
												line2.setVisibility(View.VISIBLE);
											}
											return true;
										case KeyEvent.KEYCODE_DPAD_CENTER:
										case KeyEvent.KEYCODE_ENTER:
											SuperUtils.playSound();
											// The first ENTER opens the panel. A userId other than
											// "0" loads user info, while "0" shows the pay
											// sub-panel and requests a QR code whose reply starts
											// the pay polling.
											if (members_rl.getVisibility() == View.INVISIBLE) {
												members_rl.setVisibility(View.VISIBLE);

												if (!Globals.userId.equals("0")) {
													SuperUtils.getPool().submit(new getUserInfoThread(handler, context,
													        "user/info/" + Globals.userId));
												} else {
													members_pay_rl1.setVisibility(View.VISIBLE);
													SuperUtils.getPool().submit(
													        new getQRCodeThread(handler, "pay/qrcode?",
													                QRCodeAll.class));
												}
												SuperUtils.UmengStatistics(activity,
												        "androidTV_AppCenter_Click", "", "");
											} else if (members_pay_rl1.getVisibility() == View.VISIBLE) {
												if (pay_check_get_fouse) {
													SuperUtils.getPool().submit(new PayCheckThread(context, handler, "pay/restore?"));
												}
											}
											return true;
										case KeyEvent.KEYCODE_BACK:
											// 退出
											if (members_rl.getVisibility() == View.VISIBLE) {
												// Closing resets the button state and sets COUNT to
												// 0, so later PAY_FAIL messages send no more checks.
												members_rl.setVisibility(View.INVISIBLE);
												members_pay_rl1.setVisibility(View.INVISIBLE);
												pay_check_btn.setBackgroundResource(R.drawable.pay_check_img);
												pay_check_get_fouse = false;
												COUNT = 0;
											} else {
												if ((System.currentTimeMillis() - exitTime) > 2000) {
													Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
													exitTime = System.currentTimeMillis();
												} else {
													finish(); // 强制退出
												}
											}
											return true;
									}
								}
								return false;
							}
						});
					}
				}
			});
		}
	}

	/**
	 * ---------------------------这里监听按键事件---------------------------
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Once the data is loaded and no mouse is in use, handles remote keys for the content rows
		// and then returns false, so the event is reported as not consumed. Before that, or with a
		// mouse, only BACK is acted on and true is returned.
		boolean bKeyResult = true;

		if (COMPLETEFAG && !Globals.UseMouse) {
			if (isMoveFinsh) {
				if (isLinearGetFocus == true) {
					SuperUtils.playSound();
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							if (isLinearGetFocus) {
								if (SuperUtils.checkNetworkConnection(context)) {
									if (members_rl.getVisibility() == View.INVISIBLE) { // 控制会员中心和二维码显示框的隐藏
										// 播放
										Globals.VIDEO_ID = columnList.get(verticalIndex)
										        .getItems().get(horizontalIndex).getLink();
										Intent intent = new Intent(activity,
										        PlayerActivity.class);
										activity.startActivity(intent);
										// 友盟自定义统计
										SuperUtils.UmengStatistics(activity,
										        "androidTV_Video_Click", "VName", columnList
										                .get(verticalIndex).getItems()
										                .get(horizontalIndex).getCName());
									} else if (members_pay_rl1.getVisibility() == View.VISIBLE
									        && pay_check_get_fouse) {
										// 验证购买完成
										SuperUtils.getPool().submit(new PayCheckThread(context, handler, "pay/restore?"));
									}

								} else {
									Toast.makeText(context, R.string.no_wifi, Toast.LENGTH_LONG).show();
								}
							}
							break;
						case KeyEvent.KEYCODE_DPAD_DOWN:
						case KeyEvent.KEYCODE_DPAD_UP:
							// Rows move only while the member panel is closed; with the pay
							// sub-panel open, UP or DOWN highlights the restore button instead.
							if (members_rl.getVisibility() == View.INVISIBLE) {
								switchCartoonListFocus(event.getKeyCode());
							} else if (members_pay_rl1.getVisibility() == View.VISIBLE) {
								pay_check_btn.setBackgroundResource(R.drawable.pay_checked_img);
								pay_check_get_fouse = true;
							}
							break;

						case KeyEvent.KEYCODE_DPAD_LEFT:
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if (members_rl.getVisibility() == View.INVISIBLE) {
								setCartoonItemFocus(event.getKeyCode());
							}
							break;
						case KeyEvent.KEYCODE_BACK:

							if (members_rl.getVisibility() == View.VISIBLE) {
								members_rl.setVisibility(View.INVISIBLE);
								members_pay_rl1.setVisibility(View.INVISIBLE);
								pay_check_btn.setBackgroundResource(R.drawable.pay_check_img);
								pay_check_get_fouse = false;
								COUNT = 0;
							} else {
								if ((System.currentTimeMillis() - exitTime) > 2000) {
									Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
									exitTime = System.currentTimeMillis();
								} else {
									finish(); // 强制退出
									// After finishing, the process is killed as well, unlike the
									// BACK handlers in BindThread, which only finish.
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}
							break;
						default:
							break;
					}
				}
			}
			bKeyResult = false;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					finish(); // 强制退出
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
		return bKeyResult;
	}

	// Moves focus one row down or up within 0..verticalCount-1 and scrolls the row list once the
	// move passes the first rows. Example with four rows: DOWN from 0 goes to 1 without scrolling,
	// and DOWN from 1 scrolls up and goes to 2. UP from 2 scrolls down and goes to 1, UP from 1
	// goes to 0 without scrolling, and UP from 0 hands focus to the download entry.
	private void switchCartoonListFocus(int keyCode) {
		boolean bFocusDown = (keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
		if (bFocusDown) {
			if (verticalIndex < verticalCount - 1) {
				oldIndexV = verticalIndex;
				if (verticalIndex > 0) {
					vlinearlayout.scrollUp();
				}
				verticalIndex++;

				updateCartoonListFocus(oldIndexV, verticalIndex);
			}
		} else {
			if (verticalIndex > 0) {
				oldIndexV = verticalIndex;
				if (verticalIndex > 1) {
					vlinearlayout.scrollDown();
				}
				verticalIndex--;
				updateCartoonListFocus(oldIndexV, verticalIndex);
			} else { // 切换到界面的最上层,向上点击
				// Using -1 as the new row clears row 0's highlight and marks nothing, so no item
				// looks focused while the top entry holds focus.
				updateCartoonListFocus(0, -1);
				app_download.requestFocus();
				app_download.setSelected(true);
				app_download.setFocusable(true);
				vlinearlayout.setFocusable(false);
				vlinearlayout.setSelected(false);
				isLinearGetFocus = false;
				app_download.setTextColor(Color.WHITE); //左上角字体颜色
				line2.setVisibility(View.VISIBLE); // 左上角白线
			}
		}
	}

	// Clears the highlight of the item at horizontalIndex in row oldIndex, then picks the item to
	// mark in row index and shows its frame and title. Either argument can be -1 to skip that
	// half. The clearing step must run first, because horizontalIndex is recomputed for the new
	// row.
	private void updateCartoonListFocus(int oldIndex, int index) {
		if (oldIndex != -1) { // 隐藏旧的焦点框和名字
			HorizontalLinearLayout oldLayout = (HorizontalLinearLayout) vlinearlayout
			        .getChildAt(oldIndex).findViewById(R.id.vertical_content_list);
			oldLayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_content_title)
			        .setVisibility(View.INVISIBLE);
			oldLayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_image_selected)
			        .setVisibility(View.INVISIBLE);
		}

		if (index != -1) { // 显示新的焦点框和名字
			hlinearlayout = (HorizontalLinearLayout) vlinearlayout.getChildAt(index)
			        .findViewById(R.id.vertical_content_list);
			// The frame slot, taken modulo 4, goes to the row's getFocusableIndex, and that result
			// goes to getIndexFromPage; together they turn the slot into the child index used
			// below.
			framehorizontalIndex = hlinearlayout.getFocusableIndex(framehorizontalIndex % 4);
			horizontalIndex = hlinearlayout.getIndexFromPage(framehorizontalIndex);
			Log.e(TAG, "updateCartoonListFocus: horizontalIndex=" + horizontalIndex);


			// Topic rows show only the frame, not the title.
			if (!hlinearlayout.isTopicCartoonList()) {
				hlinearlayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_content_title)
				        .setVisibility(View.VISIBLE);
			}

			hlinearlayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_image_selected)
			        .setVisibility(View.VISIBLE);
		}
	}

	// Moves the item focus one step left or right inside the current row. Away from the page edge
	// it steps the frame slot and the item index together. At the edge it scrolls the row and puts
	// the frame at the opposite edge. Each move hides the current highlight and posts
	// FOCUSE_LISTENER after 450 ms to show the new one.
	private void setCartoonItemFocus(int keyCode) {

		boolean bFocusLeft = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
		// -----------------------焦点向左切换-----------------------
		if (bFocusLeft) {
			if (framehorizontalIndex > 0) { // 还没移动到最左边
				STEP = hlinearlayout.getHorizontalStep();
				// moveFocusFrame runs before the indexes change, so it hides the item being left.
				moveFocusFrame(framehorizontalIndex * STEP, (framehorizontalIndex - 1) * STEP);
				framehorizontalIndex--;
				horizontalIndex--;
				handler.sendEmptyMessageDelayed(Globals.FOCUSE_LISTENER, 450);
			} else { // 到达最左边
				// At slot 0, if the row can still scroll, the frame goes to the last slot and the
				// item index drops by one. Example with HVC 4: slot 0 and item 4 become slot 3 and
				// item 3.
				if (verticalIndex > -1) {
					hlinearlayout = (HorizontalLinearLayout) vlinearlayout
					        .getChildAt(verticalIndex).findViewById(R.id.vertical_content_list);
					if (hlinearlayout.canScrollRight()) { // 如果还可以滚动
						hlinearlayout.scrollRight();
						STEP = hlinearlayout.getHorizontalStep();
						HVC = hlinearlayout.getHorizontalVisibleCount();

						moveFocusFrame((HVC - 1) * STEP, (HVC - 1) * STEP);
						framehorizontalIndex = HVC - 1;
						horizontalIndex--;
						handler.sendEmptyMessageDelayed(Globals.FOCUSE_LISTENER, 450);
					}
				}
			}
		} else {
			// ---------------焦点向右切换---------------
			hlinearlayout = (HorizontalLinearLayout) vlinearlayout
			        .getChildAt(verticalIndex).findViewById(R.id.vertical_content_list);
			// A right move happens only when the row reports canFocusMoveRight for the current
			// item index.
			if (hlinearlayout.canFocusMoveRight(horizontalIndex)) { // 如果还有下一页,或者下一页还有数据
				HVC = hlinearlayout.getHorizontalVisibleCount();
				if (framehorizontalIndex < HVC - 1) { // 此页还可以向右移动
					STEP = hlinearlayout.getHorizontalStep();
					moveFocusFrame(framehorizontalIndex * STEP, (framehorizontalIndex + 1) * STEP);
					framehorizontalIndex++;
					horizontalIndex++;
					handler.sendEmptyMessageDelayed(Globals.FOCUSE_LISTENER, 450);
				} else { // 到达最右边
					if (hlinearlayout.canScrollLeft()) { // 还可以向左滚动
						hlinearlayout.scrollLeft();
						moveFocusFrame(0, 0);
						framehorizontalIndex = 0;
						horizontalIndex++;
						handler.sendEmptyMessageDelayed(Globals.FOCUSE_LISTENER, 450);
					}

				}
			}
		}
	}

	// 隐藏当前项的名字和焦点框,移动完成后由消息 9 重新显示
	private void moveFocusFrame(int xStart, int xEnd) {
		hlinearlayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_content_title)
		        .setVisibility(View.INVISIBLE);
		hlinearlayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_image_selected)
		        .setVisibility(View.INVISIBLE);
	}

	/**
	 * 消息处理
	 */
	Handler handler = new Handler() {
		// The handler is created with the activity, so it runs on that thread; every pool task and
		// the clock thread report here, and all view updates happen in this switch.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// ----------- 显示加载数据 -----------
				case Globals.GET_DATA_SUCESS:
					// A null reply or body skips the rebuild, but the progress dialog below is
					// still hidden.
					recommends_Data = (VideoAll) msg.obj;
					if (recommends_Data != null) {
						if (recommends_Data.getBody() != null) {
							columnList = recommends_Data.getBody();
							if (columnList != null) {
								try {
									// Rebuilds all rows from the adapter, then marks the item at
									// the current row and item indexes, which are both 0 on the
									// first load.
									vlinearlayout.removeAllViews();
									vlinearlayout
									        .setLinearLayoutAdapter(new VerticalLinearLayoutAdapter(
									                activity, columnList));
									// 把第一个Item的HorizontalLinearLayout下都设置上焦点下方文字
									hlinearlayout = (HorizontalLinearLayout) vlinearlayout
									        .getChildAt(verticalIndex).findViewById(R.id.vertical_content_list);
									hlinearlayout.getChildAt(horizontalIndex)
									        .findViewById(R.id.horizontal_content_title)
									        .setVisibility(View.VISIBLE);
									hlinearlayout.getChildAt(horizontalIndex)
									        .findViewById(R.id.horizontal_image_selected)
									        .setVisibility(View.VISIBLE);
									verticalCount = vlinearlayout.getChildCount();
									horizontalCount = columnList.get(verticalIndex).getItems()
									        .size();

									vlinearlayout.setFocusable(true);
									vlinearlayout.requestFocus();
									isLinearGetFocus = true;
									// COMPLETEFAG is set only after every step above succeeds; an
									// exception is printed and leaves it as it was.
									COMPLETEFAG = true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					showProgressDialog(false, null);
					break;

				// ----------- 获取二维码数据 -----------
				case Globals.GET_QR_SUCESS:
					data = (QRCodeAll) msg.obj;
					qrcode = data.getBody().getQrCode();
					qrcode_img_url = data.getBody().getImgUrl();
					// Each new code gets its own COUNT checks.
					COUNT = 10;
					// valid() sends the first status check for this code right away; later checks
					// follow PAY_FAIL messages.
					valid();
					GetUrlImageUtils.getUrlImage(qrcode_img_url, handler); // 下载二维码图片
					break;

				// ----------- 获取二维码失败 -----------
				case Globals.GET_QR_FAIL:
					Toast.makeText(activity, "获取二维码失败！", Toast.LENGTH_SHORT).show();
					break;

				// ----------- 更新时间 -----------
				case GET_TIME:
					time.setText((String) msg.obj);
					break;

				// ----------- 扫码付费成功 -----------
				case Globals.PAY_SUCESS:
					// Persists userId and userType through SuperUtils, hides the pay sub-panel and
					// reloads user info to refresh the member panel.
					SuperUtils.saveUserId(activity, Globals.userId, Globals.userType);
					members_pay_rl1.setVisibility(View.INVISIBLE);
					Toast.makeText(activity, "付费成功", Toast.LENGTH_SHORT).show();
					SuperUtils.getPool().submit(
					        new getUserInfoThread(handler, context, "user/info/" + Globals.userId));
					pay_check_get_fouse = false;
					break;


				// ----------- 定时扫描用户购买情况 -----------
				case Globals.PAY_FAIL:
					// Each message 5 uses one of COUNT checks, so at most 10 for each QR code.
					if (COUNT != 0) {
						COUNT--;
						System.out.println("调接口");
						valid();
					}

					break;

				// ----------- 恢复购买验证成功 -----------
				case Globals.GET_PAYCHECK_SUCESS:
					// A successful restore hides the pay sub-panel and reloads user info, like
					// PAY_SUCESS but without saving the user id.
					members_pay_rl1.setVisibility(View.INVISIBLE);
					pay_check_get_fouse = false;
					Toast.makeText(context, "验证成功!", Toast.LENGTH_LONG).show();
					SuperUtils.getPool().submit(
					        new getUserInfoThread(handler, context, "user/info/" + Globals.userId));

					break;

				// ----------- 查询购买记录为空 -----------
				case Globals.GET_PAYCHECK_FAIL:
					Toast.makeText(context, "对不起,您未在此设备上付费!", Toast.LENGTH_LONG).show();
					break;

				// ----------- 设置二维码 -----------
				case Globals.GETQR_CODE_IMAGE:
					btm = (Bitmap) msg.obj;
					// A null bitmap leaves the previous QR image in place.
					if (btm != null) {
						pay_qr_code.setImageBitmap(btm);
					}
					break;

				// ----------- 收到滑动转换完毕消息 -----------
				case Globals.FOCUSE_LISTENER:
					// A non-null obj is read as a row index and reselects that row; the delayed
					// messages from setCartoonItemFocus carry none, so the current row is kept.
					if (msg.obj != null) {
						int vindex = (Integer) msg.obj;
						hlinearlayout = (HorizontalLinearLayout) vlinearlayout
						        .getChildAt(vindex).findViewById(R.id.vertical_content_list);
					}
					// The highlight is redrawn only when the index modulo 4 is below
					// horizontalCount and the row has a child at that index. Either way, the move
					// is marked finished and Globals.ScrollLock is set.
					if (horizontalIndex % 4 >= 0
					        && horizontalIndex % 4 < horizontalCount
					        && hlinearlayout.getChildAt(horizontalIndex) != null) {

						if (!hlinearlayout.isTopicCartoonList()) {
							System.out.println("horizontalIndex-------------------" + horizontalIndex);
						}
						hlinearlayout.getChildAt(horizontalIndex)
						        .findViewById(R.id.horizontal_content_title)
						        .setVisibility(View.VISIBLE);
						hlinearlayout.getChildAt(horizontalIndex)
						        .findViewById(R.id.horizontal_image_selected)
						        .setVisibility(View.VISIBLE);
					}
					isMoveFinsh = true;
					Globals.ScrollLock = true;
					break;

				// -----------显示会员中心------------
				case Globals.GET_USERINFO_SUCESS:

					members_center_rl.setVisibility(View.VISIBLE);
					members_pay_rl1.setVisibility(View.INVISIBLE);
					userName.setText("用户ID:" + Globals.userId);
					// userType 1 shows the paid label together with Globals.EXPIRESTIME; any other
					// value shows the free label and leaves endTime unchanged.
					if (Globals.userType == 1) {
						userType.setText("付费用户");
						endTime.setText("到期时间:" + Globals.EXPIRESTIME);
					} else {
                        userType.setText("免费用户");
                    }
					break;


			}
		}
	};

	@Override
	protected void onDestroy() {
		// Interrupting ends the clock loop through the InterruptedException thrown by sleep, even
		// when the interrupt arrives between sleeps.
		clock.interrupt();
		hlinearlayout = null;
		super.onDestroy();
	}

	public void Finish() {
		// Clearing COMPLETEFAG makes onKeyDown fall back to BACK-only handling while the activity
		// finishes.
		COMPLETEFAG = false;
		isLinearGetFocus = false;
		columnList = null;
		STEP = 0;
		isMoveFinsh = false;
		HVC = 0;
		verticalIndex = 0;
		horizontalIndex = 0;
		framehorizontalIndex = 0;
		verticalCount = 0;
		horizontalCount = 0;
		if (handler != null) {
			handler = null;
		}

		if (main_container != null) {
			main_container = null;
		}
		System.gc();
		finish();
	}

	/**
	 * 查询扫码支付状态
	 */
	private void valid() {
		// The QR code string from the last GET_QR_SUCESS is appended to the query, and the task
		// reports through handler.
		SuperUtils.getPool().submit(
		        new scanPayValidThread(this.handler, "alipay/qrcode/valid?qrcode=" + qrcode));
	}

	/**
	 * 取时间
	 */
	@Override
	public void run() {
		// Clock loop for the thread started in onCreate: formats the time as hours and minutes
		// every second and posts it as GET_TIME, so the label changes at most about a second after
		// the minute turns. The loop ends only when the thread is interrupted.
		SimpleDateFormat sdf;
		String str;
		try {
			while (true) {
				sdf = new SimpleDateFormat("HH:mm");
				str = sdf.format(new Date());
				handler.sendMessage(handler.obtainMessage(GET_TIME, str));
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
