/*
 * Connects SubjectExamActivity to its layout. The constructor finds each required view under the
 * source view, casts it to the field's type, stores it in the activity's package-visible fields,
 * and routes clicks on seven views to the single onViewClicked method, which tells them apart by
 * id. The find and cast helpers throw when an id is missing or has the wrong view type, naming the
 * field in the message. unbind undoes all of this and may run only once.
 */
package com.dortetro.mobile.activity.subject;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class SubjectExamActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; the guard there relies on it.
     */
    private SubjectExamActivity target;

    /**
     * Clicked views kept so unbind can detach their listeners; header_back has no activity field,
     * so this class holds its only reference.
     */
    private View headerSubmitView;

    private View playView;

    private View previousView;

    private View favoritesView;

    private View nextView;

    private View analysisView;

    private View headerBackView;

    public SubjectExamActivity_ViewBinding(SubjectExamActivity target) {
        // Searches the whole window by starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectExamActivity_ViewBinding(final SubjectExamActivity target, View source) {
        this.target = target;

        View view;
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_submit, "field 'handExam' and method 'onViewClicked'");
        target.handExam = Utils.castView(view, R.id.header_submit, "field 'handExam'", TextView.class);
        headerSubmitView = view;
        // A debouncing listener ignores further clicks until a reset posted to the main thread
        // runs, on top of onViewClicked's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.media_bar = Utils.findRequiredViewAsType(source, R.id.media_bar, "field 'media_bar'", LinearLayout.class);
        target.now_time = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'now_time'", TextView.class);
        target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.buttonGroup, "field 'buttonGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onViewClicked'");
        target.previous = Utils.castView(view, R.id.previous, "field 'previous'", ImageView.class);
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.favorites, "field 'favorites' and method 'onViewClicked'");
        target.favorites = Utils.castView(view, R.id.favorites, "field 'favorites'", ImageView.class);
        favoritesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.analysis, "field 'analysis' and method 'onViewClicked'");
        target.analysis = Utils.castView(view, R.id.analysis, "field 'analysis'", ImageView.class);
        analysisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is attached here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubjectExamActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity's later code see null views instead of detached
        // ones.
        target.speed = null;
        target.handExam = null;
        target.webView = null;
        target.media_bar = null;
        target.now_time = null;
        target.total_time = null;
        target.seekBar = null;
        target.buttonGroup = null;
        target.play = null;
        target.previous = null;
        target.favorites = null;
        target.next = null;
        target.analysis = null;

        // Listeners are removed so the views no longer reach the activity through onViewClicked.
        headerSubmitView.setOnClickListener(null);
        headerSubmitView = null;
        playView.setOnClickListener(null);
        playView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        favoritesView.setOnClickListener(null);
        favoritesView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        analysisView.setOnClickListener(null);
        analysisView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
