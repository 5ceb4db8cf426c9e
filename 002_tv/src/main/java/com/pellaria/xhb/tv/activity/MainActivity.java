/*
 * Home screen for a TV remote: it loads every video row from the server, draws the rows as a
 * vertical list of horizontal rows, and moves a highlight across them with the D-pad. onKeyDown
 * drives navigation through verticalIndex, horizontalIndex and focusableIndex, hiding the
 * highlight with moveFocus before an index changes and showing it again with obtainFocus, often
 * after a short delay through mHandler. Pressing up from the first row hands focus to the member
 * text, whose keys go through onKey until down returns focus to the rows. A background thread
 * posts the clock text to mHandler each second until onDestroy interrupts it.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.adapter.VerticalLinearLayoutAdapter;
import com.pellaria.xhb.tv.bean.VideoAll;
import com.pellaria.xhb.tv.bean.VideoBody;
import com.pellaria.xhb.tv.bean.VideoItem;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.http.RestManager;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.pellaria.xhb.tv.view.HorizontalLinearLayout;
import com.pellaria.xhb.tv.view.VerticalLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends CommentActivity implements Runnable, View.OnFocusChangeListener, View.OnKeyListener {
	private static final int GET_TIME = 100;
	private static final int FOCUS_LISTENER = 101;
	private static final int MOVE_DELAY = 50;
	private static final String DOWNLOAD_CLICK = "androidTV_AppDownLoad_Click";
	private static final String MEMBER_CLICK = "androidTV_AppCenter_Click";
	private static final String SHOP_CLICK = "androidTV_AppShop_Click";
	private static final String VIDEO_CLICK = "androidTV_Video_Click";
	/**
	 * Row currently highlighted; index into both movieList and the children of vllContent.
	 */
	private int verticalIndex = 0;
	/**
	 * Absolute index of the highlighted item inside the current row, used for both the child view
	 * and the VideoItem opened on Enter.
	 */
	private int horizontalIndex = 0;
	private int verticalCount = 0;
	private int horizontalCount = 0;
	private Thread clock;
	private int scrollStep;
	/**
	 * True while the rows own focus; false while the member text has it, in which case onKeyDown
	 * leaves D-pad keys to onKey.
	 */
	private boolean isLinearFocus = true;
	/**
	 * Set only once drawLayout has built the rows, so navigation never touches an empty list; a
	 * failed load leaves it false and only back works.
	 */
	private boolean completeFlag = false;
	private int tvDefaultColor;
	/**
	 * Slot 0 to 3 of the highlighted item within the visible page of a row, while horizontalIndex
	 * keeps counting across pages.
	 */
	private int focusableIndex = 0;

	private Activity activity;
	private List<VideoBody> movieList;
	private TextView tvMember;
	private TextView tvTime;
	private ImageView ivMember;
	private ImageView ivShop;
	private VerticalLinearLayout vllContent;
	private HorizontalLinearLayout hllContent;
	private ProgressDialog progressDialog;
	private Context context;

	/**
	 * Time of the last back press that showed the exit reminder; 0 makes the first press always
	 * show it.
	 */
	private long lastTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = this;
		context = this.getApplicationContext();
		// scrollStep is chosen only once the screen size is known: a height above 820 gives 298,
		// anything else 199.
		if (!(Globals.width == 0)) {
			if (Globals.height > 820) {
				scrollStep = 298;
			} else {
				scrollStep = 199;
			}
		}
		initLayout();
	}

	@Override
	protected void initLayout() {
		initFrame();
		clock = new Thread(this);
		clock.start();
		// Indeterminate and cancelable; it is dismissed from both the success and failure
		// callbacks of initContent.
		progressDialog = ProgressDialog.show(this, null, ResMethods.getInstance().getString(R.string.all_content_loading), true, true);
		tvDefaultColor = Color.parseColor("#28EBC2");
		tvMember.setOnFocusChangeListener(this);
		initContent();
	}

	/**
	 * Requests all videos asynchronously; only a non-null reply whose header status equals
	 * Globals.SUCCESS stores movieList and draws the layout, a bad status is just logged, and a
	 * network failure shows a toast.
	 */
	private void initContent() {
		RestManager.getInstance().getAccess().getAllVideos(Globals.appVersion, Globals.width, Globals.height, "0001",
				Globals.macAddress, "5", "vts", Globals.userId, new Callback<VideoAll>() {
					@Override
					public void success(VideoAll videoAll, Response response) {
						dismissDialog();
						if (videoAll != null) {
							if (Globals.SUCCESS.equals(videoAll.getHeader().getStatus())) {
								movieList = videoAll.getBody();
								drawLayout();
							} else {
								Log.d("getAllVideos", ResMethods.getInstance().getString(R.string.all_receiver_failure));
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						dismissDialog();
						System.out.println(error.getMessage());
						Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Rebuilds every row from movieList through the adapter, then highlights the item at
	 * horizontalIndex in row verticalIndex and enables key navigation.
	 */
	private void drawLayout() {
		vllContent.removeAllViews();
		vllContent.setLinearLayoutAdapter(new VerticalLinearLayoutAdapter(activity, movieList));
		// hllContent must be set before obtainFocus, which reads the highlighted child from it.
		hllContent = (HorizontalLinearLayout) vllContent.getChildAt(verticalIndex).findViewById(R.id.vertical_content_list);
		obtainFocus();
		verticalCount = vllContent.getChildCount();
		// horizontalCount follows the row at verticalIndex; updateVerticalListFocus sets it again.
		horizontalCount = movieList.get(verticalIndex).getItems().size();
		vllContent.setFocusable(true);
		vllContent.requestFocus();
		isLinearFocus = true;
		completeFlag = true;
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sizes the content area from the screen: the height is the screen height minus five
	 * density-scaled paddings, with margins of three paddings left, 80 dp top, two paddings right
	 * and one padding bottom.
	 */
	private void initFrame() {
		tvTime = (TextView) findViewById(R.id.main_header_time);
		tvMember = (TextView) findViewById(R.id.main_member_text);
		ivMember = (ImageView) findViewById(R.id.main_member_underline);
		RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.activity_main_content);
		vllContent = (VerticalLinearLayout) findViewById(R.id.activity_main_vll);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SuperUtils.getPixels(4, 1, 1.0), Globals.height
				- (int) (Globals.density * (Globals.PADDING * 5)));
		params.setMargins((int) (Globals.density * (Globals.PADDING * 3)), (int) (Globals.density * 80), (int) (Globals.density * (Globals.PADDING * 2)),
				(int) (Globals.density * Globals.PADDING));
		rlContent.setLayoutParams(params);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		SuperUtils.playSound();
		if (completeFlag) {
			if (isLinearFocus) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					exitApplication();
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
					if (verticalIndex > 0) {
						int oldVerticalIndex = verticalIndex;
						// On every row move the old row's highlight is cleared first, because
						// moveFocus reads horizontalIndex before updateVerticalListFocus
						// recomputes it.
						vllContent.scrollDown();
						verticalIndex -= 1;
						updateVerticalListFocus(oldVerticalIndex, verticalIndex);
					} else if (verticalIndex == 0) {
						// At the top row, -1 as the new index clears row 0 and sends focus to the
						// member text instead.
						updateVerticalListFocus(verticalIndex, -1);
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (verticalIndex < verticalCount - 1) {
						int oldVerticalIndex = verticalIndex;
						vllContent.scrollUp();
						verticalIndex += 1;
						updateVerticalListFocus(oldVerticalIndex, verticalIndex);
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Inside a page the highlight moves one slot left; at slot 0 the row scrolls
					// back one page, if it can, and the highlight lands on slot 3 of that page.
					if (focusableIndex > 0) {
						moveFocus(hllContent);
						focusableIndex -= 1;
						horizontalIndex -= 1;
						// The highlight is shown again after MOVE_DELAY (50 ms) through mHandler
						// instead of straight away.
						mHandler.sendEmptyMessageDelayed(FOCUS_LISTENER, MOVE_DELAY);
					} else {
						hllContent = (HorizontalLinearLayout) vllContent.getChildAt(verticalIndex).findViewById(
								R.id.vertical_content_list);
						if (hllContent.canScrollRight()) {
							hllContent.scrollRight();
							moveFocus(hllContent);
							focusableIndex = 3;
							horizontalIndex -= 1;
							mHandler.sendEmptyMessageDelayed(FOCUS_LISTENER, MOVE_DELAY);
						}
					}
					return true;
				// The mirror of left: slots 0 to 2 step right in place, while slot 3 scrolls the
				// row a page forward and restarts at slot 0; nothing moves unless
				// canFocusMoveRight allows the next index.
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					hllContent = (HorizontalLinearLayout) vllContent.getChildAt(verticalIndex).findViewById(R.id.vertical_content_list);
					if (hllContent.canFocusMoveRight(horizontalIndex)) {
						if (focusableIndex < 3) {
							moveFocus(hllContent);
							focusableIndex += 1;
							horizontalIndex += 1;
							mHandler.sendEmptyMessageDelayed(FOCUS_LISTENER, MOVE_DELAY);
						} else {
							if (hllContent.canScrollLeft()) {
								hllContent.scrollLeft();
								moveFocus(hllContent);
								focusableIndex = 0;
								horizontalIndex += 1;
								mHandler.sendEmptyMessageDelayed(FOCUS_LISTENER, MOVE_DELAY);
							}
						}
					}
					return true;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					// Without a network connection a toast is shown instead of opening the player.
					if(SuperUtils.checkNetworkConnection(context)){
						VideoItem videoItem = movieList.get(verticalIndex).getItems().get(horizontalIndex);
						// PlayActivity gets the video through Globals.videoId, so it is set before
						// the activity starts.
						Globals.videoId = videoItem.getLink();
						Intent intent = new Intent(this, PlayActivity.class);
						startActivity(intent);
						SuperUtils.UmengStatistics(MainActivity.this, VIDEO_CLICK, "VName", videoItem.getCName());
					}else{
						Toast.makeText(this, R.string.all_content_failure, Toast.LENGTH_LONG).show();
					}
					return true;
				}
			}

		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exitApplication();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back must be pressed twice within 2000 ms to exit: a press at t=0 shows the reminder and
	 * stores t, a second press at t=1500 finishes and kills the process, while one at t=2500 only
	 * shows the reminder again.
	 */
	private void exitApplication() {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastTime) > 2000) {
			Toast.makeText(this, R.string.main_back_remind, Toast.LENGTH_SHORT).show();
			lastTime = currentTime;
		} else {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Either index may be -1: an old index of -1 skips clearing a highlight, and a new index of -1
	 * moves focus up to the member text.
	 */
	private void updateVerticalListFocus(int oldVerticalIndex, int newVerticalIndex) {
		if (oldVerticalIndex != -1) {
			HorizontalLinearLayout oldLayout = (HorizontalLinearLayout) vllContent.getChildAt(oldVerticalIndex).findViewById(
					R.id.vertical_content_list);
			moveFocus(oldLayout);
		}
		if (newVerticalIndex != -1) {
			hllContent = (HorizontalLinearLayout) vllContent.getChildAt(newVerticalIndex).findViewById(R.id.vertical_content_list);
			// The new row keeps the same column slot where it can: getFocusableIndex adjusts the
			// slot for that row, and getIndexFromPage turns it back into an absolute
			// horizontalIndex.
			focusableIndex = hllContent.getFocusableIndex(focusableIndex % 4);
			horizontalIndex = hllContent.getIndexFromPage(focusableIndex);
			horizontalCount = movieList.get(newVerticalIndex).getItems().size();
			obtainFocus();
		} else {
			Animation scaleBigAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_big);
			tvMember.startAnimation(scaleBigAnimation);
			tvMember.setFocusable(true);
			// requestFocus runs while the activity's own focus listener is still attached, so
			// onFocusChange can attach onKey before the listener below replaces it; the key
			// listener stays on the view after the swap.
			tvMember.requestFocus();
			tvMember.setSelected(true);
			tvMember.setTextColor(Color.WHITE);
			tvMember.setVisibility(View.VISIBLE);
			// Making the rows unfocusable and clearing isLinearFocus makes onKeyDown leave D-pad
			// keys alone until focusDown reverses both.
			vllContent.setFocusable(false);
			vllContent.setSelected(false);
			isLinearFocus = false;
			// From now on gaining or losing focus only scales the member text up or down.
			tvMember.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Animation scaleBigAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_scale_big);
						tvMember.startAnimation(scaleBigAnimation);
					} else {
						Animation scaleSmallAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_scale_small);
						tvMember.startAnimation(scaleSmallAnimation);
					}
				}
			});
		}
	}

	/**
	 * Shows the title and selection frame of the item at horizontalIndex in hllContent; moveFocus
	 * hides the same two views in the given row.
	 */
	private void obtainFocus() {
		hllContent.getChildAt(horizontalIndex).findViewById(R.id.horizontal_content_title).setVisibility(View.VISIBLE);
		hllContent.getChildAt(horizontalIndex).findViewById(R.id.horizontal_image_selected).setVisibility(View.VISIBLE);
	}

	private void moveFocus(HorizontalLinearLayout currentLayout) {
		currentLayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_content_title).setVisibility(View.INVISIBLE);
		currentLayout.getChildAt(horizontalIndex).findViewById(R.id.horizontal_image_selected).setVisibility(View.INVISIBLE);
	}

	@Override
	public void run() {
		// Runs on the clock thread, so the text goes to the UI through mHandler rather than being
		// set here.
		while (true) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				String date = formatter.format(new Date());
				mHandler.sendMessage(mHandler.obtainMessage(GET_TIME, date));
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// onDestroy interrupts the clock.
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		clock.interrupt();
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.setOnKeyListener(this);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			SuperUtils.playSound();
			switch (v.getId()) {
			case R.id.main_member_text:
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					// Focus returns to row 0, which is where it left from, so no old highlight
					// needs clearing.
					focusDown(tvMember, ivMember); // come back to frame location
					updateVerticalListFocus(-1, 0);
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					Intent intent = new Intent(this, MemberActivity.class);
					startActivity(intent);
					SuperUtils.UmengStatistics(activity, MEMBER_CLICK, "", "");
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
					exitApplication();
					return true;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	private void focusChange(TextView outTextView, ImageView outImageView, TextView inTextView, ImageView inImageView) {
		outTextView.setFocusable(false);
		outTextView.setSelected(false);
		outTextView.setTextColor(tvDefaultColor);
		outImageView.setVisibility(View.INVISIBLE);
		inTextView.setFocusable(true);
		inTextView.requestFocus();
		inTextView.setSelected(true);
		inTextView.setTextColor(Color.WHITE);
		inImageView.setVisibility(View.VISIBLE);
	}

	private void focusDown(TextView outTextView, ImageView outImageView) {
		outTextView.setFocusable(false);
		outTextView.setSelected(false);
		outTextView.setTextColor(tvDefaultColor);
		outImageView.setVisibility(View.INVISIBLE);
		vllContent.setFocusable(true);
		vllContent.requestFocus();
		vllContent.setSelected(true);
		isLinearFocus = true;
	}

	/**
	 * Built with no looper argument while the activity is constructed, so its messages are handled
	 * on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_TIME:
				tvTime.setText((String) msg.obj);
				break;
			case FOCUS_LISTENER:
				// The item is highlighted only if its slot is below the row's item count and its
				// view exists; for example horizontalIndex 5 gives slot 1, which needs
				// horizontalCount above 1.
				int slot = horizontalIndex % 4;
				if (slot >= 0 && slot < horizontalCount) {
					if (hllContent.getChildAt(horizontalIndex) != null) {
						obtainFocus();
					}
				}
				break;
			}
		}
	};
}
