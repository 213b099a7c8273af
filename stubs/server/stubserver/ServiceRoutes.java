// Server stand-in (not part of the app): endpoints of interaction tab III and the service tab (game hall, game coins, host boards, public UGC, city services).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class ServiceRoutes implements Routes {
    private static final String SHAKE = "POST portal.example/plugin.php?id=cutv_shake:";

    @Override
    public void register(StubServer s) {
        // ---- 便民服务（服务 tab） ----
        s.onQ(SHAKE + "api_get_peopleservice", r -> StubServer.ok(s.store.all("people_services")));

        // ---- 网友投稿（已发布） ----
        s.onQ("GET api2.example/v1/getcontentlist.php", r -> {
            JsonObject reply = StubServer.ok();
            reply.add("data", page(s.store.all("public_ugc"), r.q("page")));
            return reply;
        });

        // ---- 游戏币：积分兑换、支付宝、微信支付 ----
        s.on("GET coin-api.example/gamecoin/settings", r -> StubServer.ok(s.store.all("game_coin_settings").get(0)));
        s.on("PUT api3.example/gamecoins", r -> {
            JsonObject user = s.store.find("users", "uid", r.uid());
            if (user == null) {
                return StubServer.no("请先登录");
            }
            JsonObject order = s.store.find("game_orders", "cgc_order_id", r.param("cgc_order_id"));
            if (order != null && order.get("paid").getAsInt() == 1) {
                return StubServer.no("订单已支付");
            }
            int fee = Integer.parseInt(r.param("fee"));
            String payType = r.param("pay_type");
            if (order == null) {
                order = new JsonObject();
                order.addProperty("cgc_order_id", r.param("cgc_order_id"));
                order.addProperty("paid", 0);
                s.store.add("game_orders", order);
            }
            order.addProperty("uid", user.get("uid").getAsInt());
            order.addProperty("pay_type", payType);
            order.addProperty("fee", fee);
            order.addProperty("subject", r.param("subject"));
            order.addProperty("notify_url", r.param("notify_url"));
            order.addProperty("dateline", now());
            if ("credit".equals(payType)) {
                // 与应用一致：多少分兑换 1 元 = (int)(1 / credit_ratio)，fee 以分计
                float ratio = s.store.all("game_coin_settings").get(0).get("credit_ratio").getAsFloat();
                int points = fee / (int) (1.0F / ratio);
                int credits = user.get("credits").getAsInt();
                if (credits < points) {
                    return StubServer.no("积分不足，当前积分" + credits);
                }
                user.addProperty("credits", credits - points);
                JsonObject record = new JsonObject();
                record.addProperty("uid", user.get("uid").getAsInt());
                record.addProperty("credits", -points);
                record.addProperty("title", "兑换游戏币：" + r.param("subject"));
                record.addProperty("dateline", now());
                s.store.add("credit_records", record);
                order.addProperty("paid", 1);
                JsonObject ok = StubServer.ok();
                ok.addProperty("message", "兑换成功");
                return ok;
            }
            if ("alipay".equals(payType)) {
                // 支付宝：回复体就是交给支付宝 SDK 的订单串
                return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                        + r.param("cgc_order_id") + "&total_amount=" + String.format("%.2f", fee / 100.0)
                        + "&subject=" + r.param("subject") + "&sign=stub";
            }
            if ("wxpay".equals(payType)) {
                JsonObject prepay = new JsonObject();
                prepay.addProperty("appid", "YOUR_WECHAT_APP_ID");
                prepay.addProperty("partnerid", "1900000109");
                prepay.addProperty("prepayid", "wx" + r.param("cgc_order_id"));
                prepay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                prepay.addProperty("timestamp", now());
                prepay.addProperty("package", "Sign=WXPay");
                prepay.addProperty("sign", "stub");
                return prepay;
            }
            return StubServer.no("不支持的支付方式");
        });
        // 订单状态：status 1 = 已支付（支付宝、微信的支付在这里不会发生，订单保持未支付）
        s.on("PUT api3.example/notifyBack", r -> {
            JsonObject order = s.store.find("game_orders", "cgc_order_id", r.param("cgc_order_id"));
            JsonObject reply = new JsonObject();
            boolean paid = order != null && order.get("paid").getAsInt() == 1;
            reply.addProperty("status", paid ? 1 : 0);
            reply.addProperty("msg", paid ? "支付成功" : "订单未支付");
            return reply;
        });

        // ---- 主持人 ----
        s.onQ(SHAKE + "api_host_list", r -> {
            if ("listforum".equals(r.q("op"))) {
                List<JsonObject> hosts = s.store.where("host_forums", "parent", "0");
                JsonArray data = new JsonArray();
                for (JsonObject host : hosts) {
                    data.add(pick(host, "fid", "title", "image_url"));
                }
                JsonObject reply = StubServer.ok();
                reply.add("info", info(r.q("page"), hosts.size()));
                reply.add("data", page(data, r.q("page")));
                return reply;
            }
            // 某位主持人的页面：先列其版块（isforum 1），再列其帖子（新的在前）
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject board : s.store.where("host_forums", "parent", r.q("fid"))) {
                JsonObject item = pick(board, "fid", "title", "image_url");
                item.addProperty("tid", "");
                item.addProperty("message", "");
                item.addProperty("dateline", "");
                item.addProperty("isforum", 1);
                item.addProperty("username", "");
                items.add(item);
            }
            for (JsonObject thread : newestFirst(s.store.where("host_threads", "fid", r.q("fid")))) {
                JsonObject item = pick(thread, "fid", "title", "username");
                item.addProperty("tid", Store.text(thread, "tid"));
                item.addProperty("message", Store.text(thread, "content"));
                item.addProperty("dateline", date(thread));
                item.addProperty("isforum", 0);
                JsonArray imgs = thread.getAsJsonArray("imgs");
                item.addProperty("image_url", imgs.size() > 0 ? Store.text(imgs.get(0).getAsJsonObject(), "thumb") : "");
                items.add(item);
            }
            JsonObject reply = StubServer.ok();
            reply.add("info", info(r.q("page"), items.size()));
            reply.add("data", page(items, r.q("page")));
            return reply;
        });
        s.onQ(SHAKE + "api_host_carousel", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject slide : s.store.where("host_carousels", "fid", r.q("fid"))) {
                data.add(pick(slide, "subject", "image_url"));
            }
            return StubServer.ok(data);
        });
        s.onQ(SHAKE + "api_host_liaoliao_list", r -> {
            List<JsonObject> threads = newestFirst(s.store.where("host_threads", "fid", r.q("fid")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject thread : threads) {
                JsonObject item = pick(thread, "fid", "title", "username", "nickname");
                item.addProperty("tid", Store.text(thread, "tid"));
                item.addProperty("newcomment", "0");
                item.addProperty("dateline", date(thread));
                items.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("info", info(r.q("page"), items.size()));
            reply.add("data", page(items, r.q("page")));
            return reply;
        });
        s.onQ(SHAKE + "api_host_detail", r -> {
            JsonObject thread = s.store.find("host_threads", "tid", r.q("tid"));
            if (thread == null) {
                return StubServer.no("帖子不存在或已删除");
            }
            JsonObject post = pick(thread, "fid", "title", "content", "username", "nickname", "avatar", "imgs");
            post.addProperty("tid", Store.text(thread, "tid"));
            post.addProperty("authorid", Store.text(thread, "authorid"));
            post.addProperty("dateline", date(thread));
            List<JsonObject> replies = newestFirst(s.store.where("host_replies", "tid", r.q("tid")));
            JsonArray comments = new JsonArray();
            for (JsonObject row : replies) {
                JsonObject comment = pick(row, "content", "username", "nickname", "avatar", "isAdmin");
                comment.addProperty("authorid", Store.text(row, "authorid"));
                comment.addProperty("dateline", date(row));
                comments.add(comment);
            }
            JsonObject reply = StubServer.ok();
            reply.add("info", info(r.q("page"), replies.size()));
            reply.add("post", post);
            reply.add("comment", page(comments, r.q("page")));
            return reply;
        });
        s.onQ(SHAKE + "api_host_reply", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            JsonObject thread = s.store.find("host_threads", "tid", r.q("tid"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (thread == null) {
                return StubServer.no("帖子不存在或已删除");
            }
            if (isBlank(r.q("message"))) {
                return StubServer.no("回复内容不能为空");
            }
            JsonObject reply = author(user);
            reply.addProperty("pid", s.store.nextId("host_replies", "pid"));
            reply.addProperty("tid", thread.get("tid").getAsInt());
            reply.addProperty("isAdmin", 0);
            reply.addProperty("content", r.q("message"));
            reply.addProperty("dateline", now());
            s.store.add("host_replies", reply);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "回复成功");
            return ok;
        });
        s.onQ(SHAKE + "api_host_post", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            JsonObject board = s.store.find("host_forums", "fid", r.q("fid"));
            if (board == null || "0".equals(Store.text(board, "parent"))) {
                return StubServer.no("版块不存在");
            }
            if (isBlank(r.q("subject")) || isBlank(r.q("message"))) {
                return StubServer.no("标题和内容不能为空");
            }
            long tid = s.store.nextId("host_threads", "tid");
            JsonObject thread = author(user);
            thread.addProperty("tid", tid);
            thread.addProperty("fid", r.q("fid"));
            thread.addProperty("title", r.q("subject"));
            thread.addProperty("content", r.q("message"));
            thread.addProperty("dateline", now());
            JsonArray imgs = new JsonArray();
            for (int i = 0; r.files.containsKey("pic" + i); i++) {
                JsonObject img = new JsonObject();
                img.addProperty("orig", "https://img.portal.example/host/" + tid + "_" + i + ".jpg");
                img.addProperty("thumb", "https://img.portal.example/host/s_" + tid + "_" + i + ".jpg");
                imgs.add(img);
            }
            thread.add("imgs", imgs);
            s.store.add("host_threads", thread);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "发布成功");
            return ok;
        });
    }

    private static JsonObject author(JsonObject user) {
        JsonObject row = pick(user, "username", "nickname");
        row.addProperty("authorid", user.get("uid").getAsInt());
        row.addProperty("avatar", user.has("avator") ? Store.text(user, "avator") : "");
        return row;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        return rows;
    }

    /** Page (1-based, 10 a page) of rows. */
    private static JsonArray page(Iterable<?> rows, String page) {
        List<Object> all = new ArrayList<>();
        rows.forEach(all::add);
        int p = page == null ? 1 : Integer.parseInt(page);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * 10; i < Math.min(all.size(), p * 10); i++) {
            data.add(StubServer.json(all.get(i)));
        }
        return data;
    }

    /** PageInfo: num = the number of pages. */
    private static JsonObject info(String page, int count) {
        JsonObject info = new JsonObject();
        info.addProperty("page", page == null ? 1 : Integer.parseInt(page));
        info.addProperty("num", Math.max(1, (count + 9) / 10));
        info.addProperty("perpage", 10);
        info.addProperty("count", String.valueOf(count));
        return info;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field));
            }
        }
        return copy;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(JsonObject row) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(row.get("dateline").getAsLong() * 1000));
    }
}
