// Server stand-in (not part of the app): endpoints of news tab I (channels, lists, subscriptions, topics, search).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seed: news.json. Collections: news_channels, news (articles; `column` = the subscription column they belong
 * to), news_ads, news_galleries, news_specials, sub_columns (sub-home rows under 19492 / 20073), sub_sources
 * (the columns users follow), square_columns / square_news (sub-ums square), square_subs {uid,id} and follows
 * {uid,nid,catid,type:8} (per-user state). collection/collect and delNew serve favourites too (COLLECTIONS.md).
 */
final class NewsRoutes implements Routes {
    static final int PAGE = 10;

    @Override
    public void register(StubServer s) {
        s.on("GET api2.example/api/getnewscategory.php", r -> StubServer.ok(s.store.all("news_channels")));

        // A channel without url (catid) and the list URL minted for channel_type 2 (NewsCategoryData.url + "&page=%s")
        s.on("GET api.example/api/getcontentlist.php", r -> newsList(s, r));
        s.on("GET api.example/api/channelnews.php", r -> newsList(s, r));

        // NewsData.link_imglist -> NewsImageResponse
        s.on("GET api.example/api/getimglist.php", r -> {
            JsonObject gallery = s.store.find("news_galleries", "tid", r.param("tid"));
            if (gallery == null) {
                return StubServer.no("图集不存在");
            }
            JsonObject reply = StubServer.ok();
            reply.add("title", gallery.get("title"));
            reply.add("imgdata", gallery.get("imgdata"));
            return reply;
        });

        s.on("GET api.example/api/getspecialdetail.php", r -> {
            JsonObject special = s.store.find("news_specials", "gid", r.param("gid"));
            if (special == null) {
                return StubServer.no("专题不存在");
            }
            JsonObject body = copy(special);
            body.add("tid", body.remove("gid"));
            JsonObject reply = StubServer.ok();
            reply.add("special", body);
            return reply;
        });

        s.on("GET api.example/api/newssearch.php", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject row : s.store.all("news")) {
                // 只搜文章、图集和专题
                if (!keyword.isEmpty() && row.get("newstype").getAsInt() <= 4 && Store.text(row, "title").contains(keyword)) {
                    JsonObject hit = copy(row);
                    JsonObject channel = s.store.find("news_channels", "catid", Store.text(row, "catid"));
                    hit.addProperty("catName", channel == null ? Store.text(row, "newsfrom") : Store.text(channel, "catname"));
                    hit.addProperty("is_gov", 0);
                    hits.add(hit);
                }
            }
            int page = page(r);
            JsonObject info = new JsonObject();
            info.addProperty("total", hits.size());
            info.addProperty("pagesize", PAGE);
            info.addProperty("page", page);
            info.addProperty("pagenum", (hits.size() + PAGE - 1) / PAGE);
            JsonObject data = new JsonObject();
            data.add("pageinfo", info);
            data.add("list", StubServer.json(slice(hits, page)));
            return StubServer.ok(data);
        });

        // Sub-home rows (SubCatResponse); any other catid is a row's minted list (SubListResponse).
        s.on("GET api2.example/api/getcontentlist.php?catid=19492", r -> subColumns(s, "19492"));
        s.on("GET api2.example/api/getcontentlist.php?catid=20073", r -> subColumns(s, "20073"));
        s.on("GET api2.example/api/getcontentlist.php", r -> {
            String uid = r.param("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject source : s.store.where("sub_sources", "catid", r.param("catid"))) {
                JsonObject bean = copy(source);
                bean.addProperty("is_collect", isFollowing(s, uid, Store.text(source, "tid")) ? 1 : 0);
                bean.addProperty("num_collect", String.valueOf(s.store.where("follows", "nid", Store.text(source, "tid")).size()));
                rows.add(bean);
            }
            JsonObject reply = StubServer.ok();
            reply.add("news", StubServer.json(slice(rows, page(r))));
            return reply;
        });

        // A followed column's page (SubscriptionDetailResponse): header + its articles, paged.
        s.on("GET api2.example/api/getspecialdetail.php", r -> {
            String gid = r.param("gid");
            JsonObject source = s.store.find("sub_sources", "tid", gid);
            if (source == null) {
                return StubServer.no("栏目不存在");
            }
            JsonObject special = new JsonObject();
            for (String field : new String[]{"tid", "catid", "title", "desc", "img", "newsfrom", "banner_photo", "banner_bg", "link_content", "link_share", "date"}) {
                special.add(field, source.get(field));
            }
            special.add("clickcount", source.get("clickcount"));
            special.addProperty("num_collect", String.valueOf(s.store.where("follows", "nid", gid).size()));
            special.addProperty("is_collect", isFollowing(s, r.param("uid"), gid) ? 1 : 0);
            special.add("sections", StubServer.json(slice(s.store.where("news", "column", gid), page(r))));
            JsonObject reply = StubServer.ok();
            reply.add("special", special);
            return reply;
        });

        s.on("POST api2.example/ajaxrequest/viewcount.php", r -> {
            JsonObject source = s.store.find("sub_sources", "tid", r.param("gid"));
            if (source != null) {
                source.addProperty("clickcount", source.get("clickcount").getAsInt() + 1);
            }
            return StubServer.ok();
        });

        // Follow (type 8) and favourite (other types): one route for both (COLLECTIONS.md).
        s.on("POST api3.example/collection/collect", r -> {
            String uid = r.uid();
            if (uid == null) {
                return StubServer.no("请先登录");
            }
            String nid = r.param("nid");
            int type = Integer.parseInt(r.param("type"));
            String collection = type == 8 ? "follows" : "favourites";
            for (JsonObject row : s.store.where(collection, "uid", uid)) {
                if (nid.equals(Store.text(row, "nid")) && type == row.get("type").getAsInt()) {
                    return StubServer.no(type == 8 ? "已经订阅过了" : "已经收藏过了");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", Integer.parseInt(uid));
            row.addProperty("nid", nid);
            row.addProperty("catid", r.param("catid"));
            row.addProperty("type", type);
            if (type != 8) {
                JsonObject news = s.store.find("news", "tid", nid);
                row.addProperty("title", news == null ? "" : Store.text(news, "title"));
                row.addProperty("thumb", news == null ? "" : Store.text(news, "img"));
                row.addProperty("url", news == null ? "" : Store.text(news, "link_content"));
            }
            row.addProperty("dateline", System.currentTimeMillis() / 1000);
            s.store.add(collection, row);
            // the share sheet toasts message whatever it is
            JsonObject reply = StubServer.ok();
            reply.addProperty("message", type == 8 ? "订阅成功" : "收藏成功");
            return reply;
        });
        s.on("POST api3.example/collection/delNew", r -> {
            String uid = r.uid();
            if (uid == null) {
                return StubServer.no("请先登录");
            }
            String message = null;
            for (String collection : new String[]{"favourites", "follows"}) {
                for (JsonObject row : s.store.where(collection, "uid", uid)) {
                    if (r.param("nid").equals(Store.text(row, "nid")) && s.store.remove(collection, row)) {
                        message = collection.equals("follows") ? "已取消订阅" : "已取消收藏";
                    }
                }
            }
            if (message == null) {
                return StubServer.no("没有收藏");
            }
            JsonObject reply = StubServer.ok();
            reply.addProperty("message", message);
            return reply;
        });

        // sub-ums square (state convention); the column id is a path segment, so each column gets its routes.
        s.on("GET sub-ums.example/subscription/api/slist/wntv", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject column : s.store.all("square_columns")) {
                JsonObject row = copy(column);
                row.addProperty("status", squareSub(s, r.uid(), Store.text(column, "id")) == null ? 0 : 1);
                rows.add(row);
            }
            return stateOk(slice(rows, page(r)));
        });
        s.on("GET sub-ums.example/subscription/api/userSlist", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sub : s.store.where("square_subs", "uid", r.uid())) {
                rows.add(s.store.find("square_columns", "id", Store.text(sub, "id")));
            }
            return stateOk(slice(rows, page(r)));
        });
        for (JsonObject column : s.store.all("square_columns")) {
            String id = Store.text(column, "id");
            s.on("GET sub-ums.example/subscription/api/nlist/wntv/" + id, r -> {
                JsonObject subscribed = new JsonObject();
                for (String field : new String[]{"id", "name", "logo", "background", "describe"}) {
                    subscribed.add(field, column.get(field));
                }
                subscribed.addProperty("status", squareSub(s, r.uid(), id) == null ? 0 : 1);
                JsonObject reply = stateOk(slice(s.store.where("square_news", "column", id), page(r)));
                reply.add("subscribed", subscribed);
                return reply;
            });
            s.on("GET sub-ums.example/subscription/api/userSubscription/" + id + "/1", r -> {
                if (r.uid() == null) {
                    return StubServer.stateNo("请先登录");
                }
                if (squareSub(s, r.uid(), id) != null) {
                    return StubServer.stateNo("已经订阅过了");
                }
                JsonObject sub = new JsonObject();
                sub.addProperty("uid", Integer.parseInt(r.uid()));
                sub.addProperty("id", Integer.parseInt(id));
                s.store.add("square_subs", sub);
                JsonObject reply = StubServer.stateOk();
                reply.addProperty("message", "订阅成功");
                return reply;
            });
            s.on("GET sub-ums.example/subscription/api/userSubscription/" + id + "/0", r -> {
                JsonObject sub = squareSub(s, r.uid(), id);
                if (sub == null) {
                    return StubServer.stateNo("尚未订阅");
                }
                s.store.remove("square_subs", sub);
                JsonObject reply = StubServer.stateOk();
                reply.addProperty("message", "已取消订阅");
                return reply;
            });
        }
    }

    /** NewsResponse: a channel's articles, page 1 also carries the banner (recommend_news) and the list ad. */
    private static JsonObject newsList(StubServer s, Req r) {
        String catid = r.param("catid");
        int page = page(r);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray recommend = new JsonArray();
        for (JsonObject row : s.store.where("news", "catid", catid)) {
            if (row.has("column")) {
                continue;
            }
            rows.add(row);
            if (row.has("recommend")) {
                recommend.add(row);
            }
        }
        JsonObject reply = StubServer.ok();
        reply.add("news", StubServer.json(slice(rows, page)));
        if (page == 1) {
            reply.add("recommend_news", recommend);
            JsonObject ad = s.store.find("news_ads", "catid", catid);
            if (ad != null) {
                reply.add("ad_data", ad);
            }
        }
        return reply;
    }

    private static JsonObject subColumns(StubServer s, String parent) {
        JsonArray rows = new JsonArray();
        for (JsonObject column : s.store.where("sub_columns", "parent", parent)) {
            JsonObject row = copy(column);
            row.remove("parent");
            // SubHomeFragment appends "&page=%s&uid=%s", SubHomeFragmentWN "&page=%s"
            row.addProperty("url", "https://api2.example/api/getcontentlist.php?catid=" + Store.text(column, "catid"));
            rows.add(row);
        }
        JsonObject reply = StubServer.ok();
        reply.add("category", rows);
        return reply;
    }

    private static boolean isFollowing(StubServer s, String uid, String gid) {
        for (JsonObject row : s.store.where("follows", "nid", gid)) {
            if (Store.text(row, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject squareSub(StubServer s, String uid, String id) {
        for (JsonObject row : s.store.where("square_subs", "id", id)) {
            if (Store.text(row, "uid").equals(uid)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject stateOk(List<JsonObject> data) {
        JsonObject reply = StubServer.stateOk();
        reply.add("data", StubServer.json(data));
        return reply;
    }

    /** A shallow copy, to add reply-only fields without changing the stored row. */
    static JsonObject copy(JsonObject row) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    static int page(Req r) {
        String page = r.param("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    /** 1-based page of 10. */
    static List<JsonObject> slice(List<JsonObject> rows, int page) {
        int from = Math.min((page - 1) * PAGE, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size())));
    }
}
