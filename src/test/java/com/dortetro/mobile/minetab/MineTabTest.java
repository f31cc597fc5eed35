/*
 * Exercises MineFragment inside a real MainActivity: the header that follows login, avatar upload
 * from the camera and the gallery, the entry rows and where they lead, and the help and version
 * rows. openTab builds the activity and stores the fragment's root view in fields that text and
 * started read, so each test calls openTab, after logIn where it needs a member. Navigation is
 * checked through Robolectric's record of started activities, one intent consumed per check. The
 * avatar tests feed ImageIO-made images to the app and wait until the avatar no longer ends with
 * the seeded name.
 */
package com.dortetro.mobile.minetab;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.mine.MemberCacheActivity;
import com.dortetro.mobile.activity.mine.MemberCouponActivity;
import com.dortetro.mobile.activity.mine.MemberFavoriteActivity;
import com.dortetro.mobile.activity.mine.MemberSubjectActivity;
import com.dortetro.mobile.activity.mine.MemberWatchRecordActivity;
import com.dortetro.mobile.activity.mine.MineFragment;
import com.dortetro.mobile.activity.mine.MineOrderActivity;
import com.dortetro.mobile.activity.mine.SettingActivity;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.uikit.custom.CustomMineRow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.dortetro.mobile.minetab.MineTabSupport.clickRow;
import static com.dortetro.mobile.minetab.MineTabSupport.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, MainActivity's fifth page: header, avatar, entries, help rows and version. */
public class MineTabTest extends ServerTestCase {

    /**
     * Both fields are set by openTab and are null until it runs.
     */
    private MainActivity activity;
    private View mine;

    /**
     * Opening the tab means building MainActivity and finding its MineFragment page. Views are
     * then looked up from the fragment's root.
     */
    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment fragment = tab(activity, MineFragment.class);
        mine = fragment.getView();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns its target class name, or null when nothing was
     * started. Because the intent is consumed, a later check cannot see it again.
     */
    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void headerFollowsLoginAndShowsTheAgencyView() {
        openTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_no_login_info).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.user_info).getVisibility());
        // While logged out, tapping the header opens the login screen.
        click(mine.findViewById(R.id.user_no_login_info));
        assertEquals(LoginActivity.class.getName(), started());

        // what LoginFragment does on success, for the agency member
        logIn(server, 3);
        // The header fills from this event rather than from logIn alone. The name and phone shown
        // below are the ones carried by the event.
        EventBus.getDefault().post(new LoginEvent("示例代理", null, "13800000003", 2));
        assertEquals(View.GONE, mine.findViewById(R.id.user_no_login_info).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.user_info).getVisibility());
        assertEquals("示例代理", text(R.id.user_name));
        assertEquals("13800000003", text(R.id.user_phone));
        // For this member the coupon row, the join-us row and the middle info block are all
        // hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.mine_coupon).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_join_us).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.user_info_middlell).getVisibility());
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndStored() throws Exception {
        // a device's layout: the public Pictures folder lies inside external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points external storage at the public directory's root. The photo path the app builds
        // and the Pictures path written below then lie in the same tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        logIn(server, 1);
        openTab();
        click(mine.findViewById(R.id.user_avatar));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.photograph));
        // Choosing the camera asks for permissions under request code 6. The result handed back
        // below has to carry the same code.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);

        // the user grants; the system answers MainActivity, which hands it to the tab
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission answer is delivered by calling the activity's callback directly, with
        // both permissions granted (0 is the granted result). MainActivity then passes it on to
        // the tab.
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent hands the camera a FileProvider Uri for a fixed file name, so each
        // capture writes the same file.
        assertEquals("content://com.dortetro.mobile.fileprovider/nbinpic/UserIcon.png", output.toString());

        // the camera writes the photo into the file behind that Uri
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nbinpic/UserIcon.png");
        // A 40x30 RGB PNG is written to the file behind the Uri. The result carries no data
        // intent, because the photo is read from that file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The seeded avatar ends with avatar-1.png. Any other ending means the upload finished and
        // the session user was updated.
        waitFor(() -> !XueKeApplication.getCurrentUser().getAvatar().endsWith("avatar-1.png"));

        String avatar = XueKeApplication.getCurrentUser().getAvatar();
        assertEquals(avatar, server.store().member(1).getString("avatar"));
        assertTrue(server.requests().contains("POST /v3/member/avatar"));
        // The file name is the last path segment of the avatar URL. It selects the bytes the store
        // kept, and fetching the URL must return exactly those bytes.
        String name = avatar.substring(avatar.lastIndexOf('/') + 1);
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(server.store().file(name).data, readAll(in));
        }
    }

    @Test
    public void avatarFromTheGalleryIsCompressedAndUploaded() throws Exception {
        // The gallery path needs only the storage permission, granted up front, so no permission
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(server, 1);
        openTab();
        click(mine.findViewById(R.id.user_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Registering a stream for this media Uri makes the shadow content resolver serve the
        // 50x50 PNG when the app opens the picked item.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new java.io.ByteArrayInputStream(png.toByteArray()));
        // The picked Uri comes back as the result intent's data, as a gallery would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> !XueKeApplication.getCurrentUser().getAvatar().endsWith("avatar-1.png"));
        assertEquals(XueKeApplication.getCurrentUser().getAvatar(), server.store().member(1).getString("avatar"));
    }

    /** Picks a gallery item whose content is these bytes; null: an item that cannot be opened. */
    private void pick(int item, byte[] content) {
        click(mine.findViewById(R.id.user_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/" + item);
        // Without a registered stream, opening this Uri fails, which gives the unreadable-picture
        // case.
        if (content != null) {
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(content));
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void aPictureThatCannotBeOpenedIsPassedOverAndTheNextOneUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(server, 1);
        openTab();
        // Item 8 cannot be opened and item 9 can. Both picks go through the same dialog and result
        // path.
        pick(8, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        pick(9, png.toByteArray()); // compressed after the first, so its upload comes later
        waitFor(() -> !XueKeApplication.getCurrentUser().getAvatar().endsWith("avatar-1.png"));
        // Exactly one upload: the unreadable pick sends nothing, and the good pick is not sent
        // twice.
        assertEquals(1, java.util.Collections.frequency(server.requests(), "POST /v3/member/avatar"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        logIn(server, 1);
        openTab();
        // Each click is followed by started, which consumes that intent before the next entry is
        // tapped.
        click(mine.findViewById(R.id.user_setting_i));
        assertEquals(SettingActivity.class.getName(), started());
        click(mine.findViewById(R.id.member_order));
        assertEquals(MineOrderActivity.class.getName(), started());
        click(mine.findViewById(R.id.member_cache));
        assertEquals(MemberCacheActivity.class.getName(), started());
        click(mine.findViewById(R.id.member_favorite));
        assertEquals(MemberFavoriteActivity.class.getName(), started());
        // Rows are tapped through their root_item by clickRow. The plain entries above are clicked
        // directly.
        clickRow(mine.findViewById(R.id.mine_coupon)); // QQ is not installed (S13)
        assertEquals(MemberCouponActivity.class.getName(), started());
        clickRow(mine.findViewById(R.id.mine_watch_record));
        assertEquals(MemberWatchRecordActivity.class.getName(), started());
        clickRow(mine.findViewById(R.id.mine_subject));
        assertEquals(MemberSubjectActivity.class.getName(), started());
        clickRow(mine.findViewById(R.id.mine_join_us));
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), join.getComponent().getClassName());
        // Join-us opens the web view with its title passed as the web_view_title extra.
        assertEquals("加入我们", join.getStringExtra("web_view_title"));
        click(mine.findViewById(R.id.user_message_i));
        // The message entry only shows a toast; started returns null because nothing was launched.
        assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void entriesAskALoggedOutUserToLogIn() {
        openTab();
        // Logged out, each of these views and the three rows below must open the login screen
        // instead of their own screen.
        int[] views = {R.id.member_order, R.id.member_cache, R.id.member_favorite, R.id.user_avatar,
                R.id.user_message_i};
        for (int id : views) {
            click(mine.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started());
        }
        for (int id : new int[]{R.id.mine_coupon, R.id.mine_watch_record, R.id.mine_subject}) {
            clickRow(mine.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started());
        }
        // Settings is the one entry that opens without a member.
        click(mine.findViewById(R.id.user_setting_i));
        assertEquals(SettingActivity.class.getName(), started());
    }

    @Test
    public void customerServiceDialsAndQqHelpNeedsQq() {
        openTab();
        clickRow(mine.findViewById(R.id.mine_customer_service));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The customer-service row opens the dialer with a tel: Uri and does not place the call.
        assertEquals("tel:10000000000", dial.getDataString());

        clickRow(mine.findViewById(R.id.mine_help));
        // The app the help row needs is not installed, so the row shows a toast and starts
        // nothing.
        assertEquals("请先安装qq", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void versionRowShowsTheAppVersion() {
        openTab();
        CustomMineRow row = mine.findViewById(R.id.mine_version);
        // The version row shows the app's version in its right-hand description.
        assertEquals("V1.0.0", ((TextView) row.findViewById(R.id.right_desc)).getText().toString());
    }

    /**
     * Copies the stream into a byte array in 4 KB chunks. The loop stops once read returns no
     * bytes, which at end of stream is -1.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
