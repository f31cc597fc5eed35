/*
 * Shows one subject's analysis as HTML in a WebView, under a header whose back action finishes the
 * screen. initData takes the HTML passed as analysis_content and renders it against an about:blank
 * base URL, with JavaScript and DOM storage on and all file access off.
 */
package com.dortetro.mobile.activity.subject;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.uikit.custom.CustomCommHeader;

public class SubjectExamAnalysisActivity extends BaseActivity {

    CustomCommHeader header;
    WebView webView;

    private String analysisContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_subject_exam_analysis;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen only renders the HTML it is given.
        return null;
    }

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        analysisContent = getIntent().getStringExtra("analysis_content");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        webView.requestFocus();
        // The text is loaded as inline HTML, not fetched from a URL, and is decoded as UTF-8.
        webView.loadDataWithBaseURL("about:blank", analysisContent, "text/html", "utf-8",null);
    }
}
