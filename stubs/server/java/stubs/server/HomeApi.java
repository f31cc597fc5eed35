// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// Home, search and news: the home page (banners and categories), the products of a category, the
// product search and the paged news list. All open to everyone (no login).
//
// The search key arrives as a LIKE pattern (the client sends "%word%"): % matches any run of
// characters, _ any one character, and the match is on the product name, ignoring case.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

final class HomeApi {

    /** ProductSimpleModel fields taken from a product row (teachers are added from teacherIds). */
    private static final String[] PRODUCT_FIELDS = {
            "id", "name", "flag", "imageUrl", "price", "price2", "isHot", "buyTimes", "term", "tags"};

    private HomeApi() {
    }

    static void register(BackendServer s) {
        s.get("home/app", HomeApi::home);
        s.get("product/category/{catId}", HomeApi::category);
        s.get("product/search/{key}", HomeApi::search);
        s.post("news/list", HomeApi::news);
    }

    /** HomeModel: banners [{imageUrl, flag, productId, productType}], categories [{id, name}], by sort. */
    private static Reply home(Request req) {
        Store store = req.store();
        JSONArray banners = new JSONArray();
        for (JSONObject b : sorted(store.rows("banners"), "sort")) {
            banners.add(Store.pick(b, "imageUrl", "flag", "productId", "productType"));
        }
        JSONArray categories = new JSONArray();
        for (JSONObject c : sorted(store.rows("categories"), "sort")) {
            categories.add(Store.pick(c, "id", "name"));
        }
        JSONObject home = new JSONObject(true);
        home.put("banners", banners);
        home.put("categories", categories);
        return Reply.ok(home);
    }

    /** List<ProductSimpleModel> of the products whose categoryId is catId ([] for none). */
    private static Reply category(Request req) {
        Store store = req.store();
        String catId = req.param("catId");
        JSONArray out = new JSONArray();
        for (JSONObject p : store.rows("products")) {
            if (catId != null && catId.equals(String.valueOf(p.get("categoryId")))) {
                out.add(simple(store, p));
            }
        }
        return Reply.ok(out);
    }

    /** List<ProductSimpleModel> of the products whose name matches the LIKE pattern key. */
    private static Reply search(Request req) {
        Store store = req.store();
        Pattern like = like(req.param("key"));
        JSONArray out = new JSONArray();
        for (JSONObject p : store.rows("products")) {
            String name = p.getString("name");
            if (name != null && like.matcher(name).matches()) {
                out.add(simple(store, p));
            }
        }
        return Reply.ok(out);
    }

    /** One page (BasePageParam pageNo/pageSize) of List<NewsModel>, newest first, with totalPage. */
    private static Reply news(Request req) {
        List<JSONObject> rows = new ArrayList<JSONObject>(req.store().rows("news"));
        rows.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("createTime")).reversed());
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject n : rows) {
            list.add(Store.pick(n, "title", "subTitle", "imageUrl", "url", "createTime"));
        }
        return Reply.page(list, req.pageNo(), req.pageSize());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A ProductSimpleModel: the list fields of the product plus its teachers {name, avatar, detail}. */
    static JSONObject simple(Store store, JSONObject p) {
        JSONObject out = Store.pick(p, PRODUCT_FIELDS);
        JSONArray teachers = new JSONArray();
        JSONArray ids = p.getJSONArray("teacherIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject t = store.find("teachers", id);
                if (t != null) {
                    teachers.add(Store.pick(t, "name", "avatar", "detail"));
                }
            }
        }
        out.put("teachers", teachers);
        // The list adapters unbox these.
        if (out.get("buyTimes") == null) {
            out.put("buyTimes", 0);
        }
        return out;
    }

    /** A SQL LIKE pattern as a regex: % any run, _ any one character, the rest literal; any case. */
    static Pattern like(String pattern) {
        String p = pattern == null ? "%" : pattern;
        StringBuilder re = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (c == '%' || c == '_') {
                if (literal.length() > 0) {
                    re.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                re.append(c == '%' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            re.append(Pattern.quote(literal.toString()));
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, final String field) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        out.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue(field)));
        return out;
    }
}
