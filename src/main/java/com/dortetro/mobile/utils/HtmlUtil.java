/*
 * Converts HTML to styled text, then replaces every URLSpan with a ClickableSpan over the same
 * range. A tap on a link then goes to the caller's listener with that link's URL, and the caller's
 * style is drawn on top of the default link look.
 */
package com.dortetro.mobile.utils;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows text with HTML links in a TextView, the links handled and styled by the caller. Line
 * breaks ("\n") are kept.
 */
public class HtmlUtil {

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    public interface OnLinkStyle {
        void updateDrawState(TextPaint textPaint);
    }

    public static void setLinkForTextView(TextView textView, String htmlText, OnLinkClickListener clickListener, OnLinkStyle linkStyle) {
        // Newlines become <br> first because Html.fromHtml treats raw newlines as ordinary
        // whitespace and would join the lines.
        Spanned spanned = Html.fromHtml(htmlText.replace("\n", "<br>"));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // The original span is removed before the new one is set, so only the caller's
            // listener handles a tap on that range.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onLinkClick(url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The default link styling runs first, so the caller's style can override its
                    // colour and underline.
                    super.updateDrawState(ds);
                    linkStyle.updateDrawState(ds);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod the clickable spans receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
