// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// Checkout: the member's coupons for a product, the referral-code check and order creation.
// (member/referCode is AccountApi's.)
//
// order/generate/app creates (or, for the same member and product, renews) an unpaid order
// (status 0) and answers its pay parameters. Nothing is paid here: the coupon becomes used and
// the product is granted only by Store.markPaid, which stands for the payment service's
// notification and which only tests may call.
// Coupon status: 0 unused, 1 used, 2 expired (an unused coupon past its endAt reads as 2).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class OrderApi {
    /** The fixed discount of a valid referral code on a mini-program course (flag 2), in cents. */
    static final int REFERRAL_DISCOUNT = 2500;
    /** payType: 0 Alipay, 5 WeChat Pay. */
    static final int PAY_ALIPAY = 0;
    static final int PAY_WECHAT = 5;
    /** The merchant identities the pay parameters are made for. */
    static final String WX_APP_ID = "YOUR_WX_APPID";
    static final String WX_MCH_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String SIGN_KEY = "backend-replacement-sign-key";

    private OrderApi() {
    }

    static void register(BackendServer s) {
        s.get("member/coupon/{id}", OrderApi::productCoupons);
        s.get("order/referral/{code}", OrderApi::checkReferral);
        s.post("order/generate/app", OrderApi::generate);
    }

    // ---- handlers ------------------------------------------------------------------------------

    /**
     * List<MemberCouponModel> of the member's coupons that apply to product {id} (those with an
     * empty productIds apply to every product), usable ones first: id, name, value (cents),
     * startAt, endAt, condition, unitDesc, status.
     */
    private static Reply productCoupons(Request req) {
        long memberId = req.memberId();
        long productId = req.longParam("id");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : req.store().where("coupons", "memberId", memberId)) {
            if (appliesTo(c, productId)) {
                list.add(couponJson(c));
            }
        }
        list.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("status"))
                .thenComparing(Comparator.comparingInt((JSONObject c) -> c.getIntValue("value")).reversed()));
        return Reply.ok(new JSONArray(new ArrayList<Object>(list)));
    }

    /** data:null when code is a member's referral code; otherwise an error. */
    private static Reply checkReferral(Request req) {
        req.memberId();
        if (req.store().memberByReferCode(req.param("code")) == null) {
            throw new ApiError(400, "推荐码无效");
        }
        return Reply.ok();
    }

    /**
     * OrderPayVO {productId, referralCode, couponId, payType, remark} → OrderPayModel {paySign,
     * appId, mchId, prepayId, nonceStr, timeStamp} (plus the order's sn and totalAmount).
     * Alipay (0): paySign is the order string for PayTask.payV2. WeChat (5): the PayReq fields,
     * paySign being their signature.
     */
    private static Reply generate(Request req) {
        Store store = req.store();
        long memberId = req.memberId();
        Long productId = req.longField("productId");
        if (productId == null) {
            throw new ApiError(400, "请选择要购买的课程");
        }
        JSONObject product = store.find("products", productId);
        if (product == null) {
            throw new ApiError(404, "课程不存在");
        }
        int payType = req.intField("payType", -1);
        if (payType != PAY_ALIPAY && payType != PAY_WECHAT) {
            throw new ApiError(400, "请选择支付方式");
        }
        if (store.owns(memberId, productId)) {
            throw new ApiError(400, "您已经购买该课程");
        }

        int amount = product.getIntValue("price");

        String referralCode = req.str("referralCode");
        if (referralCode != null && referralCode.isEmpty()) {
            referralCode = null;
        }
        if (referralCode != null) {
            if (store.memberByReferCode(referralCode) == null) {
                throw new ApiError(400, "推荐码无效");
            }
            if (product.getIntValue("flag") == 2) {
                amount -= REFERRAL_DISCOUNT;
            }
        }

        Long couponId = req.longField("couponId");
        if (couponId != null) {
            JSONObject c = store.find("coupons", couponId);
            if (c == null || c.getLongValue("memberId") != memberId) {
                throw new ApiError(400, "优惠券不存在");
            }
            int status = couponStatus(c);
            if (status == 1) {
                throw new ApiError(400, "该优惠券已使用");
            }
            if (status == 2) {
                throw new ApiError(400, "该优惠券已过期");
            }
            if (c.getLongValue("startAt") > Store.now()) {
                throw new ApiError(400, "该优惠券尚未生效");
            }
            if (!appliesTo(c, productId)) {
                throw new ApiError(400, "该优惠券不适用于此课程");
            }
            amount -= c.getIntValue("value");
        }
        amount = Math.max(0, amount);

        JSONObject order = null;
        for (JSONObject o : store.where("orders", "memberId", memberId)) {
            if (o.getLongValue("productId") == productId && o.getIntValue("status") == 0) {
                order = o;
                break;
            }
        }
        if (order == null) {
            order = new JSONObject(true);
            long id = store.nextId("orders");
            order.put("id", id);
            order.put("sn", "SN" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
            order.put("memberId", memberId);
            order.put("productId", productId);
            store.add("orders", order);
        }
        order.put("productName", product.getString("name"));
        order.put("cover", product.getString("imageUrl"));
        order.put("flag", product.getIntValue("flag"));
        order.put("status", 0);
        order.put("totalAmount", amount);
        order.put("payType", payType);
        order.put("couponId", couponId);
        order.put("referralCode", referralCode);
        order.put("remark", req.str("remark") == null ? "" : req.str("remark"));
        order.put("createTime", Store.now());

        return Reply.ok(payParams(order, product));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Does the coupon apply to the product (no productIds = every product)? */
    private static boolean appliesTo(JSONObject coupon, long productId) {
        JSONArray ids = coupon.getJSONArray("productIds");
        if (ids == null || ids.isEmpty()) {
            return true;
        }
        for (Object id : ids) {
            if (String.valueOf(productId).equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** 0 unused, 1 used, 2 expired: an unused coupon past its endAt is expired. */
    private static int couponStatus(JSONObject c) {
        int status = c.getIntValue("status");
        if (status == 0 && c.get("endAt") != null && c.getLongValue("endAt") < Store.now()) {
            return 2;
        }
        return status;
    }

    private static JSONObject couponJson(JSONObject c) {
        JSONObject out = Store.pick(c, "id", "name", "value", "startAt", "endAt", "condition", "unitDesc");
        out.put("status", couponStatus(c));
        return out;
    }

    /** The pay parameters of an order for its pay type. */
    private static JSONObject payParams(JSONObject order, JSONObject product) {
        String sn = order.getString("sn");
        int amount = order.getIntValue("totalAmount");
        String nonce = ProductApi.hex(16);
        String timeStamp = String.valueOf(Store.now() / 1000);
        JSONObject out = new JSONObject(true);
        if (order.getIntValue("payType") == PAY_WECHAT) {
            String prepayId = "wx" + timeStamp + sn;
            String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + WX_MCH_ID + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + SIGN_KEY;
            out.put("paySign", Store.md5(signed).toUpperCase());
            out.put("appId", WX_APP_ID);
            out.put("mchId", WX_MCH_ID);
            out.put("prepayId", prepayId);
            out.put("nonceStr", nonce);
            out.put("timeStamp", timeStamp);
        } else {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", sn);
            biz.put("total_amount", String.format("%d.%02d", amount / 100, amount % 100));
            biz.put("subject", product.getString("name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz.toJSONString()
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + timeStamp
                    + "&version=1.0";
            String sign = Store.md5(content + SIGN_KEY);
            String orderString = "app_id=" + enc(ALIPAY_APP_ID) + "&biz_content=" + enc(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(timeStamp)
                    + "&version=1.0&sign=" + enc(sign);
            out.put("paySign", orderString);
            out.put("nonceStr", nonce);
            out.put("timeStamp", timeStamp);
        }
        out.put("sn", sn);
        out.put("totalAmount", amount);
        return out;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
