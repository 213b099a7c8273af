// Server stand-in (not part of the app): endpoints of the start (launch ad, version check, interaction home).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class StartRoutes implements Routes {
    @Override
    public void register(StubServer s) {
        // 启动广告：launch_ads 的第一条，没有时 no
        s.onQ("POST portal.example/plugin.php?id=cutv_shake:api_get_front_in_ad", r -> {
            List<JsonObject> ads = s.store.all("launch_ads");
            if (ads.isEmpty()) {
                return StubServer.no("暂无广告");
            }
            JsonObject reply = StubServer.ok();
            reply.add("ad", ads.get(0));
            return reply;
        });
        // 版本检查：app_versions 的最后一条是最新版本
        s.on("GET api.newsapp.example/download/getversion", r -> {
            List<JsonObject> versions = s.store.all("app_versions");
            return versions.isEmpty() ? StubServer.no("暂无版本信息") : StubServer.ok(versions.get(versions.size() - 1));
        });
        // 互动首页：轮播图、功能模块、热门互动
        s.on("GET interact.example/api/v2/home.json", r -> {
            JsonObject data = new JsonObject();
            data.add("carousels", rows(s, "hudong_carousels"));
            data.add("modulars", rows(s, "hudong_modulars"));
            data.add("recommends", rows(s, "hudong_recommends"));
            return StubServer.ok(data);
        });
    }

    private static JsonArray rows(StubServer s, String collection) {
        JsonArray array = new JsonArray();
        for (JsonObject row : s.store.all(collection)) {
            array.add(row);
        }
        return array;
    }
}
