/*
 * Lets a user buy the single product passed in the intent. The screen shows the product, accepts
 * either a referral code or a coupon, asks the presenter to create the order, and hands the
 * returned signature to Alipay or WeChat. The presenter answers through the view callbacks:
 * onCouponSuccess stores coupons, checkSuccess or checkError set the referral price, and onSuccess
 * starts payment. payType carries the chosen channel from order() to onSuccess. A successful
 * payment stores the product locally, posts an OrderPayEvent on EventBus and finishes the screen;
 * WeChat success arrives separately as a WeChatPayEvent.
 */
package com.dortetro.mobile.activity.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.presenter.OrderPayPresenter;
import com.dortetro.mobile.activity.product.view.OrderPayView;
import com.dortetro.mobile.activity.product.view.ReferralCodeDialog;
import com.dortetro.mobile.activity.product.view.SelectCouponPopupWindow;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.event.WeChatPayEvent;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.data.model.product.OrderPayModel;
import com.dortetro.mobile.data.model.product.ProductComposeModel;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.ZfbPayModel;
import com.dortetro.mobile.data.vo.order.OrderPayVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.custom.CustomMineRow;
import com.dortetro.uikit.player.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function :创建订单
 */
public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements OrderPayView {

  /**
   * These fields are filled by OrderPayActivity_ViewBinding. Wherever one of price and price2 is
   * set in this class, the other gets the same formatted amount.
   */
  @BindView(R.id.order_pay_header)
  CustomCommHeader header;
  @BindView(R.id.iv_img)
  ImageView ivImg;
  @BindView(R.id.p_name)
  TextView pName;
  @BindView(R.id.tv_tag)
  TextView pTag;
  @BindView(R.id.tv_price2)
  TextView price2;
  @BindView(R.id.pay_amount)
  TextView price;
  @BindView(R.id.referral_code)
  CustomMineRow referral_code;
  @BindView(R.id.coupon)
  CustomMineRow coupon;
  @BindView(R.id.radio_zfb)
  RadioButton radioZfb;
  @BindView(R.id.radio_wexin)
  RadioButton radioWx;
  @BindView(R.id.create_order)
  TextView orderPay;

  /**
   * Channel code set in order() and read back in onSuccess to pick the payment SDK. It keeps its
   * last value, which starts at 0, when neither radio button is checked.
   */
  private int payType = 0;

  private ProductDetailModel mProductModel;// 支付Model

  private String mReferralCode;//推荐码

  /**
   * Coupon chosen in the popup. It is null when no coupon is chosen, and it is reset to null when
   * a non-empty referral code is entered.
   */
  private Long mCouponId;

  /**
   * Both lists hold copies of the latest list from onComposeSuccess and are refilled together.
   */
  private List<ProductComposeModel> tmpModels = new ArrayList<>();
  private List<ProductComposeModel> mSModels = new ArrayList<>();

  /**
   * Coupons from the presenter. This stays null until a non-empty list arrives, which the coupon
   * row tests with CheckUtils.isEmpty before opening the popup.
   */
  private List<MemberCouponModel> couponModels;

  private SelectCouponPopupWindow menuWindow;//弹出框


  /**
   * Created in onStart and used only in the WeChat branch of onSuccess.
   */
  private IWXAPI api;

  @Override
  public void initView() {
    // Registered here and unregistered in onDestroy, so onWeChatPayEvent can receive events while
    // the screen exists.
    registerEventBus(this);
    // The product arrives as a serializable extra under "PRODUCT"; the display block below is
    // skipped when the extra is absent.
    mProductModel = (ProductDetailModel) getIntent().getSerializableExtra("PRODUCT");
    if (mProductModel != null) {
      // Without an image URL, a fixed logo image is loaded instead.
      if (CheckUtils.isNotEmpty(mProductModel.getImageUrl())) {
        Glide.with(AppUtils.getContext()).asBitmap().load(mProductModel.getImageUrl()).into(ivImg);
      } else {
        Glide.with(AppUtils.getContext()).asBitmap().load(
                "https://assets.example/static/logo3.png").into(ivImg);
      }
      pName.setText(mProductModel.getName());
      // Prices go through intValue(), so any fraction is dropped before formatting.
      price.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));
      price2.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));
      // The tag reads the term plus 月, so a term of 12 gives "12月". With a null term the text is
      // still set, but the view is made INVISIBLE and keeps its space in the layout.
      pTag.setText(mProductModel.getTerm() + "月");
      if (mProductModel.getTerm() == null) {
        pTag.setVisibility(View.INVISIBLE);
      }

    }

    header.setBackClickListener(new CustomCommHeader.backClickListener() {
      @Override
      public void backClick() {
        finish();
      }
    });

    referral_code.setItemClickListener(new CustomMineRow.itemClickListener() {
      @Override
      public void itemClick(String value) {
        final ReferralCodeDialog editDialog = new ReferralCodeDialog(context);

        editDialog.setTitle("请输入推荐码");

        // Reopening the dialog prefills the code that was stored before.
        if (!TextUtils.isEmpty(mReferralCode)) {
          editDialog.setMessage(mReferralCode);
        }

        editDialog.setYesOnclickListener("确定", new ReferralCodeDialog.onYesOnclickListener() {
          @Override
          public void onYesClick(String str) {

            // A non-empty code hides the coupon row and drops any chosen coupon. The server check
            // runs only for products with flag 2, and its answer sets the price in checkSuccess or
            // checkError.
            if (!TextUtils.isEmpty(str)) {
              coupon.setVisibility(View.GONE);
              mCouponId = null;
              if (mProductModel.getFlag() == 2) {
                mPresenter.checkReferral(str);
              }
            } else {
              // Clearing the code restores the full price and shows the coupon row again.
              price.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));
              price2.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));
              coupon.setVisibility(View.VISIBLE);
            }

            // The code is stored even when empty, and order() sends whatever is stored.
            mReferralCode = str;
            referral_code.setRightDesc(str);
            editDialog.dismiss();

            // Hides the soft keyboard once the dialog is dismissed.
            InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

          }
        });

        editDialog.setNoOnclickListener("取消", new ReferralCodeDialog.onNoOnclickListener() {

          @Override
          public void onNoClick() {
            editDialog.dismiss();
          }
        });

        editDialog.show();
      }
    });

    //选择优惠券
    coupon.setItemClickListener(new CustomMineRow.itemClickListener() {
      @Override
      public void itemClick(String value) {

        // With no coupons loaded, a toast is shown and no popup opens.
        if (CheckUtils.isEmpty(couponModels)) {
          AppUtils.show("暂无可用优惠券");
          return;
        }
        for (int i = 0; i < couponModels.size(); i++) {

          if (couponModels.get(i).getEndAt().before(new Date())) {
            MemberCouponModel m = couponModels.get(i);
            couponModels.get(i).getStatus();
            couponModels.set(i, m);

          }
        }
        // The popup receives every loaded coupon. Tapping one goes to itemsOnClick with its
        // position.
        menuWindow = new SelectCouponPopupWindow(OrderPayActivity.this, couponModels, itemsOnClick);
        menuWindow.showAtLocation(
                (View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
    });

    orderPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps that AppUtils.isDoubleClick reports as a double click are ignored.
        if (AppUtils.isDoubleClick()) {
          return;
        }

        // Only the product whose id equals 100060 must first pass the terms dialog in show();
        // every other product goes straight to order().
        if (mProductModel.getId().equals(100060L)) {
          show();
        } else {
          order();
        }
      }
    });
    price.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }


  /**
   * Shows a terms page in a WebView inside an alert dialog. Only the confirm button leads on to
   * order(); cancel just closes the dialog.
   */
  private void show() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.dialog_privacy_clause, null);
    WebView  privacyClause = view.findViewById(R.id.privacy_clause_webview);
    //设置websetClient()
    privacyClause.setWebViewClient(new WebViewClient());
    //加载条款页面
    privacyClause.loadUrl("https://terms.example/html/100060.html");
    builder.setView(view);
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        order();
      }
    })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            });
    builder.show();
  }

  /**
   * Builds the order request from the product id, the stored referral code and the coupon id. It
   * also shows a loading indicator, which onSuccess or onError closes.
   */
  private void order() {
    CustomLoading.show((Activity) context);
    OrderPayVO vo = new OrderPayVO();
    vo.setProductId(mProductModel.getId());
    vo.setReferralCode(mReferralCode);
    vo.setCouponId(mCouponId);

    StringBuffer remarkBuffer = new StringBuffer();

    // The Alipay check runs second, so it decides payType if both buttons report checked.
    if (radioWx.isChecked()) {
      payType = 5;
    }
    if (radioZfb.isChecked()) {
      payType = 0;
    }
    //(0=》支付宝 -> alipay ,5-》微信 -> wxpay)
    vo.setPayType(payType);
    vo.setRemark(remarkBuffer.toString());
    mPresenter.doOrderPay(vo);
  }

  @Override
  public void initData() {
    // Requests coupons for this product's id, with the answer arriving in onCouponSuccess. This
    // relies on mProductModel having already been read from the intent.
    mPresenter.getMemberUserCoupon(mProductModel.getId());
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_order_pay;
  }

  @Override
  protected OrderPayPresenter createPresenter() {
    return new OrderPayPresenter(this);
  }


  @Override
  public void onReferralCodeSuccess(BaseResult result) {
    // Only closes the loading indicator; the result itself is not read.
    CustomLoading.close();
  }

  @Override
  public void onCouponSuccess(List<MemberCouponModel> couponModels) {
    // An empty list only changes the row text, and couponModels keeps its previous value.
    if (CheckUtils.isEmpty(couponModels)) {
      coupon.setRightDesc("暂无可用优惠券");
      return;
    }
    this.couponModels = couponModels;
  }

  @Override
  public void onComposeError() {

  }

  @Override
  public void onComposeSuccess(List<ProductComposeModel> productComposeModels) {
    // Both lists are cleared before refilling, so repeated callbacks do not accumulate entries.
    tmpModels.clear();
    mSModels.clear();
    mSModels.addAll(productComposeModels);
    tmpModels.addAll(mSModels);
    Map<String, List<ProductComposeModel>> map = new HashMap<>();
    // Groups the models by getGroup and creates each group's list the first time that group is
    // seen. For example, groups A, B, A give A with the first and third model and B with the
    // second.
    for (ProductComposeModel model : productComposeModels) {
      if (map.containsKey(model.getGroup())) {
        map.get(model.getGroup()).add(model);
      } else {
        map.put(model.getGroup(), new ArrayList<>());
        map.get(model.getGroup()).add(model);
      }
    }
  }

  @Override
  public void checkSuccess(BaseResult result) {
    // A confirmed referral code shows the price less 2500 in the units MoneyFormat.format takes.
    // For example, a price of 10000 is shown as format(7500).
    price.setText(MoneyFormat.format(mProductModel.getPrice().intValue() - 2500));
    price2.setText(MoneyFormat.format(mProductModel.getPrice().intValue() - 2500));
  }

  @Override
  public void checkError() {

    // A failed check shows the full price again.
    price.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));
    price2.setText(MoneyFormat.format(mProductModel.getPrice().intValue()));

  }

  @Override
  public void onSuccess(final OrderPayModel model) {
    CustomLoading.close();

    // A payType of 0 calls the Alipay SDK on a new thread, away from the main thread. Any other
    // value sends a WeChat pay request through api.
    if (payType == 0) {
      Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
          PayTask alipay = new PayTask(OrderPayActivity.this);
          Map<String, String> result = alipay.payV2(model.getPaySign(), true);

          ZfbPayModel payResult = new ZfbPayModel(result);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          Logger.i("Pay", "Pay:" + payResult.getResult());
          // A status other than 9000 falls through with no message, and the screen stays open.
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            //在子线程中弹出提示，需要先准备Looper
            Looper.prepare();
            AppUtils.show("支付成功");
            MemberProduct product = new MemberProduct();
            product.setProductId(mProductModel.getId());
            product.setName(mProductModel.getName());
            product.setImageUrl(mProductModel.getImageUrl());
            // Saves the local purchase row matching this product id, or updates it if it exists,
            // so buying again does not add a second row.
            product.saveOrUpdate("productId=?", mProductModel.getId().toString());
            // Flags 0, 1 and 2 post OrderPayEvent(0, 1) and flag 3 posts OrderPayEvent(0, 3). Any
            // other flag posts nothing, but the screen still finishes.
            if (mProductModel.getFlag() == 0 || mProductModel.getFlag() == 1) {
              //0-》默认  1-》学客课程端
              EventBus.getDefault().post(new OrderPayEvent(0, 1));
            } else if (mProductModel.getFlag() == 3) {
              //学客课程端题库
              EventBus.getDefault().post(new OrderPayEvent(0, 3));
            } else if (mProductModel.getFlag() == 2) {
              //学客课程端小程序
              EventBus.getDefault().post(new OrderPayEvent(0, 1 ));
            }

            finish();
            // Runs this thread's message loop so that the toast queued above is processed.
            Looper.loop();
          }
        }
      };

      Thread payThread = new Thread(payRunnable);
      payThread.start();
    } else {
      // An exception while building or sending the WeChat request is logged and shown as a toast.
      try {
        // Copies the server's signed fields into the request; packageValue is the fixed string
        // Sign=WXPay.
        PayReq request = new PayReq();
        request.appId = model.getAppId();
        request.partnerId = model.getMchId();
        request.prepayId = model.getPrepayId();
        request.nonceStr = model.getNonceStr();
        request.timeStamp = model.getTimeStamp();
        request.packageValue = "Sign=WXPay";
        request.sign = model.getPaySign();
        request.extData = "";
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(request);
      } catch (Exception e) {
        Log.e("PAY_GET", "异常：" + e.getMessage());
        Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }

  }


  @Override
  public void onError() {
    CustomLoading.close();
  }


  /**
   * Rejects coupons with status 2 or 1 with a toast. Otherwise it stores the coupon id, shows the
   * price minus the coupon value and closes the popup; for example, a price of 10000 and a value
   * of 2000 show format(8000). The position i indexes couponModels, so the popup must list the
   * coupons in that same order.
   */
  private BaseQuickAdapter.OnItemClickListener itemsOnClick = new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
      //优惠券状态：1-》使用，2-》过期
      if (couponModels.get(i).getStatus() == 2) {
        ToastUtils.show(context, "该优惠券已过期");
        return;
      }
      if (couponModels.get(i).getStatus() == 1) {
        ToastUtils.show(context, "该优惠券已使用");
        return;
      }
      mCouponId = couponModels.get(i).getId();

      price.setText(MoneyFormat.format(mProductModel.getPrice().intValue() - couponModels.get(i).getValue().intValue()));
      price2.setText(MoneyFormat.format(mProductModel.getPrice().intValue() - couponModels.get(i).getValue().intValue()));
      menuWindow.dismiss();
    }
  };

  /**
   * Runs on the main thread when a WeChat pay event arrives, without reading the event's contents.
   * It records the product locally, posts OrderPayEvent(0, 1) for flags below 3 or
   * OrderPayEvent(0, 3) for flag 3, and finishes the screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWeChatPayEvent(WeChatPayEvent event) {
    MemberProduct product = new MemberProduct();
    product.setProductId(mProductModel.getId());
    product.setName(mProductModel.getName());
    product.setImageUrl(mProductModel.getImageUrl());
    product.saveOrUpdate("productId=?", mProductModel.getId().toString());
    if (mProductModel.getFlag() < 3) {
      EventBus.getDefault().post(new OrderPayEvent(0, 1));
    } else if (mProductModel.getFlag() == 3) {
      EventBus.getDefault().post(new OrderPayEvent(0, 3));
    }
    finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The WeChat API object is created again on every onStart.
    api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the registration in initView, so events stop reaching this activity once it is
    // destroyed.
    unregisterEventBus(this);
  }
}
