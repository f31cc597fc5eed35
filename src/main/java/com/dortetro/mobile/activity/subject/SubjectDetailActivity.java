/*
 * Shows one subject product taken from the PRODUCT intent extra, lists its papers, and lets the
 * user share it to WeChat or go on to buy it. initView reads the extra and wires the header, share
 * dialog and buy button. initData reads that same product, so it relies on initView having run
 * first; it registers the WeChat API and asks the presenter for the papers. Presenter callbacks
 * fill the list, route the buy flow after an ownership check, store the refer code and close the
 * loading overlay. State shared across these callbacks is productSimpleModel, referCode and the
 * share thumbnail bitmap. An OrderPayEvent received over EventBus closes the screen.
 */
package com.dortetro.mobile.activity.subject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.mine.adapter.MemberSubjectListAdapter;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.activity.subject.presenter.SubjectDetailPresenter;
import com.dortetro.mobile.activity.subject.view.SubjectDetailView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;
import com.dortetro.mobile.utils.WXUtil;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.curzbin.library.BottomDialog;
import me.curzbin.library.Item;
import me.curzbin.library.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDetailActivity extends BaseActivity<SubjectDetailPresenter> implements SubjectDetailView{

    CustomCommHeader header;
    ImageView product_banner;
    CustomRecyclerView paperRv;
    protected MemberSubjectListAdapter mPaperAdapter;
    TextView payAmount;
    TextView createOrder;
    /**
     * Filled by onReferCodeSuccess and null until then. In that case share sends an empty
     * referCode parameter.
     */
    private String referCode;
    private IWXAPI api;
    /**
     * Share thumbnail, written by the background thread started in onSuccess. share replaces it
     * with a bundled drawable if it is still null.
     */
    private Bitmap bitmap;
    /**
     * Backing list for mPaperAdapter. onSuccess appends to it, so repeated successes accumulate
     * papers.
     */
    private List<MemberPaperModel> papers = new ArrayList<>();
    /**
     * Set from the PRODUCT extra in initView. Every later method dereferences it, so the extra
     * must be present.
     */
    private ProductSimpleModel productSimpleModel = null;


    @Override
    public void initView() {
        // Registration lets onOrderPaySuccessEvent finish this screen after a purchase.
        EventBus.getDefault().register(this);
        this.productSimpleModel = (ProductSimpleModel)getIntent().getSerializableExtra("PRODUCT");
        // Glide is given the application context rather than this activity.
        Glide.with(AppUtils.getContext()).load(this.productSimpleModel.getImageUrl()).into(this.product_banner);

        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });

        header.setRightClickListener(new CustomCommHeader.rightClickListener() {
            @Override
            public void rightClick() {
                // A tap that AppUtils.isDoubleClick flags as a repeat is ignored, so one tap opens
                // at most one dialog.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // The refer code is requested again each time the dialog opens and arrives
                // asynchronously. A share picked before it returns uses the previous value, or
                // null.
                mPresenter.getReferCode();
                BottomDialog dialog = new BottomDialog(context);
                dialog.title("分享到");
                dialog.layout(1);
                dialog.orientation(1);
                dialog.inflateMenu(R.layout.bottom_menu);
                dialog.itemClick(new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                        if(item.getId() == R.id.wechat){
                            share(referCode, SendMessageToWX.Req.WXSceneSession);
                        }
                        if (item.getId() == R.id.pengyouquan){
                            share(referCode, SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                });
                dialog.show();
            }
        });

        header.setLeftTitle(this.productSimpleModel.getName());
        // intValue discards any fraction the price holds before MoneyFormat formats it.
        payAmount.setText(MoneyFormat.format(this.productSimpleModel.getPrice().intValue()));
        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // A logged-out user gets a toast and is sent to LoginActivity. The ownership check
                // is skipped.
                if (!XueKeApplication.isLogin()) {
                    AppUtils.show("请先登录");
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The overlay is closed in checkMemberProduct once the ownership check
                    // returns, or in onError when it fails.
                    CustomLoading.show((Activity) context);
                    mPresenter.checkMemberProduct(productSimpleModel.getId());
                }

            }
        });
    }

    @Override
    public void initData() {
        // share needs this api instance, so sharing works only after initData has run.
        api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
        mPresenter.getSubjectProductDetail(this.productSimpleModel.getId());
    }

    @Override
    public void onSuccess(List<MemberPaperModel> list) {
        if(CheckUtils.isNotEmpty(list) ) {
            this.papers.addAll(list);
            this.mPaperAdapter = new MemberSubjectListAdapter(this.papers);
            paperRv.setAdapter(this.mPaperAdapter);
            this.mPaperAdapter.setEnableLoadMore(false);
        }

        // The thumbnail download runs off the main thread. Until it finishes, share sees bitmap as
        // null and uses ic_avatar.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputstream = getImageStream(productSimpleModel.getImageUrl());
                //将下载好的图片转换成Bitmap格式
                byte[] image = WXUtil.getHtmlByteArray(productSimpleModel.getImageUrl());
                // If the bytes do not decode, decodeByteArray yields null, and share falls back to
                // ic_avatar.
                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            }
        }).start();
    }

    @Override
    public void checkMemberProduct(Integer count) {
        CustomLoading.close();
        if (count > 0) {
            // The dialog cannot be cancelled, so the user must pick a button. The positive button
            // opens MemberPaperActivity with the product id and leaves this screen open; the
            // negative button finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.app_name) + "您已经购买该课程！");
            builder.setPositiveButton("去学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.putExtra("id", productSimpleModel.getId());
                    intent.setClass(context, MemberPaperActivity.class);
                    startActivity(intent);
                }
            });
            builder.setCancelable(false);
            builder.setNegativeButton("暂不学习", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            final AlertDialog dialog = builder.create();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            // Copies the fields the order screen uses from the simple model into a
            // ProductDetailModel, passed as the PRODUCT extra. setFlag(3) is the fixed flag value
            // this screen sends.
            ProductDetailModel product = new ProductDetailModel();
            product.setName(this.productSimpleModel.getName());
            product.setId(this.productSimpleModel.getId());
            product.setPrice(this.productSimpleModel.getPrice());
            product.setImageUrl(this.productSimpleModel.getImageUrl());
            product.setTerm(this.productSimpleModel.getTerm());
            product.setTags(this.productSimpleModel.getTags());
            product.setPrice2(this.productSimpleModel.getPrice2());
            product.setFlag(3);

            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("PRODUCT", product);
            startActivity(intent);
        }
    }

    @Override
    public void onReferCodeSuccess(String referCode) {
        System.out.println(referCode);
        // Stored for later shares. The share dialog reads referCode when an item is clicked, not
        // when the dialog was opened.
        this.referCode = referCode;
        System.out.println(this.referCode);
    }

    @Override
    public void onError() {
        CustomLoading.close();
    }

    @Override
    protected SubjectDetailPresenter createPresenter() {
        return new SubjectDetailPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_subject_detail;
    }

    /**
     * Delivered on the main thread. Any OrderPayEvent posted while this screen is registered
     * closes it, whatever order the event concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPaySuccessEvent(OrderPayEvent event) {
        finish();
    }

    /**
     * Builds a WeChat webpage message for this product and sends it to the given scene. A null
     * referCode still yields a URL ending in "referCode=" with no value. The description is the
     * product name unless the tags are non-empty, in which case the tags replace it.
     */
    public void share(String referCode, int scene){
        WXWebpageObject webpage = new WXWebpageObject();
        if( referCode == null){
            webpage.webpageUrl = "https://share.edu-portal.example/#/product/course?productId="+productSimpleModel.getId()+"&referCode=";
        } else {
            webpage.webpageUrl = "https://share.edu-portal.example/#/product/course?productId="+productSimpleModel.getId()+"&referCode="+referCode;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = productSimpleModel.getName();
        msg.description = productSimpleModel.getName();
        if(CheckUtils.isNotEmpty(productSimpleModel.getTags())) {
            msg.description = productSimpleModel.getTags();
        }
        // Used when the background download has not finished or decoding failed.
        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar);
        }

        // The thumbnail is passed through bitmap2Bytes because WeChat limits the size of
        // thumbData.
        //设置缩略图
        msg.thumbData = ProductDetailActivity.bitmap2Bytes(bitmap, 500);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // ProductDetailActivity.buildTransaction supplies the request's transaction tag.
        req.transaction = ProductDetailActivity.buildTransaction("webpage");
        req.message = msg;
        // The caller passes either WXSceneSession or WXSceneTimeline.
        req.scene = scene;
        req.userOpenId = Constant.TH_OPEN_ID;
        api.sendReq(req);
    }


    /**加载网络图片，返回InputStream（conn.getInputStream()是网络图片的输入流）
     * @param path
     * @return
     */
    public InputStream getImageStream(String path) {
        // Sends a GET with 5 s connect and read timeouts and returns the body stream only for HTTP
        // 200. Any other status, or any exception such as a malformed URL, yields null.
        try {

            //链接网络地址url，得到conn对象
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置读取超时
            conn.setReadTimeout(5000);
            //设置连接超时
            conn.setConnectTimeout(5000);
            //设置请求方式
            conn.setRequestMethod("GET");
            //设置等于200时，获取网络图片
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The connection stays open so the caller can read the stream.
                return conn.getInputStream();
            }

        } catch (Exception e) {
            // The failure is only logged, and the caller receives null.
            System.out.println("获取网络图片出现异常，图片路径为：" + path);
            e.printStackTrace();
        }

        return null;
    }
}
