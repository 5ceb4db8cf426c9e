/*
 * Lets the user type a redeem code, posts it to the server and, on success, shows the prize image
 * in place of the user panel. mRedeemCodeEntity is the shared state: the redeem callback sets it
 * and the prize click reads it. The prize click therefore does nothing until a redeem has
 * succeeded. A type 1 prize starts a two-step payment: the server creates an order, then the pay
 * SDK activity is opened and its result is shown as a toast. The user ID and VIP expiry are loaded
 * when a stored user ID other than "-1" exists, and again after an "order exists" result.
 */
package com.pellaria.xhb.tv.app.redeem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.OrderEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RedeemCodeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.pellaria.xhb.tv.lib.style.ResolutionUtil;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

/**
 * 兑换码兑付
 */
public class RedeemActivity extends Activity implements View.OnClickListener {

    /**
     * Built in code rather than from the layout, and made focusable so the remote's D-pad can
     * reach and click it.
     */
    private ImageView prizeImg;

    private EditText codeEdit;

    private TextView sendCode, userId, userTime, redeemTip;

    private ResolutionUtil resolution;

    private RelativeLayout active_relativeLayout;  // 激活用户UI

    /**
     * Last redeem result with code 0; it stays null until one arrives. An error reply leaves the
     * previous value in place.
     */
    private RedeemCodeEntity mRedeemCodeEntity;

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redeem);

        resolution = new ResolutionUtil(this);

        active_relativeLayout = (RelativeLayout) findViewById(R.id.active_relativeLayout);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        prizeImg = new ImageView(this);
        // The fixed ID lets onClick's switch tell the prize apart from send_code.
        prizeImg.setId(R.id.prize_img);
        prizeImg.setFocusable(true);
        // The 1000 by 500 size is passed through resolution.px2dp2pxWidth and px2dp2pxHeight
        // before use.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(1000), resolution.px2dp2pxHeight(500));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        prizeImg.setLayoutParams(params);
        rootLayout.addView(prizeImg);

        codeEdit = (EditText) findViewById(R.id.code_edit);
        sendCode = (TextView) findViewById(R.id.send_code);
        userId = (TextView) findViewById(R.id.active_user_id);
        userTime = (TextView) findViewById(R.id.active_user_time);
        redeemTip = (TextView) findViewById(R.id.redeem_tip);

        sendCode.setOnClickListener(this);
        prizeImg.setOnClickListener(this);

        // Focus starts on the code field, so remote input goes straight to code entry.
        codeEdit.requestFocus();

        // 获取用户信息
        HttpMethods.getUserInfo(this);

        // "-1" counts as no stored user, so user info is requested only for any other ID, read
        // after HttpMethods.getUserInfo(this).
        if (!HttpMethods.getUserId().equals("-1")) {
            getUserInfo();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // Trimmed first, so a code of only spaces counts as empty and shows the
                // redeem_code_un_null toast.
                String codeEditStr = codeEdit.getText().toString().trim();
                if (!codeEditStr.equals("") && codeEditStr != null) {
                    HttpMethods.getInstance().postRedeemCode(codeEditStr, new ProgressSubscriber<RedeemCodeEntity>() {
                        @Override
                        public void onNext(RedeemCodeEntity redeemCodeEntity) {
                            if (redeemCodeEntity != null) {
                                // A nonzero code shows the server's message and leaves the screen
                                // unchanged.
                                if (redeemCodeEntity.code != 0) {
                                    Toast.makeText(getApplicationContext(), redeemCodeEntity.message, Toast.LENGTH_SHORT).show();
                                } else {  // 兑换成功，显示奖品
                                    // Stored before the data check, so a success reply with null
                                    // data is kept but shows nothing.
                                    mRedeemCodeEntity = redeemCodeEntity;
                                    if (redeemCodeEntity.data != null) {
                                        // Hides the user panel and moves focus to the prize, so
                                        // the remote's OK key clicks it next.
                                        active_relativeLayout.setVisibility(View.GONE);
                                        prizeImg.setVisibility(View.VISIBLE);
                                        prizeImg.requestFocus();
                                        // Any type other than 1 gets object_redeem_tip. Type 1
                                        // keeps the default tip and is the only type payable on
                                        // click.
                                        if (redeemCodeEntity.data.type != 1) {
                                            redeemTip.setText(R.string.object_redeem_tip);
                                        }
                                        if (redeemCodeEntity.data.product != null) {
                                            ImageMethods.getInstance(getApplicationContext()).displayResize(redeemCodeEntity.data.product.image, prizeImg);
                                        }
                                        // Enlarges the prize to 1.2 times over 200 ms, giving it a
                                        // focused look.
                                        prizeImg.animate()
                                                .scaleX(1.2f)
                                                .scaleY(1.2f)
                                                .setDuration(200)
                                                .start();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), R.string.redeem_code_un_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.prize_img:
                if (mRedeemCodeEntity != null && mRedeemCodeEntity.data != null && mRedeemCodeEntity.data.product != null) {
                    // Other prize types ignore the click; product must also be non-null or nothing
                    // happens.
                    if (mRedeemCodeEntity.data.type == 1) {
                        // Sends a fixed PID, a name from the vip_pay_id resource, and the price
                        // converted with String.valueOf.
                        payForOrder(mRedeemCodeEntity.data.product.productId, "90184",
                                getString(R.string.vip_pay_id),
                                String.valueOf(mRedeemCodeEntity.data.product.price),
                                mRedeemCodeEntity.data.product.description);
                    }
                }
                break;
        }
    }

    /**
     * 付款
     *
     * @param productId 商品id
     * @param pid       当贝付款id
     * @param pName     支付名称
     * @param pPrice    支付价格
     * @param pDesc     支付描述
     */
    private void payForOrder(String productId, final String pid, final String pName, final String pPrice, final String pDesc) {
        // The order is created on the server first; the pay activity starts only once an
        // OrderEntity comes back, and a null order ends the flow silently.
        HttpMethods.getInstance().postPayCreate(productId, new ProgressSubscriber<OrderEntity>() {
            @Override
            public void onNext(OrderEntity orderEntity) {

                if (orderEntity != null) {
                    // Saves the user ID returned with the order before leaving this screen.
                    HttpMethods.setUserInfo(RedeemActivity.this, orderEntity.getUserId());

                    Intent intent = new Intent();
                    intent.setClass(RedeemActivity.this, DangBeiPayActivity.class);
                    intent.putExtra("PID", pid);
                    intent.putExtra("Pname", pName);
                    intent.putExtra("Pprice", pPrice);
                    intent.putExtra("Pdesc", pDesc);
                    intent.putExtra("Pchannel", getChannelName());
                    // The server's inner transaction ID links the payment to the order just
                    // created.
                    intent.putExtra("order", orderEntity.getInnerTransactionId());
                    // Request code 0 is the one onActivityResult checks for.
                    startActivityForResult(intent, 0);

                }
            }
        });
    }

    /**
     * For user type 1 both the ID and the expiry date are set. For other types only the ID is set,
     * and userTime keeps its earlier text.
     */
    private void getUserInfo() {
        HttpMethods.getInstance().getUserInfo(new ProgressSubscriber<UserEntity>() {
            @Override
            public void onNext(UserEntity userEntity) {
                if (userEntity != null) {
                    if (userEntity.getUserType() == 1) {  // vip用户
                        userTime.setText("到期时间:" + userEntity.getExpiresDate());
                    }
                    userId.setText("会员ID: " + userEntity.getUserId());
                }
            }
        });
    }

    /**
     * 获得渠道名称
     *
     * @return channelName
     */
    private String getChannelName() {
        PackageManager manager = getPackageManager();
        ApplicationInfo info = null;
        // Returned as is when the package lookup throws NameNotFoundException. If the
        // UMENG_CHANNEL key is absent, String.valueOf turns the null into the text "null".
        String channelName = "official";
        try {
            info = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData.get("UMENG_CHANNEL");
            channelName = String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 获取支付返回参数
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        返回的Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 支付回调时的返回参数
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int back = data.getExtras().getInt("back");
            switch (back) {
                case 0:
                    Toast.makeText(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(), R.string.order_exist, Toast.LENGTH_LONG).show();
                    // An existing order means the account may already have changed, so the user ID
                    // and expiry are reloaded.
                    getUserInfo();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), R.string.pay_ing, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The activity finishes on Back, and the key is still passed to super, whose
                // result is returned.
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
