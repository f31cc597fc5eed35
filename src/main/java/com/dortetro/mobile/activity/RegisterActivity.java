/*
 * Registration screen: it checks the phone, password, SMS code and agreement checkbox, then passes
 * the form to RegisterPresenter, which reports back through onRegSuccess, onSendSuccess or
 * onError. Sending a code disables the send button. Once the presenter reports success, a Handler
 * runs a 120-second countdown before the button works again. As a global layout listener on the
 * header, the screen shrinks and fades the top logo block when the window loses more than 300 px
 * at the bottom, and grows it back when that gap drops below 300. A successful registration stores
 * the member, posts a LoginEvent and moves on to MemberInfoActivity.
 */
package com.dortetro.mobile.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.common.presenter.RegisterPresenter;
import com.dortetro.mobile.activity.common.view.RegisterView;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.vo.RegVO;
import com.dortetro.mobile.data.vo.SendVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView, ViewTreeObserver.OnGlobalLayoutListener {
    CustomCommHeader header;
    LinearLayout login_top_ll;
    EditText mPhone;
    EditText mPwd;
    EditText mCode;
    TextView mSendCode;
    CheckBox mCbProtocol;
    EditText mReferralCode;

    /**
     * Logo block size captured just before the shrink animation. The grow-back animation reads
     * these values because the live layout params have been animated down to 0 by then.
     */
    private int mLogoHeight;

    private int mLogoWidth;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Every layout pass of the header's view tree now calls onGlobalLayout, which is how the
        // logo reacts to the keyboard opening or closing.
        header.getViewTreeObserver().addOnGlobalLayoutListener(this);
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        // A tap that AppUtils.isDoubleClick reports as a repeat is ignored, so a quick second tap
        // does not start a second request or open a second screen.
        if(AppUtils.isDoubleClick()){
            return;
        }
        // Dispatches on the id of the view that was bound to this handler; any other id falls
        // through and does nothing.
        switch (view.getId()){
            case R.id.user_agreement:
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtra("web_view_title","用户协议");
                intent.putExtra("web_view_url","https://www.app-site.example/static/html/user_clause.html");
                startActivity(intent);
                break;
            case R.id.privacy_agreement:
                Intent privacyIntent = new Intent(context,WebViewActivity.class);
                privacyIntent.putExtra("web_view_title","隐私协议");
                privacyIntent.putExtra("web_view_url","https://www.app-site.example/static/html/privacy_clause.html");
                startActivity(privacyIntent);
                break;
            case R.id.register_btn:
                doReg();
                break;
            case R.id.send_code:
                sendCode();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so the user
     * sees one problem at a time. The loading overlay and the presenter call happen only after
     * every check passes.
     */
    private void doReg(){
        String mobile = mPhone.getText().toString();
        if(!CheckUtils.isMobileNum(mobile)){
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        String pwd = mPwd.getText().toString();
        if(CheckUtils.isEmpty(pwd)){
            AppUtils.show("请输入密码");
            return;
        }
        if(!CheckUtils.checkPwd(pwd)){
            AppUtils.show("密码至少包含英数字，长度6-16");
            return;
        }
        String code = mCode.getText().toString();
        if(CheckUtils.isEmpty(code)){
            AppUtils.show("请输入短信验证码");
            return;
        }
        if (!mCbProtocol.isChecked()) {
            AppUtils.show("请先阅读并同意用户协议及隐私政策");
            return;
        }
        // Shown before the request starts; onRegSuccess and onError are the calls that close it.
        CustomLoading.show(this);
        RegVO regVO = new RegVO(mobile,pwd,code);
        // The referral code is optional: an empty box leaves it unset on the RegVO rather than
        // sending an empty value.
        String referral = mReferralCode.getText().toString();
        if (CheckUtils.isNotEmpty(referral)) {
            regVO.setReferralCode(referral);
        }
        mPresenter.doRegister(regVO);
    }

    private void sendCode(){
        String mobile = mPhone.getText().toString();
        if(!CheckUtils.isMobileNum(mobile)){
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        // The button stays unclickable while the request is pending. onError re-enables it unless a
        // countdown runs, and on success the countdown re-enables it when it ends.
        mSendCode.setClickable(false);
        mPresenter.sendSms(new SendVO(mobile, 1));
        CustomLoading.show(this);
    }

    @Override
    public void onRegSuccess(Member member) {
        CustomLoading.close();
        // The member returned by the register call gets the application's current token, and its
        // id copied into userId, before it is stored.
        member.setToken(XueKeApplication.getToken());
        member.setUserId(member.getId());
        // LitePal's saveOrUpdate with the phone condition updates the local row for this phone
        // number, or inserts a new one when none matches, so the same number is not stored twice.
        member.saveOrUpdate("phone=?",member.getPhone());
        XueKeApplication.setUser(member);
        // Notifies EventBus subscribers of the new login with the member's name, avatar, phone and
        // flag.
        EventBus.getDefault().post(new LoginEvent(member.getName(),member.getAvatar(),member.getPhone(),member.getFlag()));
        Intent intent = new Intent(context, MemberInfoActivity.class);
        intent.putExtra("from",0);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from
        // MemberInfoActivity does not return to registration.
        finish();
    }

    @Override
    public void onSendSuccess(BaseResult baseResult) {
        CustomLoading.close();
        // Starts the countdown. The first tick arrives one second later and shows 120S.
        handler.sendEmptyMessageDelayed(100,1000);
    }

    @Override
    public void onError() {
        // If a countdown tick is still queued, the button stays disabled and the final tick
        // re-enables it. Otherwise the failed request frees the button right away.
        mSendCode.setClickable(!handler.hasMessages(100));
        CustomLoading.close();
    }

    /**
     * Seconds left on the resend timer. It is reset to 120 when the countdown ends, so the next
     * send starts from the full count.
     */
    private int second = 120;
    // Counts down the resend timer once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the current value, decrements it and queues the next tick: 120S,
            // 119S, down to 1S. On the tick where second is 0, it resets the count, re-enables the
            // button and restores its label, which is the 121st tick.
            if (msg.what == 100) {
                if (second > 0) {
                    mSendCode.setText(String.valueOf(second) + "S");
                    second = second - 1;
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
        // Drops any pending countdown ticks so none fires against this activity's views after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onGlobalLayout() {
        final LinearLayout ivLogo = login_top_ll;
        Rect r= new Rect();
        // The root view height minus the bottom of the visible frame gives the number of pixels
        // covered at the bottom of the window. A soft keyboard makes this value large.
        header.getWindowVisibleDisplayFrame(r);
        int screenHeight = header.getRootView().getHeight();
        int softHeight = screenHeight - r.bottom;
        // The tag is the only state flag: null means the logo is at full size, and non-null means
        // it has been shrunk. Checking it stops repeated layout passes from restarting the same
        // animation. A gap of exactly 300 triggers neither branch.
        if (softHeight > 300 && ivLogo.getTag() == null) {
            //键盘开启 logo最初高宽
            final int height = ivLogo.getHeight();
            final int width = ivLogo.getWidth();

            mLogoHeight = height;
            mLogoWidth = width;
            ivLogo.setTag(true);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);//从1到0的数值
            // Over 400 ms the value falls from 1 to 0 with deceleration, and each update scales
            // both sides and the alpha by it. For example, a 200x100 block at value 0.5 becomes
            // 100x50 at half opacity, and it ends at 0x0 and fully transparent.
            valueAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
                    int h = (int) (height * value);
                    int w = (int) (width * value);
                    layoutParams.height = h;
                    layoutParams.width = w;

                    // Changing the LayoutParams fields alone does not re-measure the view, so
                    // requestLayout is needed for each step to show.
                    ivLogo.requestLayout();

                    ivLogo.setAlpha(value);
                }
            });
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        } else if (softHeight < 300 && ivLogo.getTag() != null) {

            //键盘关闭
            final int height = mLogoHeight;
            final int width = mLogoWidth;
            ivLogo.setTag(null);

            // Mirror of the shrink: the value runs from 0 to 1 over 400 ms, so size and alpha grow
            // back to the saved values.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
                    int h = (int) (height * value);
                    int w = (int) (width * value);
                    layoutParams.height = h;
                    layoutParams.width = w;
                    ivLogo.requestLayout();
                    ivLogo.setAlpha(value);
                }
            });
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }
    }
}
