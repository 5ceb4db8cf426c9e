/*
 * Shows a TV membership screen that either displays a signed-in member's details or runs one of
 * two purchase flows, chosen by the UMENG_CHANNEL manifest value. For the "dangbei" channel it
 * loads two products and lets the remote's up and down keys move a highlight over the year, month
 * and restore rows. On Enter it creates an order and opens the DangBei cashier, and a successful
 * result from the cashier is then validated with the server. For other channels it requests a QR
 * code, downloads the image on a worker thread and hands the bitmap to the main-thread handler,
 * while it asks the server to validate the code and retries on failure. Both validations end in
 * checkUserInfo, which fills the shared Globals, saves them through SuperUtils and redraws through
 * showUserInfo.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.bean.CheckAll;
import com.pellaria.xhb.tv.bean.OrderAll;
import com.pellaria.xhb.tv.bean.ProductAll;
import com.pellaria.xhb.tv.bean.QRCodeAll;
import com.pellaria.xhb.tv.bean.UserAll;
import com.pellaria.xhb.tv.bean.ValidAll;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.http.RestManager;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MemberActivity extends CommentActivity {

    /**
     * getUrlImage's worker thread uses this message code to hand a decoded QR bitmap to mHandler.
     */
    private static final int GET_CODE_SUCCESS = 300;
    private Activity activity;
    private LinearLayout llDangBei, llNormal;
    private TextView tvUserId;
    private TextView tvUserName;
    private TextView tvEndTime;
    private ImageView ivQRCode, ivCheck;
    private RelativeLayout rlNoPay;
    private RelativeLayout rlPayed;
    private TextView tvMonth;
    private TextView tvYear;
    /**
     * True only when the channel name is exactly "dangbei". It picks the visible layout and which
     * views get bound, and it decides whether key presses drive the cashier rows.
     */
    private boolean isDangBei;
    /**
     * getProducts fills these from the first and second entries of the product list. getPayOrder
     * sends them, so they stay null until that request succeeds.
     */
    private String monthId, yearId;
    /**
     * Retry budget for failed alipayValid requests, kept for the activity's whole life. Each
     * failure decrements it and retries: the tenth failure takes it from 1 to 0 and still retries,
     * and the eleventh finds 0 and stops without any message.
     */
    private int count = 10;
    /**
     * getPayOrder sets this before the cashier opens, and sendPayValid reads it when the cashier
     * reports success.
     */
    private String orderId;
    private boolean isFocused = true; // 判断键盘事件是否响应的标志
    /**
     * Selected cashier row: 1 is the year plan, 2 the month plan and 3 restore. onKeyDown keeps it
     * within 1 to 3.
     */
    private int position = 1; // 当前选中项
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and handleMessage runs where views may be touched.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CODE_SUCCESS:
                    // A null bitmap is skipped, so the QR view keeps what it already showed.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        ivQRCode.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        activity = this;
        initLayout();
    }

    @Override
    protected void initLayout() {
        // getChannelName can return null, which TextUtils.equals treats as not equal, so any
        // channel other than "dangbei" uses the QR-code flow.
        isDangBei = TextUtils.equals(getChannelName(), "dangbei");
        llDangBei = (LinearLayout) findViewById(R.id.activity_member_dangbei);
        llNormal = (LinearLayout) findViewById(R.id.activity_member_normal);
        ivCheck = (ImageView) findViewById(R.id.activity_member_check);
        rlNoPay = (RelativeLayout) findViewById(R.id.activity_member_no_pay);
        rlPayed = (RelativeLayout) findViewById(R.id.activity_member_payed);
        tvUserId = (TextView) findViewById(R.id.activity_member_user_id);
        tvUserName = (TextView) findViewById(R.id.activity_member_user_name);
        tvEndTime = (TextView) findViewById(R.id.activity_member_end_time);
        // Only the chosen flow's views are bound and the other flow's fields stay null. For this
        // reason onKeyDown and changeSelect work only in the cashier flow.
        if (isDangBei) {
            tvMonth = (TextView) findViewById(R.id.activity_member_month);
            tvYear = (TextView) findViewById(R.id.activity_member_year);
            llDangBei.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.GONE);
        } else {
            ivQRCode = (ImageView) findViewById(R.id.activity_member_qrcode);
            llNormal.setVisibility(View.VISIBLE);
            llDangBei.setVisibility(View.GONE);
        }
        // "-1" is the id SplashActivity falls back to when none is stored, so this branch starts a
        // purchase flow for a viewer with no account. Any other id goes to showUserInfo, which
        // restarts a flow itself for non-members.
        if ("-1".equals(Globals.userId)) {
            if (isDangBei) {
                getProducts();
            } else {
                getQRCode();
            }
        } else {
            showUserInfo();
        }
    }

    /**
     * 获取商品列表
     */
    private void getProducts() {
        RestManager.getInstance().getAccess().getProducts(Globals.appVersion, Globals.width, Globals.height, "0001",
                Globals.macAddress, "5", "vts", Globals.userId, new Callback<ProductAll>() {
                    @Override
                    public void success(ProductAll productAll, Response response) {
                        if (productAll != null) {
                            if ("1".equals(productAll.getHeader().getStatus())) {
                                // Index 0 is taken as the month plan and index 1 as the year plan,
                                // so the labels and ids depend on the order the server returns.
                                tvMonth.setText(productAll.getBody().get(0).getRemark());
                                tvYear.setText(productAll.getBody().get(1).getRemark());
                                monthId = productAll.getBody().get(0).getProductId();
                                yearId = productAll.getBody().get(1).getProductId();
                            } else {
                                Log.d("getProducts", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 获取渠道名称
     */
    private String getChannelName() {
        // Returns the manifest meta-data value UMENG_CHANNEL as text, or null when the package
        // lookup fails.
        String name = null;
        PackageManager pm = this.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf gives the text form of a non-string meta-data value, such as a
            // number.
            name = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取二维码
     */
    private void getQRCode() {

        RestManager.getInstance().getAccess().getQRCode(Globals.appVersion, Globals.width, Globals.height, "0001",
                Globals.macAddress, "5", "vts", Globals.userId, new Callback<QRCodeAll>() {
                    @Override
                    public void success(QRCodeAll qrCodeAll, Response response) {
                        if (qrCodeAll != null) {
                            if ("1".equals(qrCodeAll.getHeader().getStatus())) {
                                // The QR text and its image URL come from the same response. The
                                // image is shown to the viewer while the text is sent for
                                // validation at once.
                                String qrcode = qrCodeAll.getBody().getQrCode();
                                getUrlImage(qrCodeAll.getBody().getImgUrl());
                                alipayValid(qrcode);
                            } else {
                                Log.d("getQRCode", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.member_qr_code_fail, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 支付宝二维码校验
     */
    private void alipayValid(final String qrcode) {

        RestManager.getInstance().getAccess().sendQRCodeValid(Globals.appVersion, Globals.width, Globals.height,
                "0001", Globals.macAddress, "5", "vts", qrcode, new Callback<ValidAll>() {
                    @Override
                    public void success(ValidAll validAll, Response response) {
                        if (validAll != null) {
                            if ("1".equals(validAll.getHeader().getStatus())) {
                                // A successful validation supplies the user id that checkUserInfo
                                // looks up next, replacing the "-1" placeholder.
                                Globals.userId = validAll.getBody().getUserId();
                                Toast.makeText(activity, R.string.member_valid_success, Toast.LENGTH_LONG).show();
                                checkUserInfo();
                            } else {
                                Log.d("sendQRCodeValid", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (count != 0) {
                            count--;
                            alipayValid(qrcode);
                        }
                    }
                });
    }

    /**
     * 根据id获取用户信息
     */
    private void checkUserInfo() {
        RestManager.getInstance().getAccess().getUserInfo(Globals.userId, Globals.appVersion, Globals.width, Globals.height,
                "0001", Globals.macAddress, "5", "vts", new Callback<UserAll>() {
                    @Override
                    public void success(UserAll userAll, Response response) {
                        if (userAll != null) {
                            if ("1".equals(userAll.getHeader().getStatus())) {
                                // The type is parsed only when it is present, so an empty type
                                // leaves the earlier Globals.userType in place.
                                if (!TextUtils.isEmpty(userAll.getBody().getUser().getUserInfo().getType())) {
                                    Globals.userType = Integer.parseInt(userAll.getBody().getUser().getUserInfo()
                                            .getType());
                                }

                                // Globals are overwritten first so the SuperUtils calls save the
                                // new values and showUserInfo reads them.
                                Globals.userId = userAll.getBody().getUser().getId();
                                Globals.userName = userAll.getBody().getUser().getEmail();
                                Globals.expiresTime = userAll.getBody().getUser().getExpiredDate();
                                SuperUtils.saveUserName(activity, Globals.userName);
                                SuperUtils.saveUserId(activity, Globals.userId, Globals.userType);
                                showUserInfo();
                            } else {
                                Log.d("getUserInfo", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.member_user_info_fail, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 显示会员信息和续费界面
     */
    private void showUserInfo() {
        // User type 1 counts as a paid member, and every other value shows the purchase panel.
        if (Globals.userType == 1) {
            tvUserId.setText(ResMethods.getInstance().getString(R.string.member_user_id, Globals.userId));
            tvUserName.setText(ResMethods.getInstance().getString(R.string.member_user_name, Globals.userName));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // expiresTime holds epoch milliseconds as text. For example, "86400000" formats to one
            // day after the epoch in the device time zone.
            if (!TextUtils.isEmpty(Globals.expiresTime)) {
                String date = sdf.format(new Date(Long.parseLong(Globals.expiresTime)));
                tvEndTime.setText(ResMethods.getInstance().getString(R.string.member_end_time, date));
            } else {
                // Without expiresTime, expiresDate (set by payRestore) is read with the same
                // yyyy-MM-dd HH:mm:ss pattern and shown as it is. Its millisecond value is stored
                // in expiresTime so later calls take the first branch, and a parse failure leaves
                // expiresTime unchanged.
                try {
                    Globals.expiresTime = String.valueOf((sdf.parse(Globals.expiresDate).getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvEndTime.setText(ResMethods.getInstance().getString(R.string.member_end_time, Globals.expiresDate));
            }
            rlNoPay.setVisibility(View.GONE);
            rlPayed.setVisibility(View.VISIBLE);
        } else {
            // A non-member starts the channel's purchase flow again, so the rows or the QR code
            // are loaded fresh.
            if (isDangBei) {
                getProducts();
            } else {
                getQRCode();
            }
            rlPayed.setVisibility(View.GONE);
            rlNoPay.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.member_repeat_buy, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 加载二维码
     */
    private void getUrlImage(final String imagePath) {
        // The download runs on a new thread because Android forbids network access on the main
        // thread. The bitmap goes back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL(imagePath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("GET");
                    // Only an HTTP 200 response is decoded. Any other code, or any exception,
                    // leaves the QR view unchanged.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();// 获取输入流
                        Bitmap bitmap = BitmapFactory.decodeStream(is); // 根据输入流解析出一个bitmap对象
                        if (bitmap != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = GET_CODE_SUCCESS;
                            message.obj = bitmap;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is opened only on the 200 path and is closed here whether or not
                    // decoding worked.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The rows below belong to the cashier flow; the QR-code flow binds neither tvMonth nor
        // tvYear and loads no product ids.
        if (!isDangBei) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down move the highlight only within rows 1 to 3, so pressing up on the
                // year row does nothing.
                if (position > 1) {
                    position--;
                    changeSelect();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (position < 3) {
                    position++;
                    changeSelect();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // 处理键盘Enter事件
                if (isFocused) {
                    switch (position) {
                        case 1:
                            // Row 1 buys the year product and row 2 the month product. Each choice
                            // first creates an order on the server.
                            getPayOrder(yearId, "1216");
                            break;
                        case 2:
                            getPayOrder(monthId, "1215");
                            break;
                        case 3:
                            payRestore();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 得到支付订单
     */
    private void getPayOrder(String productId, final String pid) {

        RestManager.getInstance().getAccess().getPayOrder(Globals.appVersion, Globals.width, Globals.height, "0001",
                Globals.macAddress, "5", "vts", Globals.userId, productId, new Callback<OrderAll>() {
                    @Override
                    public void success(OrderAll orderAll, Response response) {
                        if (orderAll != null) {
                            if ("1".equals(orderAll.getHeader().getStatus())) {
                                // Kept in a field because the cashier's result arrives later, in
                                // onActivityResult, and sendPayValid needs this id.
                                orderId = orderAll.getBody().getOrderId();
                                // 组装跳转参数并跳转至当贝收银台
                                Intent intent = new Intent(activity, DangBeiPayActivity.class);
                                Bundle bundle = new Bundle();
                                // 必传参数
                                intent.putExtra("PID", pid);// 支付id（1216：包年，1215：包月）
                                intent.putExtra("order", orderId);// 订单号
                                // 可选参数
                                intent.putExtras(bundle);
                                // onActivityResult matches request code 0 to recognise the
                                // cashier's reply.
                                startActivityForResult(intent, 0);
                            } else {
                                Log.d("getPayOrder", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 改变选项状态
     */
    private void changeSelect() {
        // clearFocus resets all three rows before one is highlighted, so exactly one row looks
        // selected.
        switch (position) {
            case 1:
                clearFocus();
                tvYear.setBackgroundResource(R.drawable.payment_button_select);
                isFocused = true;
                break;
            case 2:
                clearFocus();
                tvMonth.setBackgroundResource(R.drawable.payment_button_select);
                isFocused = true;
                break;
            case 3:
                clearFocus();
                ivCheck.setBackgroundResource(R.drawable.pay_checked_img);
                isFocused = true;
                break;
        }
    }

    private void clearFocus() {
        ivCheck.setBackgroundResource(R.drawable.pay_check_img);
        tvMonth.setBackgroundResource(R.drawable.payment_button_normal);
        tvYear.setBackgroundResource(R.drawable.payment_button_normal);
    }

    /**
     * 恢复付款
     */
    private void payRestore() {

        // Unlike the other requests, this check sends no user id. The server's reply supplies the
        // id, email, type and expiry date.
        RestManager.getInstance().getAccess().getPayCheck(Globals.appVersion, Globals.width, Globals.height, "0001",
                Globals.macAddress, "5", "vts", new Callback<CheckAll>() {
                    @Override
                    public void success(CheckAll checkAll, Response response) {
                        if (checkAll != null) {
                            if ("1".equals(checkAll.getHeader().getStatus())) {
                                Globals.userName = checkAll.getBody().getEmail();
                                Globals.userId = checkAll.getBody().getUserId();
                                if (!TextUtils.isEmpty(checkAll.getBody().getUserType())) {
                                    Globals.userType = Integer.parseInt(checkAll.getBody().getUserType());
                                }
                                // Only expiresDate is updated here. showUserInfo uses it only when
                                // expiresTime is empty.
                                Globals.expiresDate = checkAll.getBody().getExpiresDate();
                                SuperUtils.saveUserName(activity, Globals.userName);
                                SuperUtils.saveUserId(activity, Globals.userId, Globals.userType);
                                Toast.makeText(activity, R.string.member_check_success, Toast.LENGTH_LONG).show();
                                showUserInfo();
                            } else {
                                Log.d("getPayCheck", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.member_check_fail, Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cashier's request code combined with RESULT_OK is handled, and any other result
        // is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The cashier reports its outcome in the integer extra "back", and values other than 1
            // and 2 are ignored.
            int backCode = data.getExtras().getInt("back");
            switch (backCode) {
                case 1: // 支付成功
                    sendPayValid();
                    break;
                case 2:// 支付失败
                    Toast.makeText(activity, R.string.member_valid_failure, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 当贝支付校验
     */
    private void sendPayValid() {

        // Sends the order id stored by getPayOrder. On success, the same checkUserInfo path used
        // by the QR flow refreshes and shows the membership.
        RestManager.getInstance().getAccess().sendPayValid(Globals.appVersion, Globals.width, Globals.height, "0001",
                Globals.macAddress, "5", "vts", Globals.userId, orderId, "1", "0", new Callback<ValidAll>() {
                    @Override
                    public void success(ValidAll validAll, Response response) {
                        if (validAll != null) {
                            if ("1".equals(validAll.getHeader().getStatus())) {
                                Globals.userId = validAll.getBody().getUserId();
                                Toast.makeText(activity, R.string.member_valid_success, Toast.LENGTH_LONG).show();
                                checkUserInfo();
                            } else {
                                Log.d("sendPayValid", ResMethods.getInstance().getString(R.string.all_receiver_failure));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(activity, R.string.member_valid_failure, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
