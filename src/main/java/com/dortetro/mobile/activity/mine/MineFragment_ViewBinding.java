/*
 * Connects MineFragment's view fields to the views in its layout and routes clicks from six of
 * those views to MineFragment.onClick; unbind reverses both steps. Every lookup is required and
 * checked for type, so a missing id or the wrong view class fails at bind time with the quoted
 * description. The clickable views are kept in fields of their own, so unbind can detach their
 * listeners afterwards.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomMineRow;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as the already-cleared marker.
     */
    private MineFragment target;

    /**
     * Each click-view field exists only so unbind can remove the listener that was set on it.
     */
    private View userMessageClickView;

    private View settingClickView;

    private View noLoginClickView;

    private View memberOrderClickView;

    private View memberCacheClickView;

    private View memberFavoriteClickView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        View view =
                Utils.findRequiredView(source, R.id.user_message_i, "field 'user_message' and method 'onClick'");
        // castView checks that the view is an ImageView before assigning it, and reports a wrong
        // type with the field name.
        target.user_message = Utils.castView(view, R.id.user_message_i, "field 'user_message'", ImageView.class);
        userMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler here forwards to the same target.onClick, which tells the views
                // apart by id.
                target.onClick(p0);
            }
        });
        // This view is bound as a field only and gets no click handler.
        target.user_message_t = Utils.findRequiredViewAsType(source, R.id.user_message_t, "field 'user_message_t'", ImageView.class);
        view =
                Utils.findRequiredView(source, R.id.user_setting_i, "field 'user_setting' and method 'onClick'");
        target.user_setting = Utils.castView(view, R.id.user_setting_i, "field 'user_setting'", ImageView.class);
        settingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.user_no_login_info, "field 'user_no_login' and method 'onClick'");
        target.user_no_login =
                Utils.castView(view, R.id.user_no_login_info, "field 'user_no_login'", LinearLayout.class);
        noLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", LinearLayout.class);
        // The avatar is bound without a click handler. Its listener is set in
        // MineFragment.initView.
        target.userAvatar =
                Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.user_info_middlell =
                Utils.findRequiredViewAsType(source, R.id.user_info_middlell, "field 'user_info_middlell'", LinearLayout.class);
        target.mine_customer_service =
                Utils.findRequiredViewAsType(source, R.id.mine_customer_service, "field 'mine_customer_service'", CustomMineRow.class);
        target.mineSubject =
                Utils.findRequiredViewAsType(source, R.id.mine_subject, "field 'mineSubject'", CustomMineRow.class);
        target.mineWatchRecord =
                Utils.findRequiredViewAsType(source, R.id.mine_watch_record, "field 'mineWatchRecord'", CustomMineRow.class);
        target.mineCoupon =
                Utils.findRequiredViewAsType(source, R.id.mine_coupon, "field 'mineCoupon'", CustomMineRow.class);
        target.mine_help = Utils.findRequiredViewAsType(source, R.id.mine_help, "field 'mine_help'", CustomMineRow.class);
        target.joinUs = Utils.findRequiredViewAsType(source, R.id.mine_join_us, "field 'joinUs'", CustomMineRow.class);
        target.mine_version =
                Utils.findRequiredViewAsType(source, R.id.mine_version, "field 'mine_version'", CustomMineRow.class);
        view =
                Utils.findRequiredView(source, R.id.member_order, "method 'onClick'");
        memberOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.member_cache, "method 'onClick'");
        memberCacheClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.member_favorite, "method 'onClick'");
        memberFavoriteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.user_message = null;
        target.user_message_t = null;
        target.user_setting = null;
        target.user_no_login = null;
        target.user_info = null;
        target.userAvatar = null;
        target.userName = null;
        target.userPhone = null;
        target.user_info_middlell = null;
        target.mine_customer_service = null;
        target.mineSubject = null;
        target.mineWatchRecord = null;
        target.mineCoupon = null;
        target.mine_help = null;
        target.joinUs = null;
        target.mine_version = null;

        // Removing each listener before dropping the reference keeps the views from holding onto
        // the unbound fragment.
        userMessageClickView.setOnClickListener(null);
        userMessageClickView = null;
        settingClickView.setOnClickListener(null);
        settingClickView = null;
        noLoginClickView.setOnClickListener(null);
        noLoginClickView = null;
        memberOrderClickView.setOnClickListener(null);
        memberOrderClickView = null;
        memberCacheClickView.setOnClickListener(null);
        memberCacheClickView = null;
        memberFavoriteClickView.setOnClickListener(null);
        memberFavoriteClickView = null;
    }
}
