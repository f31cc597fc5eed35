/*
 * Settings screen that routes each row tap to another screen or action: name and password editing
 * screens, two agreement pages shown in WebViewActivity, a cache clear, logout, and a dialog for
 * account deletion. initData hides the name, password and logout controls when no user is logged
 * in, while the agreement, cache and delete rows stay visible in both states.
 */
package com.dortetro.mobile.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.custom.CustomMineRow;
import com.dortetro.uikit.player.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import butterknife.BindView;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting;
    }


    @BindView(R.id.setting_header)
    CustomCommHeader header;

    @BindView(R.id.set_name)
    CustomMineRow setName;
    @BindView(R.id.set_pwd)
    CustomMineRow setPwd;
    @BindView(R.id.set_clean)
    CustomMineRow setClean;

    @BindView(R.id.user_agreement)
    CustomMineRow userAgreement;

    @BindView(R.id.privacy_agreement)
    CustomMineRow privacyAgreement;

    @BindView(R.id.delete_account)
    CustomMineRow deleteAccount;


    @BindView(R.id.bt_logout)
    Button setLogout;

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        // The name and password rows just open their editing screens; initData hides both rows for
        // logged-out users.
        setName.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                startActivity(new Intent(SettingActivity.this, UpdateNameActivity.class));

            }
        });
        setPwd.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                startActivity(new Intent(SettingActivity.this, UpdatePwdActivity.class));
            }
        });

        // The delete row opens only a dialog; no account data is changed here.
        deleteAccount.setItemClickListener(data -> {
            showDeleteAccountDialog();
        });

        setClean.setItemClickListener(data -> {
            // clearCache runs synchronously between showing and closing the loading view, and the
            // success toast follows without checking any result.
            CustomLoading.show(getCurrentActivity());
            clearCache();
            CustomLoading.close();
            ToastUtils.show(context, "清除成功");
        });
        setLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local logout comes first, then a LogoutEvent is posted to EventBus subscribers,
                // and only after that does this screen close.
                XueKeApplication.logout();
                EventBus.getDefault().post(new LogoutEvent());
                finish();
            }
        });
        userAgreement.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                // Passes the page title and address as the web_view_title and web_view_url extras
                // for WebViewActivity.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_view_title", "用户协议");
                intent.putExtra("web_view_url", "https://www.edu-app.example/static/html/user_clause.html");
                startActivity(intent);
            }
        });
        privacyAgreement.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_view_title", "隐私协议");
                intent.putExtra("web_view_url", "https://www.edu-app.example/static/html/privacy_clause.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Login status is read each time initData runs, so the rows show or hide according to the
        // status at that moment.
        boolean isLogin = XueKeApplication.isLogin();
        setName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        setPwd.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        setLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    private void clearCache() {
        // Deletes every row of these three LitePal tables, and other LitePal tables are left
        // alone.
        LitePal.deleteAll(CourseChapter.class);
        LitePal.deleteAll(CourseChapterItem.class);
        LitePal.deleteAll(MemberProduct.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Account deletion is handed to customer service: the dialog only offers to dial a support
     * number or to cancel.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 设置对话框标题
        builder.setTitle("账户注销");

        // 设置对话框内容
        builder.setMessage("如果您有账户注销需求，请联系客服进行处理。\n电话： 12300000000");

        // 设置正面按钮（通常是确认按钮）
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // 点击确认按钮时打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:12300000000");
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // 设置反面按钮（通常是取消按钮）
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // 点击取消按钮时不做处理
            }
        });

        // 显示对话框
        builder.show();
    }

}
