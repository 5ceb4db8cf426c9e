/*
 * Drives the main screen under Robolectric. Each test reaches MainActivity through LaunchActivity,
 * waits for the row list to get its adapter and takes the storage permission request off the
 * started-activity queue. The tests then check what the server's data puts on screen, which
 * intents clicks and keys start, how a stored member is loaded, and how upgrade answers produce
 * patch files, the bundle list and a downloaded APK. The helpers row, list and clickAndRoute work
 * together: scroll the outer RecyclerView to a row, take the horizontal list out of it, click a
 * card and read the Small route back from the started intent's small.uri extra.
 */
package com.pellaria.xhb.tv.app.main;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.xhb.tv.AppTest;
import com.pellaria.xhb.tv.LaunchActivity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

import net.wequick.small.Small;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Builds and sets up LaunchActivity, then starts the activity it launched and uses it as
     * MainActivity. The last next(home) removes the permission intent from the queue, so the
     * tests' own next(home) calls see only the intents their clicks start.
     */
    private MainActivity home() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MainActivity home = start(next(launcher));
        RecyclerView rows = home.findViewById(R.id.main_content_list);
        // The adapter is set only once the home data has arrived; looking up rows before that
        // would find none.
        waitFor(() -> rows.getAdapter() != null);
        // the storage permission request goes first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(home).getAction());
        return home;
    }

    private static RecyclerView rows(Activity home) {
        return home.findViewById(R.id.main_content_list);
    }

    static View row(RecyclerView rows, int position) {
        // scrollToPosition only asks for the row, and the layout pass that binds it runs later, so
        // findViewByPosition is polled until the view exists.
        rows.scrollToPosition(position);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    static RecyclerView list(RecyclerView rows, int position) {
        View row = row(rows, position);
        // A row that is itself a RecyclerView is the list; PlayTest casts the first row the same
        // way. Any other row is a ViewGroup whose second child is taken as the list, after the
        // title child that texts reads first.
        return row instanceof RecyclerView ? (RecyclerView) row : (RecyclerView) ((ViewGroup) row).getChildAt(1);
    }

    private static String clickAndRoute(Activity home, int row, int item) {
        RecyclerView list = list(rows(home), row);
        // Waiting until the list has more children than the index keeps getChildAt(item) from
        // returning null.
        waitFor(() -> list.getChildCount() > item);
        list.getChildAt(item).performClick();
        Intent[] started = new Intent[1];
        // The click may route later than it returns, so next(home) is polled until an intent
        // appears. The one-element array lets the lambda hand that intent out.
        waitFor(() -> (started[0] = next(home)) != null);
        // The route is URI-decoded so the tests can compare the Chinese parameters as written.
        return android.net.Uri.decode(started[0].getStringExtra("small.uri"));
    }

    @Test
    public void launcherOpensHomeWithEveryRowOfTheServer() throws Exception {
        MainActivity home = home();
        RecyclerView rows = rows(home);
        // characters, categories, the recommend block, then the data's four sections
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(3, list(rows, 0).getAdapter().getItemCount());
        assertEquals(5, list(rows, 1).getAdapter().getItemCount());
        assertEquals("观看记录", texts(row(rows, 1)).get(0));
        // The leading spaces in the two tab labels are part of the expected text.
        assertEquals(Arrays.asList("本周推荐", " 儿歌", " 英语启蒙"), texts(row(rows, 2)));
        assertEquals("儿歌", texts(row(rows, 3)).get(0));
        assertEquals(2, list(rows, 3).getAdapter().getItemCount());
        assertEquals("睡前故事", texts(row(rows, 6)).get(0));

        // badges: the free song videos have no VIP badge, the paid cartoons have one; the English
        // course's second video is English only
        View free = list(rows, 3).getChildAt(0);
        assertEquals(View.INVISIBLE, free.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_member).getVisibility());
        RecyclerView cartoons = list(rows, 4);
        assertEquals(View.VISIBLE, cartoons.getChildAt(0).findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_member).getVisibility());
        ImageView language = list(rows, 5).getChildAt(1).findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_language);
        // getCreatedFromResId checks which drawable resource the language badge was set from, not
        // only that it is shown.
        assertEquals(0x79030003, shadowOf(language.getDrawable()).getCreatedFromResId());
        // covers come from the server's image urls
        ImageView cover = free.findViewById(com.pellaria.xhb.tv.lib.style.R.id.card_view_section_image);
        // The cover image arrives asynchronously, so the test only waits for some drawable to be
        // set.
        waitFor(() -> cover.getDrawable() != null);
    }

    @Test
    public void rowClicksOpenTheirRoutes() throws Exception {
        MainActivity home = home();
        // After url= the route carries the server address, whose port can change from run to run,
        // so only the prefix and the suffix are compared.
        String character = clickAndRoute(home, 0, 0);
        assertTrue(character, character.startsWith("play?firstPosition=0&series=小熊唱唱&secondPosition=0&id=111&name=你好歌&url=127.0.0.1:"));
        assertTrue(character, character.endsWith("&favour=0&language=2&type=2&position=0&title=小熊波波&cid=1&from=0"));
        // Card 1 of the recommend block routes with from=1, while the character card gives from=0.
        // Its id and url are left out of the comparison.
        String recommend = clickAndRoute(home, 2, 1);
        assertTrue(recommend, recommend.startsWith("play?firstPosition=0&series=英语启蒙&secondPosition=0&id="));
        assertTrue(recommend, recommend.endsWith("&title=英语启蒙&cid=3&from=1"));
        // In the history row, card 0 opens the record route and card 1 a category route with its
        // id and name.
        assertEquals("record", clickAndRoute(home, 1, 0));
        assertEquals("category?id=1&name=儿歌", clickAndRoute(home, 1, 1));
        // A paid cartoon card opens the detail route with only its id.
        assertEquals("detail?id=2", clickAndRoute(home, 4, 0));
    }

    @Test
    public void topButtonsOpenRedeemAndOrderWhileFeedbackHasNoScreen() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.main_latest_activity).performClick();
        assertEquals("redeem", next(home).getStringExtra("small.uri"));
        home.findViewById(R.id.main_order_member).performClick();
        assertEquals("order", next(home).getStringExtra("small.uri"));
        // The account centre button starts no activity, so next returns null. Feedback is checked
        // directly: Small.openUri answers false for this route.
        home.findViewById(R.id.main_account_center).performClick();
        assertNull(next(home));
        assertFalse(Small.openUri("feedback", home));
    }

    private static boolean key(Activity activity, int keyCode, int repeat) {
        // Calls onKeyDown directly rather than dispatching, so the return value shows whether
        // MainActivity handled the key. The last constructor argument is the repeat count.
        return activity.onKeyDown(keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat));
    }

    @Test
    public void keysMoveBetweenTopRowAndListAndBackTwiceExits() throws Exception {
        MainActivity home = home();
        View top = home.findViewById(R.id.main_latest_activity);
        assertTrue(top.isFocused());
        assertTrue(key(home, KeyEvent.KEYCODE_DPAD_DOWN, 0));
        // Handling DOWN makes the top button unfocusable; UP on the first row gives its
        // focusability back further down.
        assertFalse(top.isFocusable());

        // on the last row, DOWN tells the user that the list ends
        RecyclerView rows = rows(home);
        // Row 6 is the last of the seven rows.
        list(rows, 6).getChildAt(0).requestFocus();
        key(home, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        assertEquals(home.getString(R.string.main_scroll_bottom), ShadowToast.getTextOfLatestToast());

        // UP on the first row gives the top row its focus back
        list(rows, 0).getChildAt(0).requestFocus();
        key(home, KeyEvent.KEYCODE_DPAD_UP, 0);
        assertTrue(top.isFocusable());
        assertTrue(top.isFocused());

        // A repeated RIGHT key, with repeat count 1, is also reported as handled.
        assertTrue(key(home, KeyEvent.KEYCODE_DPAD_RIGHT, 1));

        // The first BACK is handled and only shows the confirm toast; the second finishes the
        // activity.
        assertTrue(key(home, KeyEvent.KEYCODE_BACK, 0));
        assertEquals(home.getString(R.string.main_confirm_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        key(home, KeyEvent.KEYCODE_BACK, 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storedMemberIsLoadedAndPermissionAnswersAreToasted() throws Exception {
        // The user id is stored before home starts, so the started home has a member to load. The
        // paid flag and expiry time are static fields in XHBConstant, so waitFor polls until the
        // background load has written them.
        HttpMethods.setUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), "10001");
        MainActivity home = home();
        waitFor(() -> XHBConstant.userPayed == 1);
        assertEquals(XHBUtils.formatTime("2099-12-31 23:59:59"), XHBConstant.expiresTime);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A granted result toasts success. An empty result array, as Android delivers for a
        // cancelled request, toasts the error.
        home.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(home.getString(R.string.main_request_permission_success), ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(0, permissions, new int[0]);
        assertEquals(home.getString(R.string.main_request_permission_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeWithoutApkUpdatesTheBundleListAndPatchesTheNewerParts() throws Exception {
        MainActivity home = home();
        File patch = Small.getBundle("com.pellaria.xhb.tv.app.main").getPatchFile();
        // The upgrade writes the main bundle's downloaded patch to a file named like Small's patch
        // file plus .ready.
        File ready = new File(patch.getPath() + ".ready");
        waitFor(ready::exists);
        assertTrue(ready.length() > 0);
        assertTrue(new File(home.getFilesDir(), "bundle.json").exists());
        // Only the main bundle is expected to get a patch; no .ready file appears for the detail
        // bundle in the same folder.
        assertFalse(new File(patch.getParentFile(), "com.pellaria.xhb.tv.app.detail.apk.ready").exists());
    }

    @Test
    public void aPatchThatCannotBeDownloadedIsNotApplied() throws Exception {
        File patch = Small.getBundle("com.pellaria.xhb.tv.app.main").getPatchFile();
        File ready = new File(patch.getPath() + ".ready");
        // a folder in the patch's place: the download can't write it
        assertTrue(patch.mkdirs());
        MainActivity home = home();
        // bundle.json appearing shows that the upgrade answer was handled. The one-second sleep
        // gives the failing download time to finish before the test checks that no .ready file
        // exists.
        waitFor(() -> new File(home.getFilesDir(), "bundle.json").exists());
        Thread.sleep(1000);
        assertFalse(ready.exists());
    }

    @Test
    public void withoutExternalStorageTheApkUpgradeIsLeft() throws Exception {
        // With external storage unmounted, the APK upgrade is expected to be skipped without any
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        server.upgrade().addProperty("apkUrl", "files/bundles/com.pellaria.xhb.tv.app.main.apk");
        // Clears earlier toasts so that only one shown during this start could make
        // getTextOfLatestToast non-null.
        ShadowToast.reset();
        home();
        long end = System.currentTimeMillis() + 1000;
        // Polls for one second of wall time, giving a toast the chance to appear before the null
        // check.
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeWithApkDownloadsItAndOffersItOnTheNextStart() throws Exception {
        server.upgrade().addProperty("apkUrl", "files/bundles/com.pellaria.xhb.tv.app.main.apk");
        // The file the APK download is expected to write under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "xhb/xhb.apk");
        MainActivity first = home();
        // upgradeComplete in the xhb_data_upgrade preferences turns true once the download has
        // finished. The first start only downloads and shows no dialog.
        waitFor(() -> first.getSharedPreferences("xhb_data_upgrade", 0).getBoolean("upgradeComplete", false));
        assertTrue(apk.length() > 0);
        assertNull(first.getFragmentManager().findFragmentByTag("UpgradeFragment"));

        // The second start finds the finished download and shows UpgradeFragment, titled with
        // version 1.1.0.
        MainActivity second = home();
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> (dialog[0] = (DialogFragment) second.getFragmentManager().findFragmentByTag("UpgradeFragment")) != null);
        View view = dialog[0].getView();
        assertEquals(second.getString(R.string.main_upgrade_title, "1.1.0"),
                ((TextView) view.findViewById(R.id.fragment_upgrade_title)).getText().toString());
        view.findViewById(R.id.fragment_upgrade_confirm).performClick();
        // Confirming starts an ACTION_VIEW intent with the APK mime type, which Android hands to
        // its package installer.
        Intent install = next(second);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a newer version is downloaded again, not offered from the older file
        server.upgrade().addProperty("appVersion", "1.2.0");
        MainActivity third = home();
        // Once the server reports 1.2.0, the third start writes that upgradeVersion and shows no
        // dialog for the 1.1.0 file.
        waitFor(() -> "1.2.0".equals(third.getSharedPreferences("xhb_data_upgrade", 0).getString("upgradeVersion", null)));
        assertNull(third.getFragmentManager().findFragmentByTag("UpgradeFragment"));
    }
}
