/*
 * Drives a profile tab: a signed-in header with avatar, name and phone or a sign-in prompt, a
 * reduced layout for agency members, and rows that open other screens, several of them behind a
 * login check. initView sets the first state from XueKeApplication, and sticky main-thread
 * LoginEvent and LogoutEvent subscribers update it later. Tapping the avatar opens a take-or-pick
 * photo dialog that asks for permissions first. onActivityResult then gets code 1 (camera) or 2
 * (gallery), compresses the image with Tiny, shows it and hands the file to
 * MinePresenter.updateAvatar, whose success lands in onAvatarSuccess. View fields and several
 * click handlers are wired by MineFragment_ViewBinding.
 */
package com.dortetro.mobile.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.mine.presenter.MinePresenter;
import com.dortetro.mobile.activity.mine.view.MineView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomMineRow;
import com.dortetro.uikit.player.util.ToastUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    /**
     * These view fields are package-private so MineFragment_ViewBinding can assign them, and its
     * unbind() sets every one of them back to null.
     */
    ImageView user_message;
    ImageView user_message_t;
    ImageView user_setting;
    LinearLayout user_no_login;
    LinearLayout user_info;
    CircleImageView userAvatar;
    TextView userName;
    TextView userPhone;
    LinearLayout user_info_middlell;
    CustomMineRow mine_customer_service;
    CustomMineRow mineSubject;
    CustomMineRow mineWatchRecord;
    CustomMineRow mineCoupon;
    CustomMineRow mine_help;
    CustomMineRow joinUs;
    CustomMineRow mine_version;
    // 权限请求码
    private static final int REQUEST_CAMERA_PERMISSION = 6;
    /**
     * Request code for the storage-only request before opening the gallery. It must differ from
     * REQUEST_CAMERA_PERMISSION (camera plus storage), because onRequestPermissionsResult branches
     * on it.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 7;
    /**
     * The dialog state is rebuilt on each call of showUserAvatarDialog. The camera, gallery and
     * cancel buttons all dismiss the current dialog.
     */
    private AlertDialog.Builder builder;
    private View layout;
    private AlertDialog dialog;
    private TextView takePhotoTV, choosePhotoTV, cancelTV;
    private LayoutInflater inflater;

    @Override
    protected int provideContentViewId() {
        // The ids in this layout are the ones MineFragment_ViewBinding looks up, so renaming an id
        // there means changing the binding too.
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        //注册eventbus
        registerEventBus(this);
        // 1. 判断用户有没有登录
        if (!XueKeApplication.isLogin()) {
            // When signed out, the prompt is shown. Tapping it reaches onClick's
            // user_no_login_info case, which opens LoginActivity.
            user_info.setVisibility(View.GONE);
            user_no_login.setVisibility(View.VISIBLE);
        } else {
            // getCurrentUser() is read once per field. An empty avatar, name or phone leaves the
            // layout's default in place.
            if (CheckUtils.isNotEmpty(XueKeApplication.getCurrentUser().getAvatar())) {
                Glide.with(AppUtils.getContext()).load(XueKeApplication.getCurrentUser().getAvatar()).into(userAvatar);
            }
            if (CheckUtils.isNotEmpty(XueKeApplication.getCurrentUser().getName())) {
                userName.setText(XueKeApplication.getCurrentUser().getName());
            }
            if (CheckUtils.isNotEmpty(XueKeApplication.getCurrentUser().getPhone())) {
                userPhone.setText(XueKeApplication.getCurrentUser().getPhone());
            }
            // Only the agency case changes row visibility here. A normal member relies on the
            // layout's defaults.
            user_info.setVisibility(View.VISIBLE);
            user_no_login.setVisibility(View.GONE);
            // 5. 代理用户界面的显示
            if (XueKeApplication.isAgency()) {
                showAgencyView();
            }
        }

        // 更换头像
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar gets no debouncing listener from the binding, so this check is its
                // only guard against a rapid repeat tap opening two dialogs or two login screens.
                if (AppUtils.isDoubleClick()) return;
                // 为登录
                if (!XueKeApplication.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    showUserAvatarDialog();
                }

            }
        });
        mine_customer_service.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                // A null value from the row ends the tap. Any non-null value dials the same fixed
                // number, and the value itself is not used.
                if (data == null) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call, so no CALL_PHONE permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:10000000000"));
                startActivity(intent);
            }
        });
        mine_help.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                // The chat URI is opened only when AppUtils.isInstallQQ() returns true. Otherwise
                // a toast asks the user to install QQ first.
                boolean isInstallQQ = AppUtils.isInstallQQ();
                if (isInstallQQ) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=10000";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    startActivity(intent);
                } else {
                    AppUtils.show("请先安装qq");
                }
            }
        });
        // 点击'我的课程'
        mineSubject.setItemClickListener(new CustomMineRow.itemClickListener() {
            // A signed-out user goes to LoginActivity. A signed-in user reaches
            // MemberSubjectActivity only when QQ is reported as installed.
            @Override
            public void itemClick(String data) {
                // 为登录
                if (!XueKeApplication.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // 是否安装QQ
                    boolean isInstallQQ = AppUtils.isInstallQQ();
                    if (isInstallQQ) {
                        startActivity(new Intent(getContext(), MemberSubjectActivity.class));
                    } else {
                        AppUtils.show("请先安装qq");
                    }
                }
            }
        });
        // 点击'观看记录'
        mineWatchRecord.setItemClickListener(new CustomMineRow.itemClickListener() {
            // Same login gate as the other member rows: signed-out taps go to LoginActivity
            // instead of the target screen.
            @Override
            public void itemClick(String data) {
                // 为登录
                if (!XueKeApplication.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MemberWatchRecordActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 点击'我的课程'
        mineSubject.setItemClickListener(new CustomMineRow.itemClickListener() {
            // This listener opens MemberSubjectActivity for a signed-in user without any QQ check.
            @Override
            public void itemClick(String data) {
                // 为登录
                if (!XueKeApplication.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MemberSubjectActivity.class);
                    startActivity(intent);
                }
            }
        });
        // '我的优惠券'
        mineCoupon.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                if (!XueKeApplication.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), MemberCouponActivity.class));
                }
            }
        });
        // '加入我们'
        joinUs.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String data) {
                // The page title and address are passed as the string extras web_view_title and
                // web_view_url.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("web_view_title", "加入我们");
                intent.putExtra("web_view_url", "https://wechat.example/#/member/joinus2");
                startActivity(intent);
            }
        });
        // 版本号
        try {
            // Flags 0 request only the basic package info, and versionName is read from it. If
            // NameNotFoundException is thrown, the version row keeps whatever text it already had.
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            String version = "V" + pi.versionName;
            mine_version.setRightDesc(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This hides the message icon, the middle info block and the coupon and join-us rows.
     * showNormalView must make exactly the same views visible again, because logout uses it to
     * undo this.
     */
    private void showAgencyView() {
        // 2. 显示代理用户的界面 消息 订单 课程购买 课程失效
        // 2.1 代码去隐藏 消息 订单 课程购买 课程失效
        user_message.setVisibility(View.GONE);
        user_info_middlell.setVisibility(View.GONE);
        // 2.2 代码去隐藏 我的优惠券 加入我们
        mineCoupon.setVisibility(View.GONE);
        joinUs.setVisibility(View.GONE);
    }

    /**
     * Called only from onLogoutEvent, to restore what showAgencyView hid.
     */
    private void showNormalView() {
        user_message.setVisibility(View.VISIBLE);
        user_info_middlell.setVisibility(View.VISIBLE);
        mineCoupon.setVisibility(View.VISIBLE);
        joinUs.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Receives the clicks that MineFragment_ViewBinding routes from the message, settings, sign-in
     * prompt, order, cache and favorite views. Settings is handled before the login check so it
     * opens even when signed out, and every other id sends a signed-out user to LoginActivity.
     */
    public void onClick(View view) {
        if (AppUtils.isDoubleClick()) return;
        if (view.getId() == R.id.user_setting_i) {
            startActivity(new Intent(getContext(), SettingActivity.class));
            return;
        }
        // 为登录
        if (!XueKeApplication.isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // intent stays null in the cases that only show a toast or dismiss the dialog, so nothing
        // is started for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.user_message_i: // 消息
                ToastUtils.show(getContext(), "暂未开放，敬请期待");
                break;
            case R.id.user_no_login_info: // 登录
                intent = new Intent(getContext(), LoginActivity.class);
                break;
            case R.id.member_order: // 订单
                intent = new Intent(getContext(), MineOrderActivity.class);
                break;
            case R.id.member_cache: //缓存
                intent = new Intent(getContext(), MemberCacheActivity.class);
                break;
            case R.id.member_favorite://收藏
                intent = new Intent(getContext(), MemberFavoriteActivity.class);
                break;
            case R.id.cancel:
                // 取消图像选择框
                dialog.dismiss();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (CheckUtils.isNotEmpty(loginEvent.getAvatar())) {
            Glide.with(AppUtils.getContext()).load(loginEvent.getAvatar()).into(userAvatar);
        }
        if (CheckUtils.isNotEmpty(loginEvent.getName())) {
            userName.setText(loginEvent.getName());
        }
        if (CheckUtils.isNotEmpty(loginEvent.getPhone())) {
            userPhone.setText(loginEvent.getPhone());
        }
        user_no_login.setVisibility(View.GONE);
        user_info.setVisibility(View.VISIBLE);
        // 代理用户界面的显示
        if (loginEvent.getFlag() != null && loginEvent.getFlag() == 2) {
            showAgencyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        user_no_login.setVisibility(View.VISIBLE);
        user_info.setVisibility(View.GONE);
        showNormalView();
        Glide.with(AppUtils.getContext()).load(R.mipmap.ic_launcher).into(userAvatar);
    }

    /**
     * A new dialog is built from dialog_select_photo on every call, overwriting the previous
     * fields. The buttons can be found after show() because they are looked up in the inflated
     * layout, not in the dialog window.
     */
    private void showUserAvatarDialog() {
        builder = new AlertDialog.Builder(getContext());
        inflater = this.getLayoutInflater();
        layout = inflater.inflate(R.layout.dialog_select_photo, null);
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();
        takePhotoTV = layout.findViewById(R.id.photograph);
        choosePhotoTV = layout.findViewById(R.id.photo);
        cancelTV = layout.findViewById(R.id.cancel);
        takePhotoTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Capture needs CAMERA and also WRITE_EXTERNAL_STORAGE, because takePhoto creates
                // its target file in public Pictures storage. If either is missing, both are
                // requested with REQUEST_CAMERA_PERMISSION, the code onRequestPermissionsResult
                // checks before calling takePhoto.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                } else {
                    try {
                        takePhoto();
                    } catch (IOException e) {
                        // An IOException from creating the file is only printed, so no camera
                        // opens. The dialog still closes below.
                        e.printStackTrace();
                    }
                }
                // The dialog closes whether the photo was started or permission was requested.
                dialog.dismiss();
            }
        });
        choosePhotoTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picking from the gallery only reads storage, so only WRITE_EXTERNAL_STORAGE is
                // checked and requested.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    choosePhoto();
                }
                dialog.dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 拍照 获取刚刚拍照后保存的图片，并保存所想要保存的图片通地址。
    private void takePhoto() throws IOException {
        //启动MediaStore获取相机--调用Android系统自带的摄像头
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //提前在SD卡上创建一个照片的本地临时存储地址。用来保存本地图片在Android手机上所对应的临时URI地址。
        File file = createFileIfNeed("UserIcon.png");
        //设置摄像头拍照后存放的位置
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this.getContext(), "com.dortetro.mobile.fileprovider", file);
        }
        // The camera writes into the fixed file UserIcon.png, which is overwritten on every
        // capture. getPhotoPath() rebuilds the same path, so the two must change together.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 1 marks a camera result in onActivityResult. The photo lands in the file
        // named above, not in the returned Intent.
        startActivityForResult(intent, 1);
    }

    private File createFileIfNeed(String fileName) throws IOException {
        // The path is the public Pictures directory plus /nbinpic, the same string getPhotoPath
        // builds.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirPath, fileName);
        // An existing file is reused as it is, so every capture writes to the same file.
        // createNewFile may throw IOException, which passes up to takePhoto's caller.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    // 相册 开启手机上的相册
    private void choosePhoto() {
        // ACTION_PICK on the media store's external images lets the user choose one image. Request
        // code 2 marks the result, and the chosen Uri arrives in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request code retries the action that asked for permission. grantResults follows the
        // order of the request: CAMERA first, then WRITE_EXTERNAL_STORAGE.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Both entries must be granted: CAMERA, and WRITE_EXTERNAL_STORAGE for the photo file.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    takePhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), "拒绝了你的请求", Toast.LENGTH_SHORT).show();
            }
        }
        // A storage denial shows no toast, and the tap simply has no effect.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePhoto();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code except RESULT_CANCELED is accepted for the camera, because the photo is read
        // from its known path. data is not used, since a camera given EXTRA_OUTPUT commonly
        // returns no data.
        if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED) { // 拍照
            // SD卡未挂载时不处理
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Tiny compresses the file with default options and calls back with the bitmap and the
            // output path. Only a successful compression continues, and failures are dropped
            // silently.
            Tiny.getInstance().source(getPhotoPath()).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                    if (isSuccess) saveImageToServer(bitmap, outfile);
                }
            });
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) { // 相册
            // The gallery returns a content Uri in data.getData(). Exceptions here are swallowed, so
            // a failed pick leaves the avatar unchanged.
            try {
                Uri selectedImage = data.getData();
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(selectedImage).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                        if (isSuccess) saveImageToServer(bitmap, outfile);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private String getPhotoPath() {
        // Rebuilt on demand rather than stored in a field, so it only works while the directory
        // name and the file name UserIcon.png match what takePhoto used.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic";
        return dirPath + "/UserIcon.png";
    }

    private void saveImageToServer(Bitmap bitmap, String outfile) {
        // outfile is Tiny's compressed copy, so the smaller file is uploaded rather than the
        // original photo.
        File file = new File(outfile);
        // The bitmap is shown right away, before the upload result arrives.
        userAvatar.setImageBitmap(bitmap);
        // 将图像上传至服务器
        mPresenter.updateAvatar(file);
    }

    @Override
    public void onAvatarSuccess(String avatar) {
        // Stores the avatar value returned by the server on the current Member and persists it
        // with save(). The next initView then loads it through Glide.
        Member user = XueKeApplication.getCurrentUser();
        user.setAvatar(avatar);
        user.save();
    }

    @Override
    public void onError() {

    }

    @Override
    protected MinePresenter createPresenter() {
        // The presenter receives this fragment as its MineView, so its avatar callbacks come back
        // to onAvatarSuccess and onError here.
        return new MinePresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView, so events no longer reach this fragment's views
        // after it is destroyed.
        unregisterEventBus(this);
    }

}
