/*
 * Robolectric checks of WebViewActivity, opened with a URL extra and a title extra. They confirm
 * that it loads the stub server's page, shows and shortens the title, closes from the back button,
 * and disallows mixed content.
 */
package com.dortetro.mobile;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortetro.mobile.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends ServerTestCase {

    private WebViewActivity open(String title) {
        // The page URL is the stub server's base with /v3/ swapped for /pages/ad.html.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_view_url", server.baseUrl().replace("/v3/", "/pages/ad.html"))
                .putExtra("web_view_title", title);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageUnderItsTitle() {
        WebViewActivity activity = open("用户协议");
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/pages/ad.html"));
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());

        click(activity.findViewById(R.id.header_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cutsLongTitles() {
        WebViewActivity activity = open("一二三四五六七八九十十一");
        // A twelve-character title is cut to its first ten characters followed by "...".
        assertEquals("一二三四五六七八九十...", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void aSecurePageLoadsNoInsecureParts() {
        WebView webView = open("用户协议").findViewById(R.id.webview);
        // MIXED_CONTENT_NEVER_ALLOW stops a page served over https from loading http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
