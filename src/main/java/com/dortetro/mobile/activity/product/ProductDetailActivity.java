/*
 * Shows one course package and lets the user watch its preview, buy it or share it to WeChat.
 * initData reads the product id and flag from the intent and asks the presenter for details. The
 * presenter answers through the ProductDetailView callbacks: onSuccess, onPlayInfoSuccess,
 * checkMemberProduct, onReferCodeSuccess/onReferCodeError and onError. onSuccess fills the page
 * and wires the click handlers. Once the detail image has loaded, initScrollView links the scroll
 * view with the tab RadioGroup, so scrolling fades in and selects tabs and tapping a tab scrolls.
 * The buy and share buttons record shareOrBuy before the asynchronous membership check, whose
 * count decides the next screen.
 */
package com.dortetro.mobile.activity.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidSts;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.mine.QuestionShareActivity;
import com.dortetro.mobile.activity.product.adapter.ProductCommentAdapter;
import com.dortetro.mobile.activity.product.presenter.ProductDetailPresenter;
import com.dortetro.mobile.activity.product.view.ProductDetailView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.model.product.ProductCommentModel;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.ProductImage;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.GlideImageLoader;
import com.dortetro.mobile.utils.MoneyFormat;
import com.dortetro.mobile.utils.WXUtil;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.custom.ProductScrollView;
import com.dortetro.uikit.custom.ProductViewPager;
import com.dortetro.uikit.player.interfaces.GlobalPlayerConfig;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.player.widget.AliYunPlayerView;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.recyclerview.NoScrollRecycleView;
import com.dortetro.uikit.statusbar.Eyes;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.curzbin.library.BottomDialog;
import me.curzbin.library.Item;
import me.curzbin.library.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐课程介绍
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailView {

    //上方距离view
    @BindView(R.id.header_parent) LinearLayout headerParent;
    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.product_chapters) LinearLayout productChapters;
    @BindView(R.id.product_course) LinearLayout productCourse;
    @BindView(R.id.product_detail) LinearLayout productDetail;
    @BindView(R.id.ideaScrollView) ProductScrollView productScrollView;
    @BindView(R.id.viewPager) ProductViewPager viewPager;
    @BindView(R.id.header) CustomCommHeader header;
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.productTerm) TextView productTerm;
    @BindView(R.id.product_detail_image) ImageView productDetailImage;
    @BindView(R.id.product_comment) LinearLayout productComment;
    @BindView(R.id.create_order) TextView createOrder;
    @BindView(R.id.createShare) TextView createShare;
    @BindView(R.id.sharePanel) LinearLayout sharePanel;
    @BindView(R.id.payPanel) LinearLayout payPanel;
    @BindView(R.id.product_price) TextView product_price;
    @BindView(R.id.video_close) ImageView video_close;
    @BindView(R.id.aliyun_player_ll) LinearLayout video_ll;
    @BindView(R.id.aliyun_player_view) AliYunPlayerView aliYunPlayerView;
    @BindView(R.id.product_teachers) LinearLayout productTeachers;
    @BindView(R.id.moreComment) Button moreComment;
    @BindView(R.id.commentRv) CustomRecyclerView commentRv;
    private ProductCommentAdapter productCommentAdapter;
    @BindView(R.id.payAmount) TextView payAmount;

    /**
     * Boxed id read from the intent; it is 0 when the extra is missing and is reused by every
     * click handler and by the share link.
     */
    private Long productId;
    /**
     * Filled asynchronously by onReferCodeSuccess after the share button asks for it, so it may
     * still be null when a share item is tapped.
     */
    private String referCode;
    private IWXAPI api;
    /**
     * Share thumbnail, written by the background thread started in onSuccess; share substitutes a
     * drawable when it is still null.
     */
    private Bitmap bitmap;
    /**
     * Scroll percentage last used to color the tab text; only setRadioButtonTextColor updates it,
     * and the checked-change listener reuses it.
     */
    private float currentPercentage = 0f;
    /**
     * Set false while a scroll-driven tab change is in progress, so the checked-change listener
     * does not scroll back to the tab.
     */
    private boolean isNeedScrollTo = true;
    private ProductDetailModel model = null;
    /**
     * -1 when the intent has no PRODUCT_FLAG; only 0 reveals the chapter entry, and the value is
     * copied into the model and passed on to the teacher screen.
     */
    private Integer flag;
    /**
     * 1 means the pending membership check came from the buy button, 0 from the share button;
     * checkMemberProduct reads it after the presenter replies.
     */
    private Integer shareOrBuy = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    public void initView() {
        Eyes.translucentStatusBar(this, false);
        // Registration is needed for onOrderPaySuccessEvent to receive payment events; onDestroy
        // unregisters.
        registerEventBus(this);
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });

        // 微信分享
        header.setRightClickListener(new CustomCommHeader.rightClickListener() {
            @Override
            public void rightClick() {
                // Quick repeated taps are ignored here and in the other handlers, so a single tap
                // opens only one dialog or screen.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // The code arrives later through onReferCodeSuccess; the dialog opens at once
                // without waiting for it.
                mPresenter.getReferCode(); // 如果用户是代理用户需要获取用户的专属推荐码

                BottomDialog dialog = new BottomDialog(context);
                dialog.title("分享到");
                dialog.layout(1);
                dialog.orientation(1);
                dialog.inflateMenu(R.layout.bottom_menu);
                dialog.itemClick(new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                        if (item.getId() == R.id.wechat) { //点击了微信好友
                            // referCode is read when the item is tapped, not when the dialog
                            // opens, so a reply that arrives in between is still used.
                            share(referCode, SendMessageToWX.Req.WXSceneSession);
                        } else if (item.getId() == R.id.pengyouquan) { //点击了朋友圈
                            share(referCode, SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                });
                dialog.show();
            }
        });

        // 关闭视频
        video_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (aliYunPlayerView != null) {
                    // A paused video is stopped and hidden too.
                    aliYunPlayerView.setAutoPlay(false);
                    aliYunPlayerView.onStop();
                    video_ll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // 微信分享
        api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
        // The WeChat API object is created and registered here, before any share call can use it
        // in share.
        api.registerApp(Constant.WX_APPID);

        productId = getIntent().getLongExtra("PRODUCT_ID", 0);
        // One fixed product id shows the share panel in place of the pay panel; every other id
        // shows the pay panel.
        if (productId.equals(100107L)) { // 该套餐显示分享面板
            sharePanel.setVisibility(View.VISIBLE);
            payPanel.setVisibility(View.GONE);
        } else {
            sharePanel.setVisibility(View.GONE);
            payPanel.setVisibility(View.VISIBLE);
        }

        flag = getIntent().getIntExtra("PRODUCT_FLAG", -1);

        if (flag == 0) {
            productChapters.setVisibility(View.VISIBLE);
        }

        // The result comes back through onSuccess, or through onError on failure.
        mPresenter.getProductDetail(productId, flag);
    }

    @Override
    public void onSuccess(final ProductDetailModel model) {
        this.model = model;
        // The flag is stored on the model so it travels with the PRODUCT extra to
        // OrderPayActivity.
        this.model.setFlag(flag);

        productTerm.setText(model.getTerm() + "月");

        // Long names are cut to 12 characters plus "..."; for example, a 20-character name shows
        // its first 12 characters followed by "...".
        if (model.getName().length() >= 12) {
            header.setLeftTitle(model.getName().substring(0, 12) + "...");
        } else {
            header.setLeftTitle(model.getName());
        }

        // 价格
        payAmount.setText(MoneyFormat.format(model.getPrice().intValue()));
        product_price.setText(MoneyFormat.format(model.getPrice().intValue()));

        if (CheckUtils.isNotEmpty(model.getTopImage())) {
            // The top image field is a JSON array string; only each entry's url is handed to the
            // banner.
            final List<ProductImage> productImages = JSON.parseArray(model.getTopImage(), ProductImage.class);
            if (CheckUtils.isNotEmpty(productImages)) {
                final List<String> imageUrls = new ArrayList<>();
                for (ProductImage image : productImages) {
                    imageUrls.add(image.getUrl());
                }

                //设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(imageUrls);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER);

                //banner设置方法全部调用完毕时最后调用
                banner.start();

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override public void OnBannerClick(int position) {

                    }
                });
            }
        }

        // 评论列表
        List<ProductCommentModel> comments = model.getComments();
        if (CheckUtils.isNotEmpty(comments)) {
            //超出原有高度
            int height = comments.size() * 200 + 240;
            productComment.getLayoutParams().height = height;

            productCommentAdapter = new ProductCommentAdapter(comments);
            productCommentAdapter.setEnableLoadMore(false);

            // Used as the list's layout manager with scrolling off, so the list does not scroll
            // itself inside the outer scroll view.
            NoScrollRecycleView noScrollRecycleView = new NoScrollRecycleView(this);
            noScrollRecycleView.setOrientation(LinearLayoutManager.VERTICAL);
            noScrollRecycleView.setScrollEnabled(false);

            commentRv.setLayoutManager(noScrollRecycleView);
            commentRv.setAdapter(productCommentAdapter);
        }

        // 详情图片
        if (CheckUtils.isNotEmpty(model.getDetailImage())) {
            List<ProductImage> productDetailImages = JSON.parseArray(model.getDetailImage(), ProductImage.class);
            if (CheckUtils.isNotEmpty(productDetailImages)) {
                // Only the first detail image is loaded, and it is loaded with the application
                // context.
                Glide.with(AppUtils.getContext()).asBitmap().load(productDetailImages.get(0).getUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        int realWidth = loadedImage.getWidth();
                        int realHeight = loadedImage.getHeight();

                        // 计算比例
                        int width = AppUtils.getScreenWidthPixels() - 80;
                        int height = realHeight * width / realWidth;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.leftMargin = 40;

                        productDetail.getLayoutParams().height = height + 160;
                        productDetailImage.setLayoutParams(params);
                        productDetailImage.setImageBitmap(loadedImage);

                        // Section heights are final only after this image is sized, so the tab and
                        // scroll linkage is built here; with no detail image it is never built.
                        initScrollView();
                    }
                });
            }
        }

        // 课程列表
        productChapters.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // Requests playback credentials; on success onPlayInfoSuccess shows and starts the
                // preview player.
                mPresenter.getPlayAuthByCourseId(productId);
            }
        });

        // 讲师团队
        productTeachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                Intent intent = new Intent(ProductDetailActivity.this, ProductTeacherActivity.class);
                intent.putExtra("PRODUCT_ID", productId);
                intent.putExtra("PRODUCT_FLAG", flag);
                startActivity(intent);
            }
        });

        // 显示更多评论
        moreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // When the model is loaded but has no comments, the tap does nothing.
                if (model != null && CheckUtils.isEmpty(model.getComments())) { // 评论为空
                    return;
                }

                Intent intent = new Intent(ProductDetailActivity.this, ProductCommentActivity.class);
                intent.putExtra("PRODUCT_ID", productId);
                startActivity(intent);
            }
        });

        // 立即购买
        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // A logged-out user is sent to the login screen and no membership check is made.
                if (!XueKeApplication.isLogin()) {
                    AppUtils.show("请先登录");
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                // shareOrBuy must be set before the asynchronous check, because checkMemberProduct
                // reads it to choose between the pay screen and the share screen.
                shareOrBuy = 1;
                // The loading indicator is closed in checkMemberProduct or onError.
                CustomLoading.show((Activity) context);
                mPresenter.checkMemberProduct(productId);
            }
        });

        // 点我分享
        createShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!XueKeApplication.isLogin()) {
                    AppUtils.show("请先登录");
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                shareOrBuy = 0;
                CustomLoading.show((Activity) context);
                mPresenter.checkMemberProduct(productId);
            }
        });

        // The thumbnail download runs off the main thread because it uses the network; until it
        // finishes, bitmap stays null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getImageStream(model.getImageUrl());
                // The downloaded bytes are decoded into the bitmap that share later compresses
                // into the message thumbnail.
                byte[] bytes = WXUtil.getHtmlByteArray(model.getImageUrl());
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }).start();
    }

    // 获取播放凭证成功
    @Override
    public void onPlayInfoSuccess(VideoPlayStsModel model) {
        // Copies the presenter's STS credentials and video id into the source the player needs
        // before it can play.
        VidSts vidSts = new VidSts();
        vidSts.setVid(model.getVid());
        vidSts.setRegion(model.getRegion());
        vidSts.setAccessKeyId(model.getAccessKeyId());
        vidSts.setSecurityToken(model.getSecurityToken());
        vidSts.setAccessKeySecret(model.getAccessKeySecret());

        aliYunPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
        aliYunPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
        aliYunPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

        // 播放配置
        PlayerConfig playerConfig = aliYunPlayerView.getPlayerConfig();
        playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
        playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
        playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
        playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
        playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
        playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
        playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
        playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
        playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
        playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
        playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
        aliYunPlayerView.setPlayerConfig(playerConfig);

        // The container is shown before the source is set, and autoplay starts playback once the
        // source is prepared.
        aliYunPlayerView.setLitModel(true);
        video_ll.setVisibility(View.VISIBLE);

        aliYunPlayerView.setVidSts(vidSts);
        aliYunPlayerView.setAutoPlay(true);
    }

    @Override
    public void onError() {
        CustomLoading.close();
    }

    @Override
    public void checkMemberProduct(Integer count) {
        CustomLoading.close();
        // A positive count means the user already owns the package; the dialog cannot be
        // cancelled, so the user must either go to study or leave this screen.
        if (count > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.app_name) + "您已经购买该课程！");
            builder.setPositiveButton("去学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (AppUtils.isDoubleClick()) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("PRODUCT_PLAY_FROM", 0);
                    intent.putExtra("PRODUCT_ID", productId);
                    intent.putExtra("PRODUCT_NAME", model.getName());
                    intent.setClass(context, CourseStudyActivity.class);
                    startActivity(intent);
                }
            });
            builder.setCancelable(false);
            builder.setNegativeButton("暂不学习", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        } else {
            Intent intent = null;
            // With no existing purchase, a buy request opens the pay screen with the whole model,
            // and a share request opens the share screen.
            if (shareOrBuy == 1) {
                intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("PRODUCT", model);
            } else {
                intent = new Intent(context, QuestionShareActivity.class);
            }

            startActivity(intent);
        }
    }

    private void initScrollView() {
        Rect rect = new Rect();
        // rect.top is where the visible window frame starts, usually the status bar height, and it
        // is subtracted from the header height passed to the scroll view.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        productScrollView.setViewPager(viewPager, getMeasureHeight(headerParent) - rect.top);

        radioGroup.setAlpha(0f);
        // The tab bar starts invisible with its first tab checked; the listener is attached only
        // at the end, so this first check does not trigger a scroll.
        radioGroup.check(radioGroup.getChildAt(0).getId());

        // Section start offsets, in tab order: top, comments, details: the height of the sections
        // above, less the header.
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Example: with a course section of 1200, a header of 150 and comments of 840, the offsets
        // are [0, 1050, 1890].
        arrayList.add(0); // top 课程
        arrayList.add(getMeasureHeight(productCourse) - getMeasureHeight(headerParent)); // 中间课程介绍
        arrayList.add(getMeasureHeight(productCourse) + getMeasureHeight(productComment) - getMeasureHeight(headerParent));// 下面详情
        productScrollView.setArrayDistance(arrayList);

        productScrollView.setOnScrollChangedColorListener(new ProductScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChanged(float percentage) {
                // Values above 0.9 snap to 1, so the tab bar becomes fully opaque slightly before
                // the scroll reaches the end of the fade.
                float clamped = percentage;
                if (clamped > 0.9f) {
                    clamped = 1.0f;
                }
                int color = getAlphaColor(clamped);
                radioGroup.setBackground(new ColorDrawable(color));
                radioGroup.setAlpha(clamped);
                // The text colors get the unclamped percentage, not the snapped value.
                setRadioButtonTextColor(percentage);
            }

            @Override public void onChangedFirstColor(float percentage) {}

            @Override public void onChangedSecondColor(float percentage) {}
        });

        productScrollView.setOnSelectedIndicateChangedListener(new ProductScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedChanged(int position) {
                // The flag is cleared only around the check call, so this tab change does not
                // scroll the view back.
                isNeedScrollTo = false;
                radioGroup.check(radioGroup.getChildAt(position).getId());
                isNeedScrollTo = true;
            }
        });

        radioGroup.setOnCheckedChangeListener(radioGroupListener);
    }

    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button is recolored with the last recorded percentage, so the newly checked tab
            // becomes dark and the others white at the current opacity.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                int color;
                if (radioButton.isChecked()) {
                    color = getRadioCheckedAlphaColor(currentPercentage);
                } else {
                    color = getRadioAlphaColor(currentPercentage);
                }
                radioButton.setTextColor(color);

                // Only tab changes made while the flag is true, such as user taps, scroll to that
                // tab's section.
                if (radioButton.isChecked() && isNeedScrollTo) {
                    productScrollView.setPosition(i);
                }
            }
        }
    };

    public void setRadioButtonTextColor(float percentage) {
        // Text is recolored only when the change is at least 0.1, for example 0.30 to 0.35 is
        // skipped and 0.30 to 0.42 recolors and records 0.42.
        if (Math.abs(percentage - currentPercentage) >= 0.1f) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                int color;
                if (radioButton.isChecked()) {
                    color = getRadioCheckedAlphaColor(percentage);
                } else {
                    color = getRadioAlphaColor(percentage);
                }
                radioButton.setTextColor(color);
            }
            currentPercentage = percentage;
        }
    }

    private int getMeasureHeight(View view) {
        // UNSPECIFIED specs let the view report its full desired height regardless of parent size;
        // calling measure also replaces the view's previous measurement.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    private int getAlphaColor(float percentage) {
        // The fraction maps to an alpha of 0 to 255, for example 0.5 gives 127 after truncation.
        int alpha = (int) (percentage * 255);
        return Color.argb(alpha, 0x63, 0x86, 0xfe);
    }

    private int getLayerAlphaColor(float percentage) {
        int alpha = (int) (percentage * 255);
        return Color.argb(alpha, 0x09, 0xc1, 0xf4);
    }

    /**
     * Checked tabs use dark grey text, unchecked tabs white, both faded by the same percentage.
     */
    private int getRadioCheckedAlphaColor(float percentage) {
        int alpha = (int) (percentage * 255);
        return Color.argb(alpha, 0x44, 0x44, 0x44);
    }

    private int getRadioAlphaColor(float percentage) {
        int alpha = (int) (percentage * 255);
        return Color.argb(alpha, 0xff, 0xff, 0xff);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
        // With background playback enabled the player keeps running when the activity stops;
        // otherwise it is stopped with autoplay off.
        if (GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            // 设置开启后台播放后，进入后台不需要暂停播放，亦不需要调用onStop
        } else {
            if (aliYunPlayerView != null) {
                aliYunPlayerView.setAutoPlay(false);
                aliYunPlayerView.onStop();
            }
        }
    }

    @Override protected void onDestroy() {
        if (aliYunPlayerView != null) {
            // The field is nulled after destruction, so the null checks in the close handler and
            // onStop skip the released player.
            aliYunPlayerView.onDestroy();
            aliYunPlayerView = null;
        }
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    /**
     * Delivered on the main thread; a successful payment closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPaySuccessEvent(OrderPayEvent event) {
        // 订单支付成功后,关闭该页面
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                int orientation = this.getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 把Bitmap转Byte
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality argument; recycling happens only after compression, because the
        // bitmap cannot be used once recycled.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // Builds a transaction id from the type and the current time in milliseconds, for example
        // "webpage" followed by the timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到微信
     *
     * @param scene 0:微信好友， 1:微信朋友圈
     */
    public void share(String referCode, int scene) {
        // 调用微信接口分享
        WXWebpageObject page = new WXWebpageObject();
        // A null code still produces the link, with an empty referCode parameter.
        if (referCode == null) {
            page.webpageUrl = "https://share.example/#/product/course?productId=" + productId + "&referCode=";
        } else {
            page.webpageUrl = "https://share.example/#/product/course?productId=" + productId + "&referCode=" + referCode;
        }

        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = model.getName();
        msg.description = model.getTags();
        msg.description = "这个课程有点意思";

        // Product tags replace the fixed description only when they are not empty.
        if (CheckUtils.isNotEmpty(model.getTags())) {
            msg.description = model.getTags();
        }

        // Falls back to a bundled drawable when the background download has not produced a bitmap
        // yet.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar);
        }
        // The thumbnail is compressed to a 500-byte target by bitmap2Bytes before being attached.
        msg.thumbData = bitmap2Bytes(bitmap, 500);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        req.userOpenId = Constant.TH_OPEN_ID;
        // The WeChat client handles the share; this activity does nothing further after sending.
        api.sendReq(req);
    }

    @Override
    public void onReferCodeSuccess(String data) {
        // Stored for the next share; the share dialog may already be open when this arrives.
        this.referCode = data;
        System.out.println(referCode);
    }

    @Override
    public void onReferCodeError() {
        // referCode stays as it was, so shares use an empty code when no code has ever arrived.
        ToastUtils.show(context, "获取代理会员的推荐码失败");
    }

    /**
     * Opens a GET connection with 5-second connect and read timeouts and returns the body stream
     * only for status 200; any other status or an exception returns null.
     */
    public InputStream getImageStream(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                return conn.getInputStream();
            }
        } catch (Exception e) {
            System.out.println("获取网络图片出现异常，图片路径为：" + path);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 逐步降低 JPEG 质量压缩图片，直到字节数不超过 maxBytes 或质量降到 10
     */
    public static byte[] bitmap2Bytes(Bitmap image, int maxBytes) {
        // Size is compared against the byte count, so maxBytes = 500 caps it at 500 bytes, not
        // 500 KB. The first pass is lossless PNG and only decides whether any JPEG pass is needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Qualities tried are 100, 90, …, 20. After the pass at 20, options becomes 10 and the
        // loop ends, so the result can still exceed maxBytes.
        while (baos.toByteArray().length > maxBytes && options != 10) {
            baos.reset();// 清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        return baos.toByteArray();
    }

    /**
     * The empty body means requests to change this activity's orientation have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }
}
