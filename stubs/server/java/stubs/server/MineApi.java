// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// The member's lists on the Mine tab: orders (list by status, delete an unpaid one), coupons,
// favourites (paged), and a bought package's course choice.
//
// Orders live in "orders" (memberId, sn, status 0 unpaid / 1-3 paid / 4 closed, flag, productId,
// productName, cover, totalAmount in cents, createTime). Coupons live in "coupons", favourites in
// "favorites" (memberId, flag 0 course / 3 question, productId, optional subjectId, name,
// imageUrl, createTime). A package is a product with flag 2 and "courseIds"; the courses a member
// has chosen in it are kept as "selectIds" on the member's ownership row of the package
// ("memberProducts"), and each chosen course is granted to the member.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MineApi {
    /** member/order/{status}: this status means every order. */
    private static final int ALL_ORDERS = 99;

    private MineApi() {
    }

    static void register(BackendServer s) {
        s.get("member/order/{status}", MineApi::orders);
        s.delete("member/order/{id}", MineApi::deleteOrder);
        s.get("member/coupon", MineApi::coupons);
        s.post("member/favorites/list", MineApi::favorites);
        s.get("member/product/compose/{id}", MineApi::compose);
        s.get("member/product/compose/select/{composeId}/{selectId}", MineApi::selectOne);
        s.post("member/product/compose/select2", MineApi::selectMany);
    }

    // ---- orders --------------------------------------------------------------------------------

    /** The member's orders of one status (99 = all), newest first: List<OrderModel>, [] if none. */
    private static Reply orders(Request req) {
        int status;
        try {
            status = Integer.parseInt(req.param("status"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "订单状态错误");
        }
        List<JSONObject> mine = req.store().where("orders", "memberId", req.memberId());
        mine.sort(newestFirst());
        JSONArray out = new JSONArray();
        for (JSONObject o : mine) {
            if (status == ALL_ORDERS || o.getIntValue("status") == status) {
                out.add(Store.pick(o, "id", "sn", "status", "flag", "productId", "productName", "cover",
                        "totalAmount", "createTime", "payTime"));
            }
        }
        return Reply.ok(out);
    }

    /** DELETE member/order/{id}: only the member's own unpaid order (status 0); data null. */
    private static Reply deleteOrder(Request req) {
        Store store = req.store();
        JSONObject o = store.find("orders", req.param("id"));
        if (o == null || o.getLongValue("memberId") != req.memberId()) {
            return Reply.fail(404, "订单不存在");
        }
        if (o.getIntValue("status") != 0) {
            return Reply.fail(400, "只能删除未付款的订单");
        }
        store.remove("orders", o.get("id"));
        return Reply.ok();
    }

    // ---- coupons -------------------------------------------------------------------------------

    /**
     * The member's coupons: List<MemberCouponModel> (value in cents, dates in epoch ms). An unused
     * coupon whose endAt has passed is reported as expired (status 2).
     */
    private static Reply coupons(Request req) {
        long now = Store.now();
        JSONArray out = new JSONArray();
        for (JSONObject c : req.store().where("coupons", "memberId", req.memberId())) {
            JSONObject row = Store.pick(c, "id", "name", "value", "startAt", "endAt", "condition",
                    "unitDesc", "status");
            if (row.getIntValue("status") == 0 && c.getLong("endAt") != null && c.getLongValue("endAt") < now) {
                row.put("status", 2);
            }
            out.add(row);
        }
        return Reply.ok(out);
    }

    // ---- favourites ----------------------------------------------------------------------------

    /**
     * member/favorites/list {flag, pageNo, pageSize}: one page of the member's favourites of that
     * flag (all flags when absent), newest first, as List<FavoritesModel> with totalPage.
     */
    private static Reply favorites(Request req) {
        Store store = req.store();
        Integer flag = req.json().getInteger("flag");
        List<JSONObject> mine = store.where("favorites", "memberId", req.memberId());
        mine.sort(newestFirst());
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : mine) {
            if (flag != null && f.getIntValue("flag") != flag) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            JSONObject product = store.find("products", f.get("productId"));
            row.put("productId", f.get("productId"));
            row.put("flag", f.getIntValue("flag"));
            row.put("name", favoriteName(store, f, product));
            String image = f.getString("imageUrl");
            if (image == null && product != null) {
                image = product.getString("imageUrl");
            }
            row.put("imageUrl", image);
            row.put("createTime", f.get("createTime") == null ? Store.now() : f.get("createTime"));
            out.add(row);
        }
        return Reply.page(out, req.pageNo(), req.pageSize());
    }

    /** The row's own name; else, for a question, its title; else the product's name. */
    private static String favoriteName(Store store, JSONObject f, JSONObject product) {
        if (f.getString("name") != null) {
            return f.getString("name");
        }
        String subjectId = f.getString("subjectId");
        if (subjectId != null) {
            for (JSONObject paper : store.rows("papers")) {
                JSONArray qs = paper.getJSONArray("questions");
                for (int i = 0; qs != null && i < qs.size(); i++) {
                    JSONObject q = qs.getJSONObject(i);
                    if (subjectId.equals(q.getString("questionId")) && q.getString("title") != null) {
                        return q.getString("title");
                    }
                }
            }
        }
        return product == null ? "" : product.getString("name");
    }

    // ---- package course choice -----------------------------------------------------------------

    /**
     * member/product/compose/{id} (id = the package's product id): MemberComposeModel
     * {id, name, details: the chosen courses [{id,name}], courses: all its courses [{id,name}]}.
     */
    private static Reply compose(Request req) {
        Store store = req.store();
        JSONObject pack = ownedPackage(req, req.param("id"));
        JSONObject owned = ownership(store, req.memberId(), pack.getLongValue("id"));
        JSONArray chosen = owned.getJSONArray("selectIds");
        JSONArray details = new JSONArray();
        JSONArray courses = new JSONArray();
        for (Object courseId : courseIds(pack)) {
            JSONObject course = store.find("products", courseId);
            if (course == null) {
                continue;
            }
            JSONObject c = Store.pick(course, "id", "name");
            courses.add(c);
            if (contains(chosen, course.getLongValue("id"))) {
                details.add(Store.copy(c));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("id", pack.getLongValue("id"));
        out.put("name", pack.getString("name"));
        out.put("details", details);
        out.put("courses", courses);
        return Reply.ok(out);
    }

    /** member/product/compose/select/{composeId}/{selectId}: chooses one course; data null. */
    private static Reply selectOne(Request req) {
        JSONObject pack = ownedPackage(req, req.param("composeId"));
        long courseId;
        try {
            courseId = Long.parseLong(req.param("selectId"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "该课程不在套餐内");
        }
        List<Long> one = new ArrayList<Long>();
        one.add(courseId);
        choose(req, pack, one);
        return Reply.ok();
    }

    /** member/product/compose/select2 {composeId, selectIds:[...]}: chooses several; data null. */
    private static Reply selectMany(Request req) {
        Long composeId = req.longField("composeId");
        if (composeId == null) {
            return Reply.fail(400, "没有找到该套餐");
        }
        JSONObject pack = ownedPackage(req, composeId);
        JSONArray ids = req.json().getJSONArray("selectIds");
        if (ids == null || ids.isEmpty()) {
            return Reply.fail(400, "请选择课程");
        }
        List<Long> wanted = new ArrayList<Long>();
        for (int i = 0; i < ids.size(); i++) {
            Long id = ids.getLong(i);
            if (id == null) {
                return Reply.fail(400, "该课程不在套餐内");
            }
            wanted.add(id);
        }
        choose(req, pack, wanted);
        return Reply.ok();
    }

    /** Checks every course is in the package, then records the choice and grants the courses. */
    private static void choose(Request req, JSONObject pack, List<Long> wanted) {
        Store store = req.store();
        JSONArray inPack = courseIds(pack);
        for (Long id : wanted) {
            if (!contains(inPack, id)) {
                throw new ApiError(400, "该课程不在套餐内");
            }
        }
        JSONObject owned = ownership(store, req.memberId(), pack.getLongValue("id"));
        JSONArray chosen = owned.getJSONArray("selectIds");
        if (chosen == null) {
            chosen = new JSONArray();
            owned.put("selectIds", chosen);
        }
        for (Long id : wanted) {
            if (!contains(chosen, id)) {
                chosen.add(id);
            }
            store.grantProduct(req.memberId(), id, owned.getString("sn"));
        }
    }

    /** The package (flag 2 product) with this id that the member owns; else 404. */
    private static JSONObject ownedPackage(Request req, Object id) {
        JSONObject pack = req.store().find("products", id);
        if (pack == null || pack.getIntValue("flag") != 2
                || !req.store().owns(req.memberId(), pack.getLongValue("id"))) {
            throw new ApiError(404, "没有找到该套餐");
        }
        return pack;
    }

    private static JSONObject ownership(Store store, long memberId, long productId) {
        for (JSONObject mp : store.memberProducts(memberId)) {
            if (mp.getLongValue("productId") == productId) {
                return mp;
            }
        }
        throw new ApiError(404, "没有找到该套餐");
    }

    private static JSONArray courseIds(JSONObject pack) {
        JSONArray ids = pack.getJSONArray("courseIds");
        return ids == null ? new JSONArray() : ids;
    }

    private static boolean contains(JSONArray ids, long id) {
        if (ids == null) {
            return false;
        }
        for (Object o : ids) {
            if (o != null && String.valueOf(o).equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** createTime descending; rows without one go last. */
    private static Comparator<JSONObject> newestFirst() {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                long ta = a.getLong("createTime") == null ? Long.MIN_VALUE : a.getLongValue("createTime");
                long tb = b.getLong("createTime") == null ? Long.MIN_VALUE : b.getLongValue("createTime");
                return Long.compare(tb, ta);
            }
        };
    }
}
