// Server stand-in (not part of the app): endpoints of media tab (live, radio, programme guide, VOD).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Seed: media.json. Collections: live_channels (kind recom/tv/radio/vr), epg {channelId, s (ms after midnight), t}
 * (one day's schedule, the same every day), vod_categories (parent "" = a section), vods, media_ads {slot, key},
 * micro_lives; per-user state: agrees {uid, oid, type}. addagree serves both like kinds (COLLECTIONS.md).
 */
final class MediaRoutes implements Routes {
    static final int PAGE = 10;
    static final long DAY = 86400000L;
    static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public void register(StubServer s) {
        s.on("GET api2.example/api/getlivelist.php", r -> {
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"recom", "tv", "radio", "vr"}) {
                JsonArray list = new JsonArray();
                for (JsonObject row : s.store.where("live_channels", "kind", kind)) {
                    list.add(channel(row));
                }
                data.add(kind, list);
            }
            return StubServer.ok(data);
        });

        s.on("GET api2.example/api/getlivedetail.php", r -> {
            JsonObject row = s.store.find("live_channels", "tid", r.param("gid"));
            return row == null ? StubServer.no("频道不存在") : StubServer.ok(channel(row));
        });

        s.on("GET api.example/ajaxrequest/getadlist2.php?type=livedetail", r -> ads(s, "livedetail", r.param("gid")));
        s.on("GET api.example/ajaxrequest/getadlist2.php?type=voddetail", r -> ads(s, "voddetail", r.param("catid")));

        // 一周节目单（前后各三天），name 为频道名
        s.on("GET api2.example/api/getprogramlist.php", r -> {
            JsonObject channel = s.store.find("live_channels", "title", r.param("name"));
            if (channel == null) {
                return StubServer.no("没有该频道的节目单");
            }
            List<JsonObject> programmes = s.store.where("epg", "channelId", Store.text(channel, "ChannelId"));
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayStart(now));
            calendar.add(Calendar.DAY_OF_MONTH, -3);
            String being = "";
            JsonArray week = new JsonArray();
            for (int d = 0; d < 7; d++) {
                long day = calendar.getTimeInMillis();
                JsonArray list = new JsonArray();
                for (int i = 0; i < programmes.size(); i++) {
                    long start = day + programmes.get(i).get("s").getAsLong();
                    long end = i + 1 < programmes.size() ? day + programmes.get(i + 1).get("s").getAsLong() : day + DAY;
                    JsonObject item = new JsonObject();
                    item.addProperty("showtime", new SimpleDateFormat("HH:mm", Locale.CHINA).format(start));
                    item.addProperty("program", Store.text(programmes.get(i), "t"));
                    // 1 正在播出，0 未开始，-1 已结束
                    item.addProperty("being", now >= end ? -1 : now >= start ? 1 : 0);
                    if (now >= start && now < end) {
                        being = Store.text(programmes.get(i), "t");
                    }
                    list.add(item);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("weekday", WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                entry.addProperty("monthday", new SimpleDateFormat("M月d日", Locale.CHINA).format(day));
                entry.add("programlist", list);
                week.add(entry);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("being", being);
            data.add("wprogramlist", week);
            return StubServer.ok(data);
        });

        // 电子节目单：所请求的那天前六天到后一天，可回看与预约
        s.on("GET hls-api.example/api/getEpgs", r -> {
            String channelId = r.param("channelId");
            long daytime = Long.parseLong(r.param("daytime"));
            List<JsonObject> programmes = s.store.where("epg", "channelId", channelId);
            JsonArray days = new JsonArray();
            for (int d = -6; d <= 1 && !programmes.isEmpty(); d++) {
                JsonArray list = new JsonArray();
                for (JsonObject p : programmes) {
                    JsonObject item = new JsonObject();
                    item.addProperty("t", Store.text(p, "t"));
                    item.addProperty("s", p.get("s").getAsInt());
                    item.addProperty("thisTimestamp", 0);
                    item.addProperty("nextTimestamp", 0);
                    item.addProperty("type", 0);
                    list.add(item);
                }
                JsonObject day = new JsonObject();
                day.addProperty("daytime", daytime + d * DAY);
                day.add("programme", list);
                days.add(day);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", channelId);
            reply.addProperty("done", "ok");
            reply.add("list", days);
            return reply;
        });

        // 回看地址的密钥（纯文本）
        s.on("GET hls-api.example/getCutvHlsLiveKey", r -> "key-" + r.param("id") + "-" + r.param("t"));

        s.on("GET api2.example/api/getvodcategory.php", r -> {
            JsonArray program = new JsonArray();
            for (JsonObject section : s.store.where("vod_categories", "parent", "")) {
                JsonObject item = StubServer.GSON.fromJson(section, JsonObject.class);
                item.remove("parent");
                JsonArray subs = new JsonArray();
                for (JsonObject sub : s.store.where("vod_categories", "parent", Store.text(section, "catid"))) {
                    JsonObject subItem = StubServer.GSON.fromJson(sub, JsonObject.class);
                    subItem.remove("parent");
                    subs.add(subItem);
                }
                item.add("subcategory", subs);
                program.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("fid", 4);
            data.add("program", program);
            return StubServer.ok(data);
        });

        s.on("GET api2.example/api/getvodlist.php", r -> {
            JsonObject category = s.store.find("vod_categories", "catid", r.param("catid"));
            if (category == null) {
                return StubServer.no("栏目不存在");
            }
            List<JsonObject> vods = s.store.where("vods", "catid", r.param("catid"));
            int page = page(r);
            JsonObject info = new JsonObject();
            info.addProperty("catid", Store.text(category, "catid"));
            info.addProperty("catname", Store.text(category, "catname"));
            info.addProperty("thumb", Store.text(category, "thumb"));
            info.addProperty("showtime", Store.text(category, "showtime"));
            info.addProperty("description", Store.text(category, "description"));
            info.add("imgdata", category.get("imgdata"));
            info.addProperty("link_share", Store.text(category, "share_url"));
            JsonArray list = new JsonArray();
            for (JsonObject vod : slice(vods, page)) {
                list.add(vod(vod));
            }
            JsonObject data = new JsonObject();
            data.add("categoryinfo", info);
            data.add("vodlist", list);
            JsonObject paging = new JsonObject();
            paging.addProperty("totalnum", vods.size());
            paging.addProperty("limitnum", PAGE);
            paging.addProperty("page", page);
            paging.addProperty("startpos", (page - 1) * PAGE);
            paging.addProperty("maxpage", (vods.size() + PAGE - 1) / PAGE);
            JsonObject reply = StubServer.ok(data);
            reply.add("info", paging);
            return reply;
        });

        s.on("GET api2.example/api/getvoddetail.php", r -> {
            JsonObject row = s.store.find("vods", "tid", r.param("gid"));
            if (row == null) {
                return StubServer.no("视频不存在");
            }
            JsonObject data = vod(row);
            JsonObject category = s.store.find("vod_categories", "catid", Store.text(row, "catid"));
            JsonObject catinfo = new JsonObject();
            for (String field : new String[]{"catid", "catname", "thumb", "showtime", "description"}) {
                catinfo.addProperty(field, Store.text(category, field));
            }
            catinfo.add("imgdata", category.get("imgdata"));
            data.add("catinfo", catinfo);
            return StubServer.ok(data);
        });

        // 点赞：type 3 视频，其他 type 为评论；每人每条只能赞一次
        s.on("GET api.example/ajaxrequest/addagree.php", r -> {
            String uid = r.param("uid");
            String oid = r.param("oid");
            String type = r.param("type");
            JsonObject target = "3".equals(type) ? s.store.find("vods", "tid", oid) : s.store.find("comments", "id", oid);
            if (uid == null || uid.isEmpty() || target == null) {
                return StubServer.no("参数错误");
            }
            for (JsonObject agree : s.store.where("agrees", "uid", uid)) {
                if (oid.equals(Store.text(agree, "oid")) && type.equals(Store.text(agree, "type"))) {
                    return StubServer.no("您已经点过赞");
                }
            }
            JsonObject agree = new JsonObject();
            agree.addProperty("uid", Integer.parseInt(uid));
            agree.addProperty("oid", oid);
            agree.addProperty("type", Integer.parseInt(type));
            s.store.add("agrees", agree);
            target.addProperty("agreenum", target.get("agreenum").getAsInt() + 1);
            JsonObject reply = StubServer.ok();
            reply.addProperty("message", "点赞成功");
            return reply;
        });

        // 视频搜索：标题或简介含关键词的视频；栏目名含关键词的栏目只在第一页返回
        s.on("GET api.example/api/vodsearch.php", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            int page = page(r);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject row : s.store.all("vods")) {
                if (!keyword.isEmpty() && (Store.text(row, "subject").contains(keyword) || Store.text(row, "summary").contains(keyword))) {
                    hits.add(row);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : slice(hits, page)) {
                JsonObject item = vod(row);
                JsonObject category = s.store.find("vod_categories", "catid", Store.text(row, "catid"));
                item.addProperty("catname", Store.text(category, "catname"));
                item.addProperty("title", Store.text(row, "subject"));
                item.addProperty("date", Store.text(row, "publishDate"));
                item.addProperty("type", 2);
                list.add(item);
            }
            JsonArray catlist = new JsonArray();
            for (JsonObject category : s.store.all("vod_categories")) {
                if (page == 1 && !keyword.isEmpty() && !Store.text(category, "parent").isEmpty()
                        && Store.text(category, "catname").contains(keyword)) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"catid", "catname", "url", "thumb", "showtime"}) {
                        item.addProperty(field, Store.text(category, field));
                    }
                    item.addProperty("type", 1);
                    item.add("subcategory", new JsonArray());
                    catlist.add(item);
                }
            }
            JsonObject vodlist = new JsonObject();
            vodlist.add("list", list);
            JsonObject data = new JsonObject();
            data.add("vodlist", vodlist);
            data.add("catlist", catlist);
            return StubServer.ok(data);
        });

        s.on("GET live3-api.example/microlive/api/microlivelist", r -> {
            List<JsonObject> lives = s.store.all("micro_lives");
            int page = page(r);
            JsonObject reply = StubServer.ok();
            reply.addProperty("Total_page", (lives.size() + PAGE - 1) / PAGE);
            reply.addProperty("count", lives.size());
            reply.addProperty("Page", page);
            reply.add("live_data", StubServer.json(slice(lives, page)));
            return reply;
        });
    }

    /** A live row as the app reads it (LiveDataResponse items, LiveVideoResponse.data). */
    private static JsonObject channel(JsonObject row) {
        JsonObject item = StubServer.GSON.fromJson(row, JsonObject.class);
        item.remove("kind");
        if (!item.has("video_ad")) {
            item.add("video_ad", noAd());
        }
        return item;
    }

    /** A vods row with its play address, cover and share links. */
    private static JsonObject vod(JsonObject row) {
        JsonObject item = StubServer.GSON.fromJson(row, JsonObject.class);
        String tid = Store.text(row, "tid");
        JsonObject info = new JsonObject();
        info.addProperty("v", "http://vod.example/" + Store.text(row, "catid") + "/" + tid + ".mp4");
        info.addProperty("i", "https://img.example/vod/" + tid + ".jpg");
        item.add("video_info", info);
        item.add("video_ad", noAd());
        item.addProperty("link", "https://h5.example/vod/" + tid + ".html");
        item.addProperty("link_share", "https://share.example/vod.html?gid=" + tid);
        return item;
    }

    private static JsonObject noAd() {
        JsonObject ad = new JsonObject();
        ad.addProperty("adstatus", 0);
        ad.addProperty("adtype", 0);
        ad.addProperty("i", "");
        ad.addProperty("v", "");
        ad.addProperty("href", "");
        ad.addProperty("title", "");
        ad.addProperty("itime", 0);
        return ad;
    }

    private static JsonObject ads(StubServer s, String slot, String key) {
        JsonArray ads = new JsonArray();
        for (JsonObject row : s.store.where("media_ads", "slot", slot)) {
            if (Store.text(row, "key").equals(key)) {
                JsonObject ad = new JsonObject();
                ad.add("title", row.get("title"));
                ad.add("img", row.get("img"));
                ad.add("adlink", row.get("adlink"));
                ads.add(ad);
            }
        }
        JsonObject reply = StubServer.ok();
        reply.add("ads", ads);
        return reply;
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int page(Req r) {
        String page = r.param("page");
        return page == null || !page.matches("\\d+") || Integer.parseInt(page) < 1 ? 1 : Integer.parseInt(page);
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int page) {
        int from = Math.min((page - 1) * PAGE, rows.size());
        return rows.subList(from, Math.min(from + PAGE, rows.size()));
    }
}
