// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// Product pages: the detail (with its newest comments), the trial video's play credentials, the
// teachers, the paged comments, the chapter outline, the member's ownership count and a
// package's courses.
//
// A package (a product with "courseIds") shows the chapters and the trial video of its courses.
// The {flag} path segment is the client's list flag (it may be -1); the product's own row decides.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProductApi {
    /** How many of the newest comments the detail page carries. */
    static final int DETAIL_COMMENTS = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private ProductApi() {
    }

    static void register(BackendServer s) {
        s.get("product/detail/{id}/{flag}", ProductApi::detail);
        s.get("product/video/{id}", ProductApi::trialVideo);
        s.get("product/teacher/{id}/{flag}", ProductApi::teachers);
        s.post("product/comment", ProductApi::comments);
        s.get("product/chapters/{id}/{flag}", ProductApi::chapters);
        s.get("member/product/check/{id}", ProductApi::check);
        s.get("compose/course/{id}", ProductApi::composeCourses);
    }

    // ---- handlers ------------------------------------------------------------------------------

    /**
     * ProductDetailModel: id, name, flag, imageUrl, price, price2 (cents), term (months), tags,
     * topImage and detailImage (JSON array text of {url}), comments (the newest few, [] if none).
     */
    private static Reply detail(Request req) {
        JSONObject p = product(req);
        JSONObject out = Store.pick(p, "id", "name", "flag", "imageUrl", "price", "price2", "term", "tags",
                "topImage", "detailImage");
        List<JSONObject> all = commentsOf(req.store(), p.getLongValue("id"));
        JSONArray comments = new JSONArray();
        for (int i = 0; i < all.size() && i < DETAIL_COMMENTS; i++) {
            comments.add(commentJson(all.get(i)));
        }
        out.put("comments", comments);
        return Reply.ok(out);
    }

    /**
     * VideoPlayStsModel of the trial lesson: the first lesson of the product's (or its first
     * course's) first chapter. vid is that lesson's ossId; the STS keys are fresh each call.
     */
    private static Reply trialVideo(Request req) {
        JSONObject p = product(req);
        for (JSONObject chapter : chaptersOf(req.store(), p)) {
            List<JSONObject> items = itemsOf(req.store(), chapter.getLongValue("id"));
            if (!items.isEmpty()) {
                return Reply.ok(sts(items.get(0).getString("ossId")));
            }
        }
        throw new ApiError(404, "该课程暂无试看视频");
    }

    /** List<TeacherSimpleModel>: name, avatar, detail (an image URL) of the product's teachers. */
    private static Reply teachers(Request req) {
        JSONObject p = product(req);
        JSONArray out = new JSONArray();
        JSONArray ids = p.getJSONArray("teacherIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject t = req.store().find("teachers", id);
                if (t != null) {
                    out.add(Store.pick(t, "id", "name", "avatar", "detail"));
                }
            }
        }
        return Reply.ok(out);
    }

    /**
     * ProductCommentPageVO {productId, pageNo, pageSize}: one page of the product's comments,
     * newest first. No totalPage: the client stops when a page holds fewer than pageSize.
     */
    private static Reply comments(Request req) {
        Long productId = req.longField("productId");
        int pageNo = Math.max(1, req.pageNo());
        int pageSize = req.pageSize() < 1 ? 10 : req.pageSize();
        JSONArray out = new JSONArray();
        if (productId == null) {
            return Reply.ok(out);
        }
        List<JSONObject> all = commentsOf(req.store(), productId);
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(commentJson(all.get((int) i)));
        }
        return Reply.ok(out);
    }

    /**
     * List<CourseChapterSimpleModel>: id, name, sort, items [{id, chapterId, courseId, ossId, name,
     * sort}], in sort order ([] for a product without chapters).
     */
    private static Reply chapters(Request req) {
        JSONObject p = product(req);
        JSONArray out = new JSONArray();
        for (JSONObject chapter : chaptersOf(req.store(), p)) {
            JSONObject c = Store.pick(chapter, "id", "name", "sort");
            JSONArray items = new JSONArray();
            for (JSONObject item : itemsOf(req.store(), chapter.getLongValue("id"))) {
                items.add(Store.pick(item, "id", "chapterId", "courseId", "ossId", "name", "sort"));
            }
            c.put("items", items);
            out.add(c);
        }
        return Reply.ok(out);
    }

    /** Integer: how many ownership rows of this product the member has (0 = not bought). */
    private static Reply check(Request req) {
        long memberId = req.memberId();
        long productId = req.longParam("id");
        int count = 0;
        for (JSONObject mp : req.store().memberProducts(memberId)) {
            if (mp.getLongValue("productId") == productId) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    /**
     * List<ProductComposeModel>: the courses of a package, each with its category's name as
     * "group" ([] for a product that is no package).
     */
    private static Reply composeCourses(Request req) {
        JSONObject p = product(req);
        JSONArray out = new JSONArray();
        JSONArray ids = p.getJSONArray("courseIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject course = req.store().find("products", id);
                if (course == null) {
                    continue;
                }
                JSONObject c = Store.pick(course, "id", "name", "flag", "imageUrl", "price");
                JSONObject category = req.store().find("categories", course.get("categoryId"));
                c.put("group", category == null ? "课程" : category.getString("name"));
                out.add(c);
            }
        }
        return Reply.ok(out);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The product of the path's {id}, or 404. */
    private static JSONObject product(Request req) {
        JSONObject p = req.store().find("products", req.param("id"));
        if (p == null) {
            throw new ApiError(404, "课程不存在");
        }
        return p;
    }

    /** The product's comments, newest first. */
    static List<JSONObject> commentsOf(Store store, long productId) {
        List<JSONObject> list = new ArrayList<JSONObject>(store.where("comments", "productId", productId));
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed()
                .thenComparing(Comparator.comparingLong((JSONObject c) -> c.getLongValue("id")).reversed()));
        return list;
    }

    /** ProductCommentModel: memberName, memberAvatar, value (stars, may have a fraction), content. */
    private static JSONObject commentJson(JSONObject c) {
        return Store.pick(c, "id", "memberName", "memberAvatar", "value", "content", "createTime");
    }

    /** The chapters of a course, or of every course of a package, in order. */
    static List<JSONObject> chaptersOf(Store store, JSONObject product) {
        List<Object> courseIds = new ArrayList<Object>();
        JSONArray ids = product.getJSONArray("courseIds");
        if (ids != null && !ids.isEmpty()) {
            courseIds.addAll(ids);
        } else {
            courseIds.add(product.get("id"));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object courseId : courseIds) {
            List<JSONObject> chapters = new ArrayList<JSONObject>(store.where("chapters", "courseId", courseId));
            chapters.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("sort")));
            out.addAll(chapters);
        }
        return out;
    }

    /** The lessons of a chapter, in order. */
    static List<JSONObject> itemsOf(Store store, long chapterId) {
        List<JSONObject> items = new ArrayList<JSONObject>(store.where("chapterItems", "chapterId", chapterId));
        items.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("sort")));
        return items;
    }

    /** VideoPlayStsModel for a video id, with fresh temporary keys. */
    static JSONObject sts(String vid) {
        JSONObject out = new JSONObject(true);
        out.put("vid", vid);
        out.put("region", "cn-shanghai");
        out.put("accessKeyId", "STS." + hex(12));
        out.put("accessKeySecret", hex(20));
        out.put("securityToken", hex(32));
        return out;
    }

    /** n random bytes as lowercase hex. */
    static String hex(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
