/*
 * Drives the order, redeem and Xiaomi pay screens against the stub server and the pay SDK classes.
 * route stores a user and opens a Small route, and start brings up the activity that the route
 * launched. When a screen launches a pay activity, pay starts that activity by hand, feeds its
 * result code and intent back through Robolectric's receiveResult and returns the toast that
 * follows. DangBeiPayActivity.answerNext chooses the next pay result. PayClient.lastRequest is
 * static, so it is cleared before every test.
 */
package com.pellaria.xhb.tv.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pay.sdk.api.core.service.PayClient;
import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.app.mipay.MiPayActivity;
import com.pellaria.xhb.tv.app.order.OrderActivity;
import com.pellaria.xhb.tv.app.redeem.R;
import com.pellaria.xhb.tv.app.redeem.RedeemActivity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import net.wequick.small.Small;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The redeem, order and Xiaomi pay screens against the stub server and the pay stand-ins. */
public class PayTest extends AppTest {
    /**
     * Ids from the shared style library, used by both the order and Xiaomi pay layouts, so one set
     * serves both screens.
     */
    private static final int MEMBER = com.pellaria.xhb.tv.lib.style.R.id.activity_order_member;
    private static final int TIME = com.pellaria.xhb.tv.lib.style.R.id.activity_order_time;
    private static final int YEAR = com.pellaria.xhb.tv.lib.style.R.id.activity_order_year;
    private static final int VALID = com.pellaria.xhb.tv.lib.style.R.id.activity_order_valid;

    @Before
    public void clearPayClient() {
        // lastRequest is a static field that outlives each test, so it is cleared here; otherwise
        // the assertNull in miPayRefusesMoreThanThirteenMonths and the non-null waits could see a
        // request left by an earlier test.
        PayClient.lastRequest = null;
    }

    /** Opens a route with the given user stored, as the home screen's buttons do. */
    private static Activity route(String uri, String userId) throws Exception {
        // The user is stored before the route opens, so the opened screen reads it during
        // creation. getNextStartedActivity also removes the intent from the queue, so later peeks
        // see only what the screen itself starts.
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), userId);
        Small.openUri(uri, RuntimeEnvironment.getApplication());
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's fragment holds the products that the server sent. */
    private static void waitForProducts(Activity activity, int fragmentId) throws Exception {
        // Throws NoSuchFieldException if the fragment class has no field named products. The
        // lambda cannot throw checked exceptions, so IllegalAccessException is rethrown as
        // AssertionError.
        Fragment fragment = activity.getFragmentManager().findFragmentById(fragmentId);
        Field products = fragment.getClass().getDeclaredField("products");
        products.setAccessible(true);
        waitFor(() -> {
            try {
                return products.get(fragment) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String toastAfter(Runnable action) {
        // The reset comes first, so a toast left by an earlier step is not taken as this action's
        // result.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the pay screen that the activity opens, runs it and hands its result back. */
    private static String pay(Activity activity) throws Exception {
        // The same request intent is handed to receiveResult, which lets Robolectric match it to
        // the request code the activity started it with.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = next(activity);
        Activity payScreen = start(request);
        return toastAfter(() -> shadowOf(activity).receiveResult(request,
                shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent()));
    }

    @Test
    public void orderShowsUserAndAnItemPaysForANewOrder() throws Exception {
        Activity order = route("order", "10003");
        assertEquals(OrderActivity.class, order.getClass());
        waitFor(() -> !text(order, MEMBER).isEmpty());
        // The member label is filled first, so once it is non-empty the time label can be read as
        // well.
        assertEquals("尚未开通会员", text(order, TIME));

        waitForProducts(order, com.pellaria.xhb.tv.app.order.R.id.order_content_fragment);
        // Clicking the year item only after the products are loaded makes sure the click has a
        // product to pay for.
        click(order, YEAR);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent request = shadowOf(order).peekNextStartedActivity();
        assertEquals(DangBeiPayActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(Arrays.asList("1216", "十二个月会员", "299.9", "dangbei", "XHB00000001"),
                Arrays.asList(request.getStringExtra("PID"), request.getStringExtra("Pname"),
                        request.getStringExtra("Pprice"), request.getStringExtra("Pchannel"),
                        request.getStringExtra("order")));
        // billing answers unpaid
        assertEquals("支付失败", pay(order));
        assertEquals("会员ID：10003", text(order, MEMBER));
    }

    @Test
    public void orderPayResultsShowTheirToasts() throws Exception {
        Activity order = route("order", "10003");
        // Indexed by the pay result code; index 2 is null and is never used, because the loop
        // passes only 0, 1 and 3.
        String[] toasts = {"订单生成失败", "支付成功，会员已开通", null, "已取消支付"};
        waitForProducts(order, com.pellaria.xhb.tv.app.order.R.id.order_content_fragment);
        for (int back : new int[]{0, 1, 3}) {
            click(order, YEAR);
            // answerNext is called after the click but before pay starts the pay screen, so it
            // sets the result of exactly this round.
            DangBeiPayActivity.answerNext(back);
            assertEquals(toasts[back], pay(order));
        }
    }

    @Test
    public void orderRestoreShowsTheUser() throws Exception {
        Activity order = route("order", "10001");
        // Restoring needs no pay screen: the click alone shows the toast and refills both labels
        // from the server, for example an expiry of 2099-12-31 for user 10001.
        assertEquals("已恢复购买记录", toastAfter(() -> click(order, VALID)));
        assertEquals(Arrays.asList("会员ID：10001", "会员到期：2099-12-31"), Arrays.asList(text(order, MEMBER), text(order, TIME)));
    }

    @Test
    public void redeemShowsUserAndRefusesEmptyOrUsedCodes() throws Exception {
        Activity redeem = route("redeem", "10001");
        assertEquals(RedeemActivity.class, redeem.getClass());
        waitFor(() -> !text(redeem, R.id.active_user_id).isEmpty());
        assertEquals("会员ID: 10001", text(redeem, R.id.active_user_id));
        assertEquals("到期时间:2099-12-31 23:59:59", text(redeem, R.id.active_user_time));

        // Sending with an empty code field gives a toast without any request; a used code gives a
        // different toast and leaves the input layout visible.
        assertEquals("请输入兑换码", toastAfter(() -> click(redeem, R.id.send_code)));
        ((TextView) redeem.findViewById(R.id.code_edit)).setText("VIPUSED01");
        assertEquals("兑换码已被使用", toastAfter(() -> click(redeem, R.id.send_code)));
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.active_relativeLayout).getVisibility());
    }

    @Test
    public void redeemObjectPrizeShowsItsTip() throws Exception {
        Activity redeem = route("redeem", "10003");
        ((TextView) redeem.findViewById(R.id.code_edit)).setText("GIFTBOOK1");
        // The object prize hides the input layout and fills the tip, and clicking the prize image
        // then starts no activity.
        click(redeem, R.id.send_code);
        waitFor(() -> !text(redeem, R.id.redeem_tip).isEmpty());
        assertEquals("兑换成功，奖品将尽快寄出", text(redeem, R.id.redeem_tip));
        assertEquals(View.GONE, redeem.findViewById(R.id.active_relativeLayout).getVisibility());
        click(redeem, R.id.prize_img);
        assertNull(next(redeem));

        Activity noPrize = route("redeem", "10003");
        ((TextView) noPrize.findViewById(R.id.code_edit)).setText("THANKYOU1");
        // Reset by hand instead of toastAfter, because this code must end with no toast at all;
        // the hidden layout is what the test waits for.
        ShadowToast.reset();
        click(noPrize, R.id.send_code);
        waitFor(() -> noPrize.findViewById(R.id.active_relativeLayout).getVisibility() == View.GONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(noPrize, R.id.prize_img);
        assertNull(next(noPrize));
    }

    @Test
    public void redeemMembershipPrizePaysAndEachResultShowsItsToast() throws Exception {
        // Uses user "-1", and the membership prize leaves the tip empty.
        Activity redeem = route("redeem", "-1");
        ((TextView) redeem.findViewById(R.id.code_edit)).setText("VIP30DAYS");
        click(redeem, R.id.send_code);
        waitFor(() -> redeem.findViewById(R.id.active_relativeLayout).getVisibility() == View.GONE);
        assertEquals("", text(redeem, R.id.redeem_tip));

        String[] toasts = {"支付成功", "订单已存在", "支付失败", "正在支付"};
        // Rounds run in the order 2, 0, 3, 1, and each checks toasts[back]. Result 2 gets no
        // answerNext, so the first round also proves that the default answer is the failed
        // payment.
        for (int back : new int[]{2, 0, 3, 1}) {
            click(redeem, R.id.prize_img);
            waitFor(() -> shadowOf(redeem).peekNextStartedActivity() != null);
            Intent request = shadowOf(redeem).peekNextStartedActivity();
            assertEquals(Arrays.asList("90184", "小伙伴会员", "30.0"), Arrays.asList(request.getStringExtra("PID"),
                    request.getStringExtra("Pname"), request.getStringExtra("Pprice")));
            if (back != 2) {
                DangBeiPayActivity.answerNext(back);
            }
            assertEquals(toasts[back], pay(redeem));
        }
        // the order created a user, and "order exists" shows it
        waitFor(() -> text(redeem, R.id.active_user_id).equals("会员ID: 10004"));
    }

    @Test
    public void miPayShowsUserAndPaysThroughPayClient() throws Exception {
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10003");
        // The Xiaomi screen is started from an explicit intent, so the user is stored by hand
        // first, as route would do.
        Activity miPay = start(new Intent(RuntimeEnvironment.getApplication(), MiPayActivity.class));
        waitFor(() -> !text(miPay, MEMBER).isEmpty());
        assertEquals(Arrays.asList("小米账号会员ID：10003", "还不是会员"), Arrays.asList(text(miPay, MEMBER), text(miPay, TIME)));

        waitForProducts(miPay, com.pellaria.xhb.tv.app.mipay.R.id.mipay_content_fragment);
        click(miPay, YEAR);
        waitFor(() -> PayClient.lastRequest != null);
        // The request is one string of order number, product name and an amount of 29990; it
        // reaches PayClient without any pay screen being started.
        assertEquals("XHB00000001 三个月会员 29990", PayClient.lastRequest);
        assertEquals("购买记录已恢复", toastAfter(() -> click(miPay, VALID)));
    }

    @Test
    public void miPayRefusesMoreThanThirteenMonths() throws Exception {
        HttpMethods.setUserInfo(RuntimeEnvironment.getApplication(), "10001");
        Activity miPay = start(new Intent(RuntimeEnvironment.getApplication(), MiPayActivity.class));
        waitFor(() -> !text(miPay, MEMBER).isEmpty());
        waitForProducts(miPay, com.pellaria.xhb.tv.app.mipay.R.id.mipay_content_fragment);
        // User 10001 is refused, and the null lastRequest shows that no pay request went out.
        assertEquals("会员时长最多十三个月，请临近到期再购买", toastAfter(() -> click(miPay, YEAR)));
        assertNull(PayClient.lastRequest);
        // 45 days left is one whole month: twelve more make thirteen, which is allowed
        XHBConstant.expiresTime = System.currentTimeMillis() + 45 * 24 * 3600 * 1000L;
        click(miPay, YEAR);
        waitFor(() -> PayClient.lastRequest != null);
    }
}
