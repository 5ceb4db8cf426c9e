/*
 * Tests the member screen against the stub server's products. It covers paying through the DangBei
 * cashier, which fails by default and succeeds when told to, and restoring a purchase. It also
 * covers the QR code that another channel shows, and the way in from the shop.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pellaria.xhb.tv.OldAppTest;
import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.constant.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends OldAppTest {

    /**
     * The year text is filled from the product list, so a non-empty text means the products have
     * arrived.
     */
    private static MemberActivity openWithProducts() {
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        waitFor(() -> text(member, R.id.activity_member_year).length() > 0);
        return member;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Enter on the selected product, then the DangBei cashier's answer back to the screen. */
    private static void pay(MemberActivity member, String pid) throws Exception {
        // Enter orders the selected product; with no key pressed before it, that is the first
        // product, the year.
        press(member, KEYCODE_ENTER);
        // peek leaves the intent in place; the next line takes it.
        waitFor(() -> shadowOf(member).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(member).getNextStartedActivityForResult().intent;
        // The cashier is started with the product's id as PID, which ties the order to the
        // selected product.
        assertEquals(pid, intent.getStringExtra("PID"));
        Activity cashier = start(intent);
        // The cashier's result code and data go back to the member screen as its activity result,
        // as the system would deliver them.
        shadowOf(member).receiveResult(intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void theCashierAnswersUnpaidSoTheYearOrderFails() throws Exception {
        MemberActivity member = openWithProducts();
        assertEquals("十二个月会员，畅看全部视频", text(member, R.id.activity_member_year));
        assertEquals("一个月会员，畅看全部视频", text(member, R.id.activity_member_month));
        // Without answerNext the cashier answers unpaid, so the year order, product 1216, ends in
        // the failure toast.
        pay(member, "1216");
        assertEquals("支付失败", toast());
        assertEquals(View.GONE, member.findViewById(R.id.activity_member_payed).getVisibility());
    }

    @Test
    public void aPaidMonthMakesAMemberWhomRestoreFindsAgain() throws Exception {
        MemberActivity member = openWithProducts();
        // One down selects the month product, 1215.
        press(member, KEYCODE_DPAD_DOWN);
        // Makes the next cashier answer paid.
        DangBeiPayActivity.answerNext(1);
        pay(member, "1215");
        waitFor(() -> member.findViewById(R.id.activity_member_payed).getVisibility() == View.VISIBLE);
        String userId = Globals.userId;
        // The server must now record the paying user as a member, userType 1.
        assertEquals("1", server.user(Long.parseLong(userId)).get("userType").getAsString());

        // Clearing the globals leaves the app with no user, as on a new start.
        Globals.userId = "-1";
        Globals.userType = 0;
        MemberActivity again = openWithProducts();
        press(again, KEYCODE_DPAD_DOWN);
        // Two downs go past the month product to the restore item.
        press(again, KEYCODE_DPAD_DOWN);
        press(again, KEYCODE_ENTER);
        waitFor(() -> again.findViewById(R.id.activity_member_payed).getVisibility() == View.VISIBLE);
        assertEquals("恢复购买成功", toast());
        // Restore must find the same user id that paid before.
        assertEquals("会员ID：" + userId, text(again, R.id.activity_member_user_id));
    }

    @Test
    public void anotherChannelPaysByQRCode() throws Exception {
        // Any channel but the cashier's gets a QR code to pay with instead of the cashier.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pellaria.xhb.tv").applicationInfo.metaData
                .putString("UMENG_CHANNEL", "other");
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        ImageView qrCode = member.findViewById(R.id.activity_member_qrcode);
        waitFor(() -> qrCode.getDrawable() != null);
        press(member, KEYCODE_DPAD_DOWN);
        press(member, KEYCODE_ENTER);
        // The stub server pays for the shown QR code and returns the user id that the payment was
        // made for.
        long userId = server.payQRCode();
        waitFor(() -> member.findViewById(R.id.activity_member_payed).getVisibility() == View.VISIBLE);
        assertEquals("会员ID：" + userId, text(member, R.id.activity_member_user_id));
        // No cashier was started on this channel.
        assertNull(shadowOf(member).getNextStartedActivityForResult());
    }

    @Test
    public void enterInTheShopOpensTheMemberScreen() throws Exception {
        // Enter on the shop screen opens the member screen.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        press(shop, KEYCODE_ENTER);
        assertEquals(MemberActivity.class.getName(), next(shop).getComponent().getClassName());
    }
}
