// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// The exam tab: paper packages (products with flag 3) and their papers, the member's papers, the
// questions of a paper, handing a paper in (scored against the answer keys) and favourite
// questions.
//
// Papers live in the seed collection "papers" (id = the paper sn, productId, name, cover,
// completionTime, totalScore, passScore, questions[] with questionId, sort, model, score, flag,
// title, options, answer[] = the key, analysis, audiourl). A member's papers are the papers of
// the packages the member owns ("memberProducts"). Replies never carry the answer keys.
// Favourite questions are rows of "favorites" (memberId, flag 3, productId, subjectId, paperSn,
// name, imageUrl, createTime), which member/favorites/list also reads. Handed-in papers are kept
// in "examResults".
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SubjectApi {

    /** Product flag of a paper package. */
    static final int PAPER_PACKAGE = 3;

    /** Favourite flag of a question. */
    static final int FAVORITE_QUESTION = 3;

    private SubjectApi() {
    }

    static void register(BackendServer s) {
        s.post("product/paper", SubjectApi::paperPackages);
        s.get("product/paper/{id}", SubjectApi::packagePapers);
        s.post("member/question", SubjectApi::memberPapers);
        s.post("member/question/subject", SubjectApi::memberPackages);
        s.post("member/question/{id}", SubjectApi::memberPackagePapers);
        s.get("exam/subject/{sn}", SubjectApi::questions).auth();
        s.post("member/question/handExam/{paperSn}", SubjectApi::handExam);
        s.post("member/favorites", SubjectApi::favorite);
    }

    // ---- packages ------------------------------------------------------------------------------

    /**
     * product/paper, body UserSubjectVo {pageNo, pageSize, phone}: one page of all paper
     * packages (paged: totalPage/totalCount). createTime is set on the packages the logged-in
     * member owns (the token decides; the body's phone is not trusted on its own).
     */
    private static Reply paperPackages(Request req) {
        Store store = req.store();
        JSONObject member = req.member();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : store.where("products", "flag", PAPER_PACKAGE)) {
            out.add(productSimple(store, p, member == null ? null : ownership(store, member.getLongValue("id"), p)));
        }
        return Reply.page(out, req.pageNo(), req.pageSize());
    }

    /** product/paper/{id}: the papers of a paper package (MemberPaperModel list). */
    private static Reply packagePapers(Request req) {
        JSONObject p = paperPackage(req.store(), req.longParam("id"));
        return Reply.ok(papersOf(req.store(), p.getLongValue("id")));
    }

    /** member/question/subject: the paper packages the member owns, newest first, not paged. */
    private static Reply memberPackages(Request req) {
        Store store = req.store();
        List<JSONObject> owned = ownedPackages(store, req.memberId());
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = owned.size() - 1; i >= 0; i--) {
            JSONObject mp = owned.get(i);
            JSONObject p = store.find("products", mp.get("productId"));
            if (p != null) {
                out.add(productSimple(store, p, mp));
            }
        }
        return Reply.ok(out);
    }

    // ---- the member's papers -------------------------------------------------------------------

    /** member/question (BasePageParam body): every paper of the packages the member owns. */
    private static Reply memberPapers(Request req) {
        Store store = req.store();
        JSONArray out = new JSONArray();
        for (JSONObject mp : ownedPackages(store, req.memberId())) {
            out.addAll(papersOf(store, mp.getLongValue("productId")));
        }
        return Reply.ok(out);
    }

    /** member/question/{id} (no body): the papers of package id if the member owns it, else []. */
    private static Reply memberPackagePapers(Request req) {
        long productId = req.longParam("id");
        if (!req.store().owns(req.memberId(), productId)) {
            return Reply.ok(new JSONArray());
        }
        return Reply.ok(papersOf(req.store(), productId));
    }

    // ---- taking an exam ------------------------------------------------------------------------

    /**
     * exam/subject/{sn}: the questions of an owned paper in order (ProductPaperSubjectModel list):
     * h5Url is the question page the server serves, with audio and analysis; no answer key.
     */
    private static Reply questions(Request req) {
        Store store = req.store();
        String sn = req.param("sn");
        JSONObject paper = ownedPaper(store, req.memberId(), sn);
        List<JSONObject> qs = Assets.questions(paper);
        JSONArray out = new JSONArray();
        for (int i = 0; i < qs.size(); i++) {
            JSONObject q = qs.get(i);
            JSONObject m = new JSONObject(true);
            m.put("id", sn + "-" + q.getIntValue("sort"));
            m.put("paperSn", sn);
            m.put("questionId", q.getString("questionId"));
            m.put("sort", q.getIntValue("sort"));
            m.put("model", q.getIntValue("model"));
            m.put("score", q.getIntValue("score"));
            m.put("flag", q.getIntValue("flag"));
            m.put("stauts", 1);
            m.put("h5Url", store.questionPageUrl(sn, i));
            if (q.getString("audiourl") != null) {
                m.put("audiourl", q.getString("audiourl"));
            }
            m.put("analysis", q.getString("analysis"));
            out.add(m);
        }
        return Reply.ok(out);
    }

    /**
     * member/question/handExam/{paperSn}, body = the ProductPaperSubjectModel list with the
     * member's answerArray per questionId: scores every question of the paper against its key
     * (right = the same set of answers, case and spaces ignored) and answers ExamScoreModel
     * {score, first, second, third}, all text.
     */
    private static Reply handExam(Request req) {
        Store store = req.store();
        long memberId = req.memberId();
        String sn = req.param("paperSn");
        JSONObject paper = ownedPaper(store, memberId, sn);

        Map<String, JSONArray> given = new HashMap<String, JSONArray>();
        for (Object o : req.jsonArray()) {
            if (o instanceof JSONObject) {
                JSONObject a = (JSONObject) o;
                if (a.getString("questionId") != null) {
                    given.put(a.getString("questionId"), a.getJSONArray("answerArray"));
                }
            }
        }

        int score = 0;
        int right = 0;
        int wrong = 0;
        int unanswered = 0;
        JSONArray answers = new JSONArray();
        List<JSONObject> qs = Assets.questions(paper);
        for (JSONObject q : qs) {
            Set<String> mine = normalise(given.get(q.getString("questionId")));
            JSONObject a = new JSONObject(true);
            a.put("questionId", q.getString("questionId"));
            a.put("answer", new JSONArray(new ArrayList<Object>(mine)));
            if (mine.isEmpty()) {
                unanswered++;
                a.put("result", "unanswered");
            } else if (mine.equals(normalise(q.getJSONArray("answer")))) {
                right++;
                score += q.getIntValue("score");
                a.put("result", "right");
            } else {
                wrong++;
                a.put("result", "wrong");
            }
            answers.add(a);
        }

        int total = paper.getIntValue("totalScore");
        int pass = paper.getIntValue("passScore");
        boolean passed = score >= pass;

        JSONObject record = new JSONObject(true);
        record.put("memberId", memberId);
        record.put("paperSn", sn);
        record.put("productId", paper.getLongValue("productId"));
        record.put("score", score);
        record.put("passed", passed);
        record.put("right", right);
        record.put("wrong", wrong);
        record.put("unanswered", unanswered);
        record.put("answers", answers);
        record.put("createTime", Store.now());
        store.add("examResults", record);

        JSONObject out = new JSONObject(true);
        out.put("score", String.valueOf(score));
        out.put("first", passed ? "恭喜你，通过了本次考试！" : "很遗憾，本次考试未通过");
        out.put("second", "共" + qs.size() + "题：答对" + right + "题，答错" + wrong + "题，未答" + unanswered + "题");
        out.put("third", "总分" + total + "分，及格分" + pass + "分");
        return Reply.ok(out);
    }

    /** The answers as a set of trimmed upper-case texts; blanks left out. */
    private static Set<String> normalise(JSONArray arr) {
        Set<String> out = new HashSet<String>();
        if (arr != null) {
            for (Object o : arr) {
                if (o != null) {
                    String v = String.valueOf(o).trim().toUpperCase();
                    if (!v.isEmpty()) {
                        out.add(v);
                    }
                }
            }
        }
        return out;
    }

    // ---- favourite questions -------------------------------------------------------------------

    /**
     * member/favorites, body UserFavoritesVO {id, flag=3, productId, subjectId, type}.
     * type 0 adds the question subjectId (of an owned package) and answers the MemberFavorites
     * {id, subjectId, createTime}; adding it again answers the same row. type 1 removes it: by
     * subjectId (the id the client sends is its local row id), or by id when no subjectId comes;
     * data is null.
     */
    private static Reply favorite(Request req) {
        Store store = req.store();
        long memberId = req.memberId();
        int flag = req.intField("flag", FAVORITE_QUESTION);
        if (flag != FAVORITE_QUESTION) {
            throw new ApiError(400, "不支持的收藏类型");
        }
        int type = req.intField("type", -1);
        String subjectId = req.str("subjectId");
        if (type == 1) {
            for (JSONObject f : store.where("favorites", "memberId", memberId)) {
                boolean match = subjectId != null && !subjectId.isEmpty()
                        ? subjectId.equals(f.getString("subjectId"))
                        : req.longField("id") != null && String.valueOf(req.longField("id")).equals(String.valueOf(f.get("id")));
                if (match && f.getIntValue("flag") == FAVORITE_QUESTION) {
                    store.list("favorites").remove(f);
                }
            }
            return Reply.ok();
        }
        if (type != 0) {
            throw new ApiError(400, "请求参数错误");
        }
        if (subjectId == null || subjectId.isEmpty()) {
            throw new ApiError(400, "请选择要收藏的题目");
        }
        JSONObject paper = null;
        JSONObject question = null;
        for (JSONObject p : store.rows("papers")) {
            for (JSONObject q : Assets.questions(p)) {
                if (subjectId.equals(q.getString("questionId"))) {
                    paper = p;
                    question = q;
                }
            }
        }
        if (question == null) {
            throw new ApiError(404, "题目不存在");
        }
        long productId = paper.getLongValue("productId");
        if (!store.owns(memberId, productId)) {
            throw new ApiError(403, "您还没有购买该试卷");
        }
        JSONObject row = null;
        for (JSONObject f : store.where("favorites", "memberId", memberId)) {
            if (f.getIntValue("flag") == FAVORITE_QUESTION && subjectId.equals(f.getString("subjectId"))) {
                row = f;
            }
        }
        if (row == null) {
            JSONObject product = store.find("products", productId);
            row = new JSONObject(true);
            row.put("memberId", memberId);
            row.put("flag", FAVORITE_QUESTION);
            row.put("productId", productId);
            row.put("subjectId", subjectId);
            row.put("paperSn", paper.getString("id"));
            row.put("name", question.getString("title"));
            row.put("imageUrl", product != null ? product.getString("imageUrl") : paper.getString("cover"));
            row.put("createTime", Store.now());
            store.add("favorites", row);
        }
        return Reply.ok(Store.pick(row, "id", "subjectId", "createTime"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A paper package by id, or 404. */
    private static JSONObject paperPackage(Store store, long id) {
        JSONObject p = store.find("products", id);
        if (p == null || p.getIntValue("flag") != PAPER_PACKAGE) {
            throw new ApiError(404, "试卷套餐不存在");
        }
        return p;
    }

    /** A paper by sn that the member owns (through its package), else 404 / 403. */
    private static JSONObject ownedPaper(Store store, long memberId, String sn) {
        JSONObject paper = store.find("papers", sn);
        if (paper == null) {
            throw new ApiError(404, "试卷不存在");
        }
        if (!store.owns(memberId, paper.getLongValue("productId"))) {
            throw new ApiError(403, "您还没有购买该试卷");
        }
        return paper;
    }

    /** The member's ownership rows of paper packages, oldest first. */
    private static List<JSONObject> ownedPackages(Store store, long memberId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject mp : store.memberProducts(memberId)) {
            JSONObject p = store.find("products", mp.get("productId"));
            if (p != null && p.getIntValue("flag") == PAPER_PACKAGE) {
                out.add(mp);
            }
        }
        return out;
    }

    /** The member's ownership row of product p, or null. */
    private static JSONObject ownership(Store store, long memberId, JSONObject p) {
        for (JSONObject mp : store.memberProducts(memberId)) {
            if (mp.getLongValue("productId") == p.getLongValue("id")) {
                return mp;
            }
        }
        return null;
    }

    /** The papers of a package as MemberPaperModel {id (the sn), productId, name, cover, ...}. */
    private static JSONArray papersOf(Store store, long productId) {
        JSONArray out = new JSONArray();
        for (JSONObject paper : store.where("papers", "productId", productId)) {
            out.add(Store.pick(paper, "id", "productId", "name", "cover", "completionTime", "totalScore", "passScore"));
        }
        return out;
    }

    /**
     * ProductSimpleModel: id, name, flag, imageUrl, price, price2, isHot, buyTimes, term, tags,
     * teachers [{name, avatar, detail}] and createTime = when the member got it (owned), else
     * absent. The counts and prices are never null (the list unboxes them).
     */
    static JSONObject productSimple(Store store, JSONObject p, JSONObject ownership) {
        JSONObject m = Store.pick(p, "id", "name", "flag", "imageUrl", "price", "price2", "isHot",
                "buyTimes", "term", "tags");
        for (String f : new String[] {"price", "price2", "isHot", "buyTimes"}) {
            if (m.get(f) == null) {
                m.put(f, 0);
            }
        }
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
        m.put("teachers", teachers);
        if (ownership != null) {
            m.put("createTime", ownership.getLongValue("createTime"));
        }
        return m;
    }
}
