/*
 * Checks how the QR scan screen handles what the scanner returns. Shortly after opening, the
 * screen starts ScanActivity for a result. scannerAnswers advances the main looper, takes that
 * request and feeds back a result code and text under "key_data". A login payload from QrPayload
 * marks the server's session scanned and shows the confirm view, and the authorise button then
 * binds the session to the logged-in member. A share payload opens QuestionShareActivity, and
 * anything else, or a cancel, shows the failure view.
 */
package com.dortetro.mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.angcyo.rcode.ScanActivity;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.QrLoginActivity;
import com.dortetro.mobile.activity.mine.QuestionShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.server.QrPayload;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QrLoginActivity: the scanner's text, decrypted, authorises a web login or opens the invitation. */
public class QrLoginTest extends ServerTestCase {

    private QrLoginActivity activity;

    @Before
    public void openTheScanner() {
        Hosts.login("13800000001");
        activity = Robolectric.buildActivity(QrLoginActivity.class).setup().get();
    }

    /** The scanner the screen opened 200 ms after it started answers with resultCode and text. */
    private void scannerAnswers(int resultCode, String text) {
        // Advances 200 ms of virtual time on the main looper so the delayed scanner start has run.
        // Without it, getNextStartedActivityForResult finds no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A null text sends the result with no data intent, as a cancelled scan would.
        shadowOf(activity).receiveResult(scan, resultCode, text == null ? null : new Intent().putExtra("key_data", text));
    }

    @Test
    public void aWebLoginCodeIsCheckedThenAuthorised() {
        String code = server.store().newQrSession();
        scannerAnswers(Activity.RESULT_OK, QrPayload.login(code));
        View confirm = activity.findViewById(R.id.scan_success);
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        Store.QrSession session = server.store().qrSession(code);
        // The scan alone only marks the session scanned; memberId stays null until the user
        // presses authorise.
        assertTrue(session.scanned);
        assertNull(session.memberId);

        click(activity.findViewById(R.id.bt_scan_auth));
        waitFor(activity::isFinishing);
        // After authorising, the session holds member id 1, the member logged in by
        // openTheScanner.
        assertEquals(Long.valueOf(1), session.memberId);
    }

    @Test
    public void anInvitationCodeOpensTheShareScreen() {
        scannerAnswers(Activity.RESULT_OK, QrPayload.share("invite"));
        assertEquals(QuestionShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes itself after handing over to the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForeignCodeOrACancelShowsTheFailureAndScansAgain() {
        View failed = activity.findViewById(R.id.scan_fall);
        scannerAnswers(Activity.RESULT_OK, "https://example.com/not-ours");
        assertEquals(View.VISIBLE, failed.getVisibility());
        // The foreign text is rejected on the device: no recorded request contains "qr".
        assertFalse(server.requests().toString().contains("qr"));

        click(activity.findViewById(R.id.bt_scan_reset));
        // The test hides the failure view itself, so the next assertion proves the cancel shows it
        // again.
        failed.setVisibility(View.GONE);
        scannerAnswers(Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // A cancel keeps the scan screen open rather than finishing it.
        assertFalse(activity.isFinishing());
    }
}
