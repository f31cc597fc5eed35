// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// The HTTP server (JDK HttpServer on 127.0.0.1), its router and the test-facing members.
//
// Routes are registered per method and pattern under /v3/, e.g.
//   s.get("member/product/check/{id}", req -> Reply.ok(...));
// A literal segment wins over a {param} segment at the first place two patterns differ.
// Patterns under member/ and order/ need a logged-in member (request header "token") unless
// registered with .open(); any other route can require one with .auth(). Without a valid token
// such a call answers {code:401, msg:"请先登录"}.
// Besides the API it serves placeholders: /files/NAME.png (and .jpg, .wav, uploads) and
// /pages/NAME.html, /pages/question/SN/INDEX.html (see Assets).
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** One registered endpoint. */
    public static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;
        boolean auth;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.handler = handler;
            this.auth = pattern.startsWith("member/") || pattern.startsWith("order/");
        }

        /** This route needs a logged-in member. */
        public Route auth() {
            auth = true;
            return this;
        }

        /** This route needs no login (e.g. member/forget). */
        public Route open() {
            auth = false;
            return this;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (isParam(s)) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        /** Is this route more specific than other (a literal where other has a param first)? */
        boolean beats(Route other) {
            for (int i = 0; i < segments.length; i++) {
                boolean mine = isParam(segments[i]);
                boolean theirs = isParam(other.segments[i]);
                if (mine != theirs) {
                    return !mine;
                }
            }
            return false;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<Route>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort(), Store.readSeed());
        registerAll();
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-replacement");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The areas' endpoint classes; each adds its routes. */
    private void registerAll() {
        StartApi.register(this);
        AccountApi.register(this);
        ProductApi.register(this);
        OrderApi.register(this);
        SubjectApi.register(this);
        MineApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend replacement on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/v3/ : the value for the system property api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v3/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    // ---- test-facing ---------------------------------------------------------------------------

    /** The last SMS code sent to phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** Marks an order paid, as the payment service's notification would. Tests only. */
    public void markPaid(String orderSn) {
        synchronized (store) {
            store.markPaid(orderSn);
        }
    }

    /** "METHOD /v3/path" (path URL-decoded, no query) of every API request received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    // ---- registration --------------------------------------------------------------------------

    public Route get(String pattern, Handler h) {
        return route("GET", pattern, h);
    }

    public Route post(String pattern, Handler h) {
        return route("POST", pattern, h);
    }

    public Route delete(String pattern, Handler h) {
        return route("DELETE", pattern, h);
    }

    public Route put(String pattern, Handler h) {
        return route("PUT", pattern, h);
    }

    /** Registers a handler for method + pattern (relative to /v3/, {name} segments allowed). */
    public synchronized Route route(String method, String pattern, Handler h) {
        String p = pattern.startsWith("/") ? pattern.substring(1) : pattern;
        for (Route r : routes) {
            if (r.method.equals(method) && r.pattern.equals(p)) {
                throw new IllegalStateException("route registered twice: " + method + " " + p);
            }
        }
        Route r = new Route(method, p, h);
        routes.add(r);
        return r;
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            if (rawPath.startsWith("/v3/")) {
                serveApi(ex, rawPath.substring(4));
            } else if (rawPath.startsWith("/files/") || rawPath.startsWith("/pages/")) {
                Assets.serve(this, ex, rawPath);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "error".getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String rest) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String[] path = split(rest);
        for (int i = 0; i < path.length; i++) {
            path[i] = Request.decode(path[i]);
        }
        requests.add(method + " /v3/" + join(path));
        Route best = null;
        Map<String, String> params = null;
        synchronized (this) {
            for (Route r : routes) {
                if (!r.method.equals(method)) {
                    continue;
                }
                Map<String, String> m = r.match(path);
                if (m != null && (best == null || r.beats(best))) {
                    best = r;
                    params = m;
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        Reply reply;
        if (best == null) {
            reply = Reply.fail(404, "接口不存在: " + method + " " + rest);
        } else {
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            String token = headers.get("token");
            synchronized (store) {
                JSONObject member = store.memberByToken(token);
                Request req = new Request(this, method, join(path), params,
                        ex.getRequestURI().getRawQuery(), headers, body, token, member);
                if (best.auth && member == null) {
                    reply = Reply.fail(401, "请先登录");
                } else {
                    reply = call(best, req);
                }
            }
        }
        byte[] out = reply.toJson().getBytes(StandardCharsets.UTF_8);
        send(ex, best == null ? 404 : 200, "application/json;charset=UTF-8", out, reply.headers());
    }

    private static Reply call(Route r, Request req) {
        try {
            Reply reply = r.handler.handle(req);
            return reply == null ? Reply.ok() : reply;
        } catch (ApiError e) {
            return Reply.fail(e.code(), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.fail(500, "服务器内部错误");
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String[] split(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    private static boolean isParam(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }

    /** Runs the server: port from args[0] (default 8080); prints api.base=... and keeps running. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        System.out.println("api.base=" + s.baseUrl());
    }
}
