// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// One parsed API request: method, path (after /v3/), path and query parameters, headers, the
// body as text or fastjson, the multipart file part if any, and the logged-in member.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    /** One part of a multipart/form-data body. */
    public static final class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        FilePart(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final BackendServer server;
    private final String method;
    private final String path;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final byte[] body;
    private final JSONObject member;
    private final String token;
    private List<FilePart> parts;
    private Object parsed;

    Request(BackendServer server, String method, String path, Map<String, String> pathParams,
            String rawQuery, Map<String, String> headers, byte[] body, String token, JSONObject member) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.token = token;
        this.member = member;
    }

    public BackendServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    /** The path after /v3/, e.g. "member/product/check/12". */
    public String path() {
        return path;
    }

    // ---- path parameters -------------------------------------------------------------------

    /** A {name} path segment, URL-decoded. */
    public String param(String name) {
        return pathParams.get(name);
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(pathParams);
    }

    /** A {name} path segment as a long; a non-number answers 400. */
    public long longParam(String name) {
        String v = param(name);
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数错误: " + name);
        }
    }

    public int intParam(String name) {
        String v = param(name);
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "参数错误: " + name);
        }
    }

    // ---- query and headers -----------------------------------------------------------------

    public String query(String name) {
        return query.get(name);
    }

    /** A request header; names are matched case-insensitively. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    // ---- body ------------------------------------------------------------------------------

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body gives an empty object, other JSON answers 400. */
    public JSONObject json() {
        Object p = parsed();
        if (p == null) {
            return new JSONObject();
        }
        if (!(p instanceof JSONObject)) {
            throw new ApiError(400, "请求参数错误");
        }
        return (JSONObject) p;
    }

    /** The body as a JSON array; an empty body gives an empty array. */
    public JSONArray jsonArray() {
        Object p = parsed();
        if (p == null) {
            return new JSONArray();
        }
        if (!(p instanceof JSONArray)) {
            throw new ApiError(400, "请求参数错误");
        }
        return (JSONArray) p;
    }

    private Object parsed() {
        if (parsed == null) {
            String text = body().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                parsed = JSON.parse(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求参数错误");
            }
        }
        return parsed;
    }

    /** A string field of the JSON body, trimmed; null when absent. */
    public String str(String field) {
        String v = json().getString(field);
        return v == null ? null : v.trim();
    }

    /** A string field that must be present and non-empty, else 400 with msg. */
    public String required(String field, String msg) {
        String v = str(field);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, msg);
        }
        return v;
    }

    /** An integer field of the JSON body, or def when absent or not a number. */
    public int intField(String field, int def) {
        try {
            Integer v = json().getInteger(field);
            return v == null ? def : v;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A long field of the JSON body, or null when absent or not a number. */
    public Long longField(String field) {
        try {
            return json().getLong(field);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** pageNo of a paged body (BasePageParam), default 1. */
    public int pageNo() {
        return intField("pageNo", 1);
    }

    /** pageSize of a paged body (BasePageParam), default 10. */
    public int pageSize() {
        return intField("pageSize", 10);
    }

    // ---- multipart -------------------------------------------------------------------------

    /** The multipart part named "file", or null. */
    public FilePart file() {
        return file("file");
    }

    /** The multipart part with this name, or null. */
    public FilePart file(String name) {
        for (FilePart p : parts()) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    public List<FilePart> parts() {
        if (parts == null) {
            parts = parseMultipart(header("content-type"), body);
        }
        return parts;
    }

    // ---- session ---------------------------------------------------------------------------

    /** The logged-in member (the live Store row), or null without a valid token. */
    public JSONObject member() {
        return member;
    }

    /** The logged-in member's id; answers 401 when nobody is logged in. */
    public long memberId() {
        if (member == null) {
            throw new ApiError(401, "请先登录");
        }
        return member.getLongValue("id");
    }

    /** The request header "token" as sent (may be null or stale). */
    public String token() {
        return token;
    }

    // ---- parsing helpers -------------------------------------------------------------------

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /** Minimal multipart/form-data parsing: enough for okhttp's MultipartBody. */
    static List<FilePart> parseMultipart(String contentType, byte[] body) {
        List<FilePart> out = new ArrayList<FilePart>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return out;
        }
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return out;
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so indexes in the text are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break; // closing delimiter
            }
            int headerStart = text.indexOf("\r\n", start);
            if (headerStart < 0) {
                break;
            }
            headerStart += 2;
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            if (headerEnd < 0) {
                break;
            }
            int next = text.indexOf("\r\n" + delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = new byte[next - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            out.add(new FilePart(name, filename, type, data));
            pos = next + 2;
        }
        return out;
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = piece.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
