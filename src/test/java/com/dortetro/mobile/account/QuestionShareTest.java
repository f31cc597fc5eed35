/*
 * Checks the invitation screen for the member logged in with phone 13800000002. The first test
 * waits for the QR image, reads its pixels back and decodes them with ZXing's QRCodeReader. It
 * then checks that the link ends with that member's refer code and id. The second test installs
 * WeChat through WeChatApp.install() and opens the share dialog from the header's right button. It
 * then checks that the Moments row starts a WeChat activity with scene 1.
 */
package com.dortetro.mobile.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.WeChatApp;
import com.dortetro.mobile.activity.mine.QuestionShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QuestionShareActivity: the invitation QR code and its share to WeChat. */
public class QuestionShareTest extends ServerTestCase {

    @Test
    public void theQrCodeCarriesTheReferCodeAndTheUserId() throws Exception {
        Hosts.login("13800000002");
        QuestionShareActivity activity = Robolectric.buildActivity(QuestionShareActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.user_qr);
        // The QR bitmap is set asynchronously, so the test polls for the drawable before reading
        // it.
        waitFor(() -> qr.getDrawable() != null);
        assertEquals("李同学", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row, with a stride equal to the width,
        // which is the layout RGBLuminanceSource expects. HybridBinarizer then reduces it to black
        // and white for the reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Only the suffix is checked, so the link's host and path may change freely. The decoded
        // text doubles as the failure message.
        assertTrue(text, text.endsWith("?referCode=QS000002&userId=2"));
    }

    @Test
    public void shareSendsThePanelToWeChatMoments() {
        WeChatApp.install();
        Hosts.login("13800000002");
        QuestionShareActivity activity = Robolectric.buildActivity(QuestionShareActivity.class).setup().get();
        // The share button sits inside the header include, so the lookup goes through
        // question_share_header first.
        click(activity.findViewById(R.id.question_share_header).findViewById(R.id.header_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText collects every view in the dialog whose text matches the Moments
        // label, and rows.get(0) takes the first.
        dialog.getWindow().getDecorView().findViewsWithText(rows, "朋友圈", View.FIND_VIEWS_WITH_TEXT);
        click(rows.get(0));

        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Scene 1 in the WeChat SDK's send request is the timeline, the Moments scene.
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
