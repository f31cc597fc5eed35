/*
 * Resets a password by phone number. It validates the input, asks the presenter to send an SMS
 * code or submit the reset, and handles the presenter's callbacks. The send-code control is locked
 * during a request and during a 120-second countdown. That countdown is a chain of Handler
 * messages with what=100, and onSendSuccess and onError decide whether the control stays locked. A
 * global layout listener on the header shrinks and fades the top area when the soft keyboard
 * covers more than 300 pixels, and restores it when the keyboard closes.
 */
package com.dortetro.mobile.activity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.common.presenter.ForgetPwdPresenter;
import com.dortetro.mobile.activity.common.view.ForgetPwdView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.ForgetPwdVO;
import com.dortetro.mobile.data.vo.SendVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.player.util.ToastUtils;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter>
        implements ForgetPwdView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These view fields are assigned by ForgetPwdActivity_ViewBinding and set back to null by its
     * unbind.
     */
    CustomCommHeader header;
    LinearLayout login_top_ll;
    EditText mPhone;
    EditText mPwd;
    EditText mCode;
    TextView mSendCode;

    /**
     * Seconds left in the countdown. handleMessage shows the value, decrements it, and resets it
     * to 120 once it reaches 0.
     */
    private int second = 120; //设定倒数时间

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Called on every layout pass of the header's tree, so onGlobalLayout can keep checking
        // the visible frame for the keyboard.
        header.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //设置返回按钮
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
    }

    /**
     * Shared by the send-code and submit buttons. It returns early when AppUtils.isDoubleClick
     * reports true, before either request starts.
     */
    public void onViewClicked(View view) {
        if (AppUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.forget_btn:
                doForgetPwd();
                break;
            case R.id.send_code:
                sendCode();
                break;
        }
    }

    /**
     * Checks run in order: phone, password present, password rule, SMS code. The first failure
     * shows a message and returns, so only that problem is reported and nothing is sent.
     */
    private void doForgetPwd() {
        String phone = mPhone.getText().toString();
        if (!CheckUtils.isMobileNum(phone)) {
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        String pwd = mPwd.getText().toString();
        if (CheckUtils.isEmpty(pwd)) {
            AppUtils.show("请输入密码");
            return;
        }
        if (!CheckUtils.checkPwd(pwd)) {
            AppUtils.show("密码至少包含英数字，长度6-16");
            return;
        }
        String code = mCode.getText().toString();
        if (CheckUtils.isEmpty(code)) {
            AppUtils.show("请输入短信验证码");
            return;
        }
        // The loading dialog opened here is closed in onForgetSuccess and in onError.
        CustomLoading.show(this);
        ForgetPwdVO vo = new ForgetPwdVO(phone, pwd, code);
        mPresenter.doForgetPwd(vo);
    }

    //发送短信验证码
    private void sendCode() {
        String phone = mPhone.getText().toString();
        if (!CheckUtils.isMobileNum(phone)) {
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so another tap cannot send a second SMS. onError enables it
        // again unless a countdown runs; on success it stays disabled until the countdown ends.
        mSendCode.setClickable(false);
        //发送请求
        mPresenter.sendSms(new SendVO(phone, 2));
        CustomLoading.show(this);
    }

    @Override
    public void onForgetSuccess(BaseResult baseResult) {
        CustomLoading.close();
        ToastUtils.show(context, "修改密码成功，请重新登录");
        finish();
    }

    @Override
    public void onSendSuccess(BaseResult baseResult) {
        CustomLoading.close();
        // Starts the countdown. The first tick comes one second later, shows 120S and queues the
        // next, so the label runs from 120S down to 1S before it resets.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    public void onError() {
        // hasMessages(100) is true while a tick is queued, so a failure during a running countdown
        // leaves unlocking to the countdown's last tick.
        mSendCode.setClickable(!handler.hasMessages(100));
        CustomLoading.close();
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter(this);
    }

    //倒计时
    private Handler handler = new Handler() {
        //重写回调方法,处理消息
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built in a field initializer on the thread that constructs the
            // activity, and its ticks run on that thread's looper.
            super.handleMessage(msg);
            //通过msg.what可以准确的知道需要执行什么任务
            if (msg.what == 100) {
                // Example: with second at 3, the next ticks show 3S, 2S and 1S. The fourth finds
                // 0, restores 120, unlocks the control and queues nothing more.
                if (second > 0) {
                    mSendCode.setText(second + "S");
                    second--;
                    //让handler在1秒后再次发送
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    second = 120;
                    mSendCode.setClickable(true);
                    mSendCode.setText("发送验证码");
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Dropping every queued message ends the countdown, so no tick touches mSendCode after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Size of the top area taken just before it collapses. The expand animation uses it as its
     * target.
     */
    private int mLogoHeight;
    private int mLogoWidth;

    @Override
    public void onGlobalLayout() {
        //软键盘弹出时缩小隐藏顶部区域，收起时恢复
        final LinearLayout ivLogo = login_top_ll;
        Rect r = new Rect();
        header.getWindowVisibleDisplayFrame(r);
        // Root height minus the bottom of the visible frame gives the height hidden by the
        // keyboard. For example, a root of 2000 and a frame bottom of 1200 give 800, which is
        // above 300, so the area collapses.
        int screenHeight = header.getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        // A null tag means expanded, and a non-null tag means collapsed. Checking it stops
        // repeated layout passes from restarting the same animation. A difference of exactly 300
        // matches neither branch.
        if (heightDifference > 300 && ivLogo.getTag() == null) {
            //为了辨别是否已经为缩放
            final int height = ivLogo.getHeight();
            final int width = ivLogo.getWidth();
            mLogoHeight = height;
            mLogoWidth = width;
            ivLogo.setTag(true);

            final ValueAnimator va = ValueAnimator.ofFloat(1, 0);
            va.setDuration(400).setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
                    // The value runs from 1 to 0, so at 0.5 a 400x200 area is laid out at 200x100
                    // with half opacity. requestLayout makes the changed params take effect.
                    layoutParams.height = (int) (height * cVal);
                    layoutParams.width = (int) (width * cVal);
                    ivLogo.requestLayout();
                    ivLogo.setAlpha(cVal);
                }
            });
            if (va.isRunning()) {
                va.cancel();
            }
            va.start();
        } else if (heightDifference < 300 && ivLogo.getTag() != null) {
            // The saved size is used because the view itself has been shrunk to zero by now.
            final int height = mLogoHeight;
            final int width = mLogoWidth;
            ivLogo.setTag(null);
            final ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            va.setDuration(400).setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
                    layoutParams.height = (int) (height * cVal);
                    layoutParams.width = (int) (width * cVal);
                    ivLogo.requestLayout();
                    ivLogo.setAlpha(cVal);
                }
            });
            if (va.isRunning()) {
                va.cancel();
            }
            va.start();
        }
    }
}
