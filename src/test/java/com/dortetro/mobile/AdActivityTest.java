/*
 * Robolectric tests of AdActivity against the in-process stub backend. start() launches the
 * activity with a three-second ad whose image and page URLs point at that server. Each test then
 * advances the main looper's clock or clicks, to check the countdown label, the skip button and
 * the tap on the image.
 */
package com.dortetro.mobile;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.dortetro.mobile.activity.AdActivity;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.data.model.AdModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdActivityTest extends ServerTestCase {

    private AdActivity start() {
        AdModel ad = new AdModel();
        ad.setTitle("新课上线");
        // The base URL ends in /v3/, so replacing that suffix yields a path the stub serves
        // outside the API, such as .../files/ad.png.
        ad.setImage(server.baseUrl().replace("/v3/", "/files/ad.png"));
        ad.setUrl(server.baseUrl().replace("/v3/", "/pages/ad.html"));
        ad.setTime(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("ad", ad);
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void countsDownThenOpensTheMainScreen() {
        AdActivity activity = start();
        Button timer = activity.findViewById(R.id.ad_timer);
        assertEquals("跳过 3s", timer.getText().toString());

        // With a time of 3 the label starts at "跳过 3s". Two idle seconds bring it to "跳过 1s", and
        // the third second ends the countdown, which starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 1s", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsSkipOrOpenThePage() {
        AdActivity skipped = start();
        click(skipped.findViewById(R.id.ad_timer));
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        AdActivity opened = start();
        click(opened.findViewById(R.id.ad_image));
        Intent page = shadowOf(opened).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_view_url").endsWith("/pages/ad.html"));
        // Opening the page also moves on to MainActivity, queued after the WebViewActivity intent,
        // so this second read returns it.
        assertEquals(MainActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }
}
