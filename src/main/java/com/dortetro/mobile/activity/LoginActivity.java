/*
 * Login screen with two tabbed pages, password login and SMS login, plus actions for registering,
 * resetting a password, and WeChat or QQ authorization. A third-party login records its type, 5 or
 * 6. The SDK result, a code or an openid, then goes to the presenter's doCheckCode. The presenter
 * answers through onSuccess, which sends an account with no phone to AccountBindActivity.
 * Otherwise onSuccess saves the member, posts a LoginEvent, and either finishes or opens
 * MemberInfoActivity. EventBus delivers sticky WeChat results and LoginEvent here, and the top
 * area collapses while the soft keyboard is open.
 */
package com.dortetro.mobile.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.common.fragment.LoginFragment;
import com.dortetro.mobile.activity.common.fragment.LoginSmsFragment;
import com.dortetro.mobile.activity.common.presenter.LoginAuthPresenter;
import com.dortetro.mobile.activity.common.view.LoginAuthView;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.WeChatLoginEvent;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.ShareUtil;
import com.dortetro.uikit.statusbar.Eyes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginAuthPresenter>
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, LoginAuthView {

    TabLayout loginTab;
    ViewPager mViewPager;

    ImageView loginBack;
    LinearLayout ly_retrieve_bar;
    LinearLayout login_top_ll;

    private List<String> mTitle;//TabLayout标题存放的容器
    private List<BaseFragment> mFragments = new ArrayList<>(); //Fragment 存放的容器

    /**
     * Login type passed to doCheckCode and, for accounts without a phone, to AccountBindActivity.
     * WeChat is 5 and QQ is 6. onActivityResult also reads it to decide whether the QQ SDK gets
     * the result.
     */
    private int type = 5; //默认为微信登录
    private IWXAPI api;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //透明状态栏
        Eyes.translucentStatusBar(this, true);

        // Registered here and unregistered in onDestroy. Because both subscribers are sticky, an
        // event posted before registration is still delivered when registration happens.
        registerEventBus(this);
        ly_retrieve_bar.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mTitle = new ArrayList<>();
        mTitle.add("账号密码登录");
        mTitle.add("短信验证登录");

        mFragments.add(new LoginFragment());
        mFragments.add(new LoginSmsFragment());

        //ViewPager的适配器
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above. The adapter asks for an item only when the
                // fragment manager holds no fragment for that position.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        //tablayout与viewpager绑定
        loginTab.setupWithViewPager(mViewPager);
        // Posted so it runs after the tab strip has been measured. Setting its minimum width to
        // that measurement keeps the strip from getting narrower later.
        loginTab.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup topLayout = (ViewGroup) loginTab.getChildAt(0);
                topLayout.setMinimumWidth(topLayout.getMeasuredWidth());
            }
        });

        loginTab.setSelectedTabIndicatorHeight(4);

        //微信登录
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true);

        //QQ登录
        ShareUtil.mTencent = Tencent.createInstance(Constant.QQ_APPID, this);
    }

    @Override
    public void onSuccess(Member member) {
        // A null member or an empty openId counts as a failed authorization, and nothing else
        // happens.
        if (member == null || CheckUtils.isEmpty(member.getOpenId())) {
            AppUtils.show("授权失败，请稍后重试");
            return;
        }
        // An account with no phone goes to AccountBindActivity with its openId and the login type,
        // and this screen stays open.
        if (CheckUtils.isEmpty(member.getPhone())) {
            //此账号还未操作过绑定手机号码
            Intent intent = new Intent();
            intent.putExtra(Constant.TH_OPEN_ID, member.getOpenId());
            intent.putExtra(Constant.TH_TYPE, type);
            intent.setClass(LoginActivity.this, AccountBindActivity.class);
            startActivity(intent);
        } else {
            //登录成功
            member.setToken(XueKeApplication.getToken());
            member.setUserId(member.getId());
            member.saveOrUpdate("phone=?", member.getPhone());
            // This activity also subscribes to LoginEvent in onLoginEvent, which calls finish, so
            // once the event is delivered the screen closes in either branch below.
            EventBus.getDefault().post(new LoginEvent(member.getName(), member.getAvatar(), member.getPhone(), member.getFlag()));
            // A division that is null or 0 opens MemberInfoActivity with from=0. Any other value
            // just closes this screen.
            if (member.getDivision() == null || member.getDivision() == 0) {
                Intent intent = new Intent(context, MemberInfoActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    protected LoginAuthPresenter createPresenter() {
        return new LoginAuthPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when AppUtils.isDoubleClick reports true, so a quick second tap
        // starts no second activity or authorization.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.go_reg:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.go_forget_pwd:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.wechat_login:
                //设置微信登录 type
                type = 5;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                api.sendReq(req);
                break;
            case R.id.qq_login:
                //设置QQ登录
                type = 6;
                // The QQ SDK reports to listener. onActivityResult hands results to the SDK only
                // while type is 6.
                ShareUtil.mTencent.login(this, "get_simple_userinfo", listener);
                break;
            case R.id.login_back:
                finish();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWeChatLoginEvent(WeChatLoginEvent event) {
        // On ERR_OK the event's code goes to the presenter with the current type. Cancel and
        // denial each show a message, and any other error code gets no feedback.
        if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            mPresenter.doCheckCode(event.getCode(), type);
            return;
        }
        //用户取消授权
        if (BaseResp.ErrCode.ERR_USER_CANCEL == event.getErrCode()) {
            AppUtils.show("取消登录");
            return;
        }
        //用户拒绝授权
        if (BaseResp.ErrCode.ERR_AUTH_DENIED == event.getErrCode()) {
            AppUtils.show("拒绝登录");
            return;
        }
    }

    /**
     * Any LoginEvent closes this screen, including the one onSuccess posts. Since the subscription
     * is sticky, one posted before registration also closes it right after initView registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        finish();
    }


    //---------------------QQ腾讯登录-----------------------
    /**
     * 实现qq的登录回调监听
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null response is dropped without any message.
            if (null == response) {
                return;
            }
            try {
                JSONObject jsonResponse = (JSONObject) response;
                int ret = jsonResponse.getInt("ret");
                Logger.i("qq:" + ret);
                // Only ret 0 counts as success. The openid and token are stored on the shared
                // Tencent instance, and the openid goes to the presenter with the current type.
                if (ret == 0) {
                    String openID = jsonResponse.getString("openid");
                    String accessToken = jsonResponse.getString("access_token");
                    String expires = jsonResponse.getString("expires_in");
                    ShareUtil.mTencent.setOpenId(openID);
                    ShareUtil.mTencent.setAccessToken(accessToken, expires);
                    mPresenter.doCheckCode(openID, type);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's errorMessage after a fixed prefix. A cancel, handled below, shows
            // nothing.
            AppUtils.show("qq授权错误，" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }

    };

    /**
     * qq登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the QQ SDK only after QQ login was chosen. With the default type 5 they
        // are not forwarded.
        if (type == 6) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private int mLogoHeight;
    private int mLogoWidth;

    @Override
    public void onGlobalLayout() {
        //软键盘弹出时缩小隐藏顶部区域，收起时恢复
        final LinearLayout ivLogo = login_top_ll;
        Rect r = new Rect();
        // Same test as ForgetPwdActivity, measured from ly_retrieve_bar. For example, a root of
        // 1920 with a frame bottom of 1920 gives 0, so a collapsed area expands again.
        ly_retrieve_bar.getWindowVisibleDisplayFrame(r);
        int screenHeight = ly_retrieve_bar.getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        // The tag marks the collapsed state, so a run of layout passes while the keyboard stays
        // open starts only one collapse.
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
                    // The value goes from 1 to 0. Halfway, a 600x300 area is 300x150 and half
                    // transparent, and at the end it is 0x0 and invisible.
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
            // The size saved at collapse is used because the view is now 0 by 0.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerEventBus in initView. After this the activity gets no more WeChat or
        // login events.
        unregisterEventBus(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }
}
