/*
 * Shows one web page in a WebView under a title bar. initData applies the WebView settings, wires
 * page callbacks to a progress bar, and loads the URL and title passed as the intent extras
 * web_view_url and web_view_title. The back key steps back through page history before leaving,
 * while the header back view closes the screen.
 */
package com.dortetro.mobile.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;

public class WebViewActivity extends BaseActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    ProgressBar mPbLoading;
    WebView webview;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // JavaScript is enabled and may open windows. Mixed HTTP content is blocked on API 21 and
        // above, and cross-origin access from file URLs is turned off on API 16 and above.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webview.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar appears when a page starts and hides when it finishes; in between,
                // onProgressChanged fills it with values from 0 to 100.
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbLoading.setVisibility(View.GONE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoading.setProgress(newProgress);
            }

        });

        webview.setOnKeyListener(new View.OnKeyListener() { // webview can go back

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a BACK key-down is consumed, and only when the page has history. Otherwise
                // returning false lets the activity handle back and close.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webview.canGoBack()) {// go back
                        webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        String url = getIntent().getStringExtra("web_view_url");
        String title = getIntent().getStringExtra("web_view_title");
        // Titles of 10 or more characters are cut to 10 characters plus an ellipsis. For example,
        // a 14-character title shows its first 10 characters followed by "...", and a title of
        // exactly 10 characters also gains the ellipsis.
        if (title.length() >= 10) {
            title = title.substring(0, 10) + "...";
        }
        mTvTitle.setText(title);

        webview.loadUrl(url);
    }

    /**
     * Bound to the header back view, this closes the page outright, unlike the back key, which
     * first steps through page history.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {
    }
}
