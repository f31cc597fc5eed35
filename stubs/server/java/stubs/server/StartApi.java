// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// App start: the splash ad (GET home/ad) and the latest app version (GET app/0).
package stubs.server;

import com.alibaba.fastjson.JSONObject;

final class StartApi {
    private StartApi() {
    }

    static void register(BackendServer s) {
        // AdModel: Long id, String title, String image, String url, Integer time (countdown seconds).
        s.get("home/ad", req -> {
            JSONObject ad = req.store().object("ad");
            return ad == null ? Reply.ok() : Reply.ok(Store.pick(ad, "id", "title", "image", "url", "time"));
        });

        // data is a String: the download URL of the latest Android build (0 = Android).
        s.get("app/0", req -> {
            JSONObject v = req.store().object("appVersion");
            if (v == null || v.getString("url") == null) {
                return Reply.fail(404, "暂无版本信息");
            }
            return Reply.ok(v.getString("url"));
        });
    }
}
