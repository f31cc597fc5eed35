/*
 * Binds each OrderModel to an order row: order number, a status label chosen from the status code,
 * cover image, product name and formatted total. The detail button leads to payment for unpaid
 * orders and to the order detail screen otherwise. The delete button, shown only for unpaid
 * orders, posts a DelOrderEvent on the default EventBus for a subscriber to handle.
 */
package com.dortetro.mobile.activity.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.MemberOrderDetailActivity;
import com.dortetro.mobile.activity.product.OrderPayActivity;
import com.dortetro.mobile.data.event.DelOrderEvent;
import com.dortetro.mobile.data.model.OrderModel;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;
import com.dortetro.uikit.player.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonOrderItemAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {

    public CommonOrderItemAdapter(List<OrderModel> data) {
        super(R.layout.common_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderModel orderModel) {
        TextView sn = helper.getView(R.id.common_order_sn);
        sn.setText("订单号：" + orderModel.getSn());

        TextView statusTextView = helper.getView(R.id.common_order_status);
        Button detailButton = helper.getView(R.id.common_order_detail);
        final Button delButton = helper.getView(R.id.common_order_delete);
        // Reset for recycled rows: the detail button shows again, and only status 0 shows the
        // delete button.
        detailButton.setVisibility(View.VISIBLE);
        delButton.setVisibility(View.INVISIBLE);
        // Codes: 0 is unpaid, so the button reads as a payment action and delete is shown. 1
        // awaits shipment, 2 is shipped and 3 is completed, each with a details button. 4 is
        // closed and any other value is invalid; both hide the detail button.
        if (orderModel.getStatus() == 0) {
            statusTextView.setText("待付款");
            detailButton.setText("去付款");
            delButton.setVisibility(View.VISIBLE);
        } else if (orderModel.getStatus() == 1) {
            statusTextView.setText("待发货");
            detailButton.setText("详情");
        } else if (orderModel.getStatus() == 2) {
            statusTextView.setText("已发货");
            detailButton.setText("详情");
        }else if (orderModel.getStatus() == 3) {
            statusTextView.setText("已完成");
            detailButton.setText("详情");
        }else if (orderModel.getStatus() == 4) {
            statusTextView.setText("已关闭");
            detailButton.setVisibility(View.INVISIBLE);
        }else{
            statusTextView.setText("无效订单");
            detailButton.setVisibility(View.INVISIBLE);
        }

        ImageView cover = helper.getView(R.id.commom_order_cover);
        // An empty cover URL loads a fixed fallback image instead.
        if (CheckUtils.isNotEmpty(orderModel.getCover()))
            Glide.with(AppUtils.getContext()).load(orderModel.getCover()).into(cover);
        else
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(cover);
        // Once an order is paid, only orders with flag 2 keep the details button; unpaid orders
        // always keep it. Example: status 1 with flag 0 first gets the details text, then is
        // hidden here.
        if (orderModel.getFlag() != 2 && orderModel.getStatus() != 0) {
            detailButton.setVisibility(View.INVISIBLE);
        }
        ((TextView) helper.getView(R.id.common_order_name)).setText(orderModel.getProductName());
        ((TextView) helper.getView(R.id.common_order_price)).setText(MoneyFormat.format(orderModel.getTotalAmount()));
        // setHeight takes pixels and setTextSize takes scaled pixels here, so the button is 60 px
        // tall with 14 sp text.
        detailButton.setHeight(60);
        detailButton.setTextSize(14);
        delButton.setTextSize(14);
        // A new listener is set on every bind and captures this row's orderModel, so a recycled
        // button acts on the order it now shows.
        detailButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (orderModel.getStatus() == 0){
                    // Rebuilds a ProductDetailModel from the order, with no term, and passes it to
                    // the payment screen under the PRODUCT extra.
                    ProductDetailModel productDetailModel = new ProductDetailModel();
                    productDetailModel.setPrice(orderModel.getTotalAmount());
                    productDetailModel.setName(orderModel.getProductName());
                    productDetailModel.setImageUrl(orderModel.getCover());
                    productDetailModel.setTerm(null);
                    productDetailModel.setId(orderModel.getProductId());
                    productDetailModel.setFlag(orderModel.getFlag());
                    intent.putExtra("PRODUCT",productDetailModel);
                    intent.setClass(AppUtils.getContext(), OrderPayActivity.class);
                } else if(orderModel.getStatus() > 3 || orderModel.getStatus() < 1){
                    ToastUtils.show(AppUtils.getContext(),"点也没有用");
                    return;
                }else{
                    intent.putExtra("PRODUCT_ID",orderModel.getProductId());
                    intent.setClass(AppUtils.getContext(),MemberOrderDetailActivity.class);
                }
                // NEW_TASK lets the start go through the app-wide context, which need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getContext().startActivity(intent);
            }
        });

        delButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row itself; whatever subscribes to DelOrderEvent
                // does.
                DelOrderEvent delOrderEvent = new DelOrderEvent(0,orderModel.getId());
                EventBus.getDefault().post(delOrderEvent);
            }
        });

    }


}
