/*
 * Shows a full-width popup listing the given coupons and passes each coupon tap to the caller's
 * item-click listener. The constructor does all the work: it inflates the layout, puts a
 * CouponAdapter over the list into the recycler view, and configures the window as focusable with
 * a translucent background and PopupAnimation. The popup closes through the cancel button or when
 * a touch is released above the inner pop_layout panel. It does not close itself when a coupon is
 * chosen.
 */
package com.dortetro.mobile.activity.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.adapter.CouponAdapter;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.util.List;

public class SelectCouponPopupWindow extends PopupWindow {

    private View mMenuView;
    private Button btn_cancel;
    private CustomRecyclerView couponRv;
    private CouponAdapter couponAdapter;

    /**
     * The constructor only configures the window, so the caller must still show it. An empty
     * coupon list gives an empty popup.
     */
    public SelectCouponPopupWindow(Activity context, List<MemberCouponModel> coupons, BaseQuickAdapter.OnItemClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.coupon_select_layout, null);
        couponRv = mMenuView.findViewById(R.id.coupon_lv);
        btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        couponAdapter = new CouponAdapter(coupons);
        // Paging is off because the whole list is supplied here and nothing loads more.
        couponAdapter.setEnableLoadMore(false);
        couponRv.setAdapter(couponAdapter);

        //设置SelectCouponPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectCouponPopupWindow弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置SelectCouponPopupWindow弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置SelectCouponPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectCouponPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置SelectCouponPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Closes only on ACTION_UP with y above pop_layout's top offset. For example, with
            // that top at 600 px, a release at y=400 dismisses and one at y=700 does not.
            // Returning true consumes every touch on the root view.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Taps go straight to the caller's listener. This class takes no action of its own on
        // selection.
        couponAdapter.setOnItemClickListener(listener);
    }


}
