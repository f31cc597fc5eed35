/*
 * Base for the app's screens. The final onCreate fixes the setup order (presenter, layout,
 * ButterKnife binding, then initView, initData and initListener), so subclasses fill in those
 * hooks instead of overriding onCreate. Every created instance joins a static shared list until
 * onDestroy, which also detaches the presenter, and exitApp finishes everything in that list. A
 * static field tracks the resumed screen and drives back-press handling on the main screen.
 * Helpers make EventBus registration repeatable and request only the runtime permissions not yet
 * granted.
 */
package com.dortetro.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.listener.PermissionListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 1、MVP架构模式
 * 2、有基本的方法模板
 * 3、订阅EventBus消息
 * 4、栈堆维护存活的Activity
 * 5、动态获取运行时权限工具
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Created before the layout is set, so initView and the later hooks can already use it;
     * onDestroy tolerates a null presenter.
     */
    protected T mPresenter;

    protected Bundle savedInstanceState;

    protected Context context;

    /**
     * Set in onResume and cleared in onPause, so it is null between a pause and the next resume;
     * it is static and so shared by all screens.
     */
    private static Activity mCurrentActivity;

    /**
     * Time of the last swallowed back press on the main screen; it starts at 0 and is shared
     * across instances.
     */
    private static long mPreTime;

    /**
     * Stored by requestRuntimePermission; it is called at once when every permission is already
     * granted.
     */
    public PermissionListener mPermissionListener;

    /**
     * onCreate and onDestroy lock on this list itself while adding or removing.
     */
    public static List<Activity> mActivities = new LinkedList<>();

    /**
     * 生命周期初始方法
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        this.context = BaseActivity.this;

        synchronized (mActivities) {
            mActivities.add(this);
        }

        // P层绑定
        mPresenter = createPresenter();

        // 获取布局
        setContentView(getContentView());
        // 绑定依赖ButterKnife
        ButterKnife.bind(this);
        // 初始化视图
        initView();
        // 初始化数据
        initData();
        // 初始化监听
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCurrentActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        synchronized (mActivities) {
            mActivities.remove(this);
        }

        if (this.mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 退出应用，关闭所有Activity
     */
    public static void exitApp() {
        // Each activity is only asked to finish here; it leaves the list later, when its own
        // onDestroy runs.
        ListIterator<Activity> it = mActivities.listIterator();

        while (it.hasNext()) {
            Activity activity = it.next();
            activity.finish();
        }
    }

    /**
     * 获取当前的Activity
     *
     * @return
     */
    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 双击返回键退出到应用程序
     */
    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last swallowed one is swallowed and restarts the
        // window, and a second press within 2000 ms falls through. For example, presses at 10000
        // and 11500 ms: the first is consumed and the second exits. The check uses the resumed
        // screen, not this instance.
        if (mCurrentActivity instanceof MainActivity && (System.currentTimeMillis() - mPreTime) > 2000) {
            mPreTime = System.currentTimeMillis();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 添加P层绑定
     */
    protected abstract T createPresenter();

    /**
     * 加载布局
     */
    protected abstract int getContentView();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件监听
     */
    public void initListener() {
        /* 子类按需要，重写该事件监听方法即可 */
    }

    /**
     * 检查是否已经注册
     *
     * @param subscriber
     */
    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * 订阅注册
     */
    public void registerEventBus(Object subscriber) {
        // Checking first makes repeated registration calls a no-op instead of registering the
        // subscriber twice.
        if (!isEventBusRegisted(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 订阅注销
     */
    public void unregisterEventBus(Object subscriber) {
        if (isEventBusRegisted(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 申请运行时权限
     *
     * @param permissions
     * @param listener
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();

        // 1.判斷是否所有權限都授權過
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, so already granted ones are not
            // asked for again.
            if (ContextCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 未授權過的權限放入集合進行申請權限
                permissionList.add(permission);
            }
        }
        // The request uses code 1; when nothing is missing, onGranted runs synchronously, before
        // this method returns.
        if (!permissionList.isEmpty()) {
            // 未授權
            ActivityCompat.requestPermissions(BaseActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            // 已授權
            mPermissionListener.onGranted();
        }
    }

    /**
     * 运行时权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置全屏显示
     */
    private void fullScreen(Activity activity, boolean enable) {
        // 判断当前版本，如果大于4.4，就是要使用沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 判断图层是否在> 5.0（包括5.0）以上，因为setStatusBarColor只有5.0以上才可以使用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                if (enable) {
                    // Content is laid out under the status bar, and the light-status-bar flag asks
                    // for dark icons; the disabled branch keeps the layout but drops that flag.
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(option);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                // 将状态栏设置为透明
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A transparent status-bar color takes effect only with
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is added just above.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // 5.0以下只能用一种方式  透明状态栏
                Window window = activity.getWindow();
                // Below API 21 the bar cannot be colored, so the translucent flag is OR-ed into
                // the window's existing flags and written back.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  //透明状态栏
                layoutParams.flags |= bits;
                // 应用的属性
                window.setAttributes(layoutParams);
            }
        }
    }
}
