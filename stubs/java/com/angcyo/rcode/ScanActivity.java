/* Plain stand-in for the camera QR scanner host com.angcyo.rcode.ScanActivity (JitPack-only, and a
   device host that is not rebuilt here). It has no camera: it shows a short text and returns
   RESULT_CANCELED on back. A real scanner returns RESULT_OK with the extra "key_data" = the
   decoded text, for request code 2313. */
package com.angcyo.rcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ScanActivity extends Activity {

    public static final int REQUEST_CODE = 2313;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No camera scanner on this host. Press back to return.");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
