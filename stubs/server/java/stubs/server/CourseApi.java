// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// My courses: the member's course list (paged), activation, the claim of a course's printed
// material, the chapter outline with its version, and a lesson's play credentials.
//
// Ownership rows live in "memberProducts" (memberId, productId, productName, cover, sn,
// activation 0/1, isData 1 when printed material comes with it, draw 0/1, activateTime,
// deadline). Papers (flag 3) are listed by the exam screens, not here. A package (flag 2 with
// "courseIds") gives access to its courses. Claims are kept in "draws". The chapter outline's
// version is the product's "version" (at least 1); a product's optional "qqGroupKey" is the key
// of the QQ group offered after activation.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

final class CourseApi {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** Months of access after activation when the product names no term. */
    private static final int DEFAULT_TERM = 12;

    private CourseApi() {
    }

    static void register(BackendServer s) {
        s.post("member/product", CourseApi::list);
        s.get("member/product/activation2/{id}", CourseApi::activate);
        s.post("member/product/draw", CourseApi::draw);
        s.get("member/product/study2/{id}/{version}", CourseApi::study);
        s.get("video/sts/{id}", CourseApi::sts).auth();
    }

    // ---- handlers ------------------------------------------------------------------------------

    /**
     * BasePageParam {pageNo, pageSize} → one page of List<MemberProductModel> (newest first):
     * id (the ownership row), productId, productName, cover, sn, activation, isData, draw,
     * activateTime and deadline (epoch ms, absent until activated).
     */
    private static Reply list(Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject mp : req.store().memberProducts(req.memberId())) {
            if (mp.getIntValue("flag") != 3) {
                rows.add(mp);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject mp) -> mp.getLongValue("createTime")).reversed());
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject mp : rows) {
            JSONObject m = Store.pick(mp, "id", "productId", "productName", "cover", "sn", "activateTime", "deadline");
            m.put("activation", mp.getIntValue("activation"));
            m.put("isData", mp.getIntValue("isData"));
            m.put("draw", mp.getIntValue("draw"));
            out.add(m);
        }
        return Reply.page(out, req.pageNo(), req.pageSize());
    }

    /**
     * Activates an owned course (id = the ownership row): access runs for the product's term in
     * months from now. The member's profile must name a division (year) first. data is the
     * product's QQ group key, or null when it has none.
     */
    private static Reply activate(Request req) {
        Store store = req.store();
        JSONObject mp = ownRow(req, req.longParam("id"));
        JSONObject member = req.member();
        if (member.getIntValue("division") == 0) {
            throw new ApiError(400, "请先完善个人信息");
        }
        JSONObject product = store.find("products", mp.get("productId"));
        if (mp.getIntValue("activation") != 1) {
            long now = Store.now();
            int term = product == null || product.getIntValue("term") <= 0 ? DEFAULT_TERM : product.getIntValue("term");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.add(Calendar.MONTH, term);
            mp.put("activation", 1);
            mp.put("activateTime", now);
            mp.put("deadline", c.getTimeInMillis());
        }
        String key = product == null ? null : product.getString("qqGroupKey");
        return Reply.ok(key == null || key.isEmpty() ? null : key);
    }

    /**
     * CourseDrawVO {id, productId, sn, productName, consignee, mobile, province, city, district,
     * address}: claims the printed material of an owned course once. data is a message.
     */
    private static Reply draw(Request req) {
        Long id = req.longField("id");
        if (id == null) {
            throw new ApiError(400, "请求参数错误");
        }
        JSONObject mp = ownRow(req, id);
        if (mp.getIntValue("isData") != 1) {
            throw new ApiError(400, "该课程没有可领取的资料");
        }
        if (mp.getIntValue("draw") == 1) {
            throw new ApiError(400, "资料已领取，请勿重复提交");
        }
        String consignee = req.required("consignee", "请输入领取人姓名");
        String mobile = req.str("mobile");
        if (mobile == null || !PHONE.matcher(mobile).matches()) {
            throw new ApiError(400, "请输入正确的领取人电话");
        }
        String province = req.required("province", "请选择所在地区");
        String city = req.required("city", "请选择所在地区");
        String district = req.required("district", "请选择所在地区");
        String address = req.required("address", "请输入详细地址");

        JSONObject d = new JSONObject(true);
        d.put("memberId", req.memberId());
        d.put("memberProductId", mp.get("id"));
        d.put("productId", mp.get("productId"));
        d.put("sn", mp.getString("sn"));
        d.put("productName", mp.getString("productName"));
        d.put("consignee", consignee);
        d.put("mobile", mobile);
        d.put("province", province);
        d.put("city", city);
        d.put("district", district);
        d.put("address", address);
        d.put("createTime", Store.now());
        req.store().add("draws", d);
        mp.put("draw", 1);
        return Reply.ok("领取成功，资料将在3个工作日内寄出");
    }

    /**
     * The chapter outline of a course (or of a package's courses) the member may study. data is
     * null when {version} is the current one; otherwise CheckVersionModel {version, models:
     * [{id, name, sort, items: [{id, chapterId, courseId, ossId, name, sort}]}]}.
     */
    private static Reply study(Request req) {
        Store store = req.store();
        long productId = req.longParam("id");
        int version = req.intParam("version");
        JSONObject product = store.find("products", productId);
        if (product == null) {
            throw new ApiError(404, "课程不存在");
        }
        if (!mayStudy(store, req.memberId(), productId)) {
            throw new ApiError(403, "您还没有购买该课程");
        }
        int current = Math.max(1, product.getIntValue("version"));
        if (version == current) {
            return Reply.ok();
        }
        JSONArray models = new JSONArray();
        for (JSONObject chapter : ProductApi.chaptersOf(store, product)) {
            JSONObject c = Store.pick(chapter, "id", "name", "sort");
            JSONArray items = new JSONArray();
            for (JSONObject item : ProductApi.itemsOf(store, chapter.getLongValue("id"))) {
                items.add(Store.pick(item, "id", "chapterId", "courseId", "ossId", "name", "sort"));
            }
            c.put("items", items);
            models.add(c);
        }
        JSONObject out = new JSONObject(true);
        out.put("version", current);
        out.put("models", models);
        return Reply.ok(out);
    }

    /** VideoPlayStsModel of a lesson (id = chapter item id) of a course the member may study. */
    private static Reply sts(Request req) {
        Store store = req.store();
        JSONObject item = store.find("chapterItems", req.longParam("id"));
        if (item == null) {
            throw new ApiError(404, "视频不存在");
        }
        if (!mayStudy(store, req.memberId(), item.getLongValue("courseId"))) {
            throw new ApiError(403, "请先购买该课程");
        }
        return Reply.ok(ProductApi.sts(item.getString("ossId")));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The member's ownership row with this id, or 404. */
    private static JSONObject ownRow(Request req, long id) {
        JSONObject mp = req.store().find("memberProducts", id);
        if (mp == null || mp.getLongValue("memberId") != req.memberId()) {
            throw new ApiError(404, "没有找到该课程");
        }
        return mp;
    }

    /** Does the member own the product, or a package that holds it? */
    private static boolean mayStudy(Store store, long memberId, long productId) {
        for (JSONObject mp : store.memberProducts(memberId)) {
            long owned = mp.getLongValue("productId");
            if (owned == productId) {
                return true;
            }
            JSONObject p = store.find("products", owned);
            JSONArray ids = p == null ? null : p.getJSONArray("courseIds");
            if (ids != null) {
                for (Object o : ids) {
                    if (String.valueOf(productId).equals(String.valueOf(o))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
