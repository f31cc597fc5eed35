// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// The reply envelope the client's SubscriberCallBack reads: {code, msg, data, totalPage, totalCount}.
// code 200 is success. totalPage/totalCount are written only by page(...), because the client
// wraps data in a BasePageResult whenever totalPage is present. ok() writes "data":null, which
// the calls read as a bare BaseResult need.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private final int code;
    private final String msg;
    private final Object data;
    private final Integer totalPage;
    private final Integer totalCount;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private Reply(int code, String msg, Object data, Integer totalPage, Integer totalCount) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.totalPage = totalPage;
        this.totalCount = totalCount;
    }

    /** Success carrying data (an object, a list, a String, a number...). */
    public static Reply ok(Object data) {
        return new Reply(200, "操作成功", data, null, null);
    }

    /** Success with data null: for every call the client reads as a bare BaseResult. */
    public static Reply ok() {
        return new Reply(200, "操作成功", null, null, null);
    }

    /**
     * One page of a full list, with totalPage and totalCount set. pageNo starts at 1; a pageNo
     * or pageSize below 1 means 1 / 10. Only for news/list, product/paper, member/product and
     * member/favorites/list.
     */
    public static Reply page(List<?> fullList, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        int total = fullList == null ? 0 : fullList.size();
        int pages = (total + pageSize - 1) / pageSize;
        JSONArray slice = new JSONArray();
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < total && i < from + pageSize; i++) {
            slice.add(fullList.get((int) i));
        }
        return new Reply(200, "操作成功", slice, pages, total);
    }

    /** An error: the client toasts msg and goes to onError(). */
    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null, null, null);
    }

    /** Adds a response header. */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Hands out a session token in the response header "token". */
    public Reply token(String token) {
        return header("token", token);
    }

    public int code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    public Object data() {
        return data;
    }

    public Integer totalPage() {
        return totalPage;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"code\":").append(code);
        sb.append(",\"msg\":").append(JSON.toJSONString(msg));
        sb.append(",\"data\":");
        sb.append(data == null ? "null"
                : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect));
        if (totalPage != null) {
            sb.append(",\"totalPage\":").append(totalPage);
            sb.append(",\"totalCount\":").append(totalCount);
        }
        sb.append('}');
        return sb.toString();
    }
}
