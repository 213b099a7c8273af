// Server stand-in (not part of the app): endpoints of interaction tab I (shakes, announcements, feedback boards, wheel).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

final class HudongRoutes implements Routes {
    private static final String SHAKE = "portal.example/plugin.php?id=cutv_shake:";
    private static final String PLATE = "POST portal.example/plugin.php?id=cutv_plate:cutv_plate_v1&action=";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private final Random random = new Random();
    private Path uploadDir;

    @Override
    public void register(StubServer s) {
        // ---- 摇积分 (portal-api shake.php)：每摇一次加随机积分并记账，每天有次数上限 ----
        s.onQ("POST portal-api.example/shake.php", r -> {
            String uid = r.q("uid");
            JsonObject user = s.store.find("users", "uid", uid);
            if (user == null) {
                return StubServer.no("请先登录");
            }
            int used = 0;
            for (JsonObject row : s.store.where("credit_records", "uid", uid)) {
                if ("摇一摇".equals(Store.text(row, "title")) && isToday(row.get("dateline").getAsLong())) {
                    used++;
                }
            }
            if (used >= setting(s, "shake_daily")) {
                return StubServer.no("今天的摇积分次数已用完，明天再来吧！");
            }
            int add = random.nextInt(setting(s, "shake_max") + 1);
            int total = (user.has("credits") ? user.get("credits").getAsInt() : 0) + add;
            user.addProperty("credits", total);
            JsonObject record = new JsonObject();
            record.addProperty("uid", user.get("uid").getAsInt());
            record.addProperty("credits", add);
            record.addProperty("title", "摇一摇");
            record.addProperty("dateline", now());
            s.store.add("credit_records", record);
            JsonObject reply = StubServer.ok();
            reply.addProperty("uid", uid);
            reply.addProperty("add_score", add);
            reply.addProperty("total_score", total);
            return reply;
        });
        s.onQ("POST " + SHAKE + "api_get_adsfig", r -> {
            JsonObject ad = s.store.find("shake_ads", "position", r.q("position"));
            return ad == null ? StubServer.no("暂无广告") : StubServer.ok(ad);
        });

        // ---- 有奖摇一摇 (shakegg) 与直播摇一摇 (shake) ----
        s.onQ("POST portal.example/hd/api.php/shakegg/checkout", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject task : s.store.where("shake_tasks", "kind", "egg")) {
                list.add(pick(task, "task_id", "task_name", "task_img", "status", "start_time", "finish_time"));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
        s.onQ("POST portal.example/hd/api.php/shakegg", r -> {
            JsonObject task = activeTask(s, "egg");
            return task == null ? StubServer.no("当前没有摇奖活动") : shakeDraw(s, r.q("uid"), task);
        });
        s.onQ("POST portal.example/hd/api.php/shakegg/getprize", r -> {
            JsonObject data = new JsonObject();
            data.add("prize_list", prizeList(s, r.q("tid")));
            return StubServer.ok(data);
        });
        s.onQ("POST portal.example/hd/api.php/shake/checkout", r -> {
            JsonObject task = activeTask(s, "live");
            if (task == null) {
                return StubServer.no("当前没有直播摇一摇活动");
            }
            String uid = r.q("uid");
            String taskId = Store.text(task, "task_id");
            for (JsonObject old : s.store.where("shake_tickets", "uid", uid)) {
                s.store.remove("shake_tickets", old);
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("uid", uid);
            ticket.addProperty("task_id", taskId);
            ticket.addProperty("cipher", UUID.randomUUID().toString().replace("-", ""));
            s.store.add("shake_tickets", ticket);
            JsonObject data = new JsonObject();
            data.addProperty("shake_task_id", Integer.parseInt(taskId));
            data.addProperty("shake_times", task.get("shake_times").getAsInt() - shakesUsed(s, uid, taskId));
            data.addProperty("task_name", Store.text(task, "task_name"));
            data.addProperty("finish_time", Store.text(task, "finish_time"));
            data.addProperty("cipher", Store.text(ticket, "cipher"));
            data.addProperty("cflag", "wntv");
            data.add("prize_list", prizeList(s, taskId));
            return StubServer.ok(data);
        });
        s.onQ("POST portal.example/hd/api.php/shake", r -> {
            JsonObject ticket = s.store.find("shake_tickets", "cipher", r.q("cipher"));
            if (ticket == null || !Store.text(ticket, "uid").equals(r.q("uid"))) {
                return StubServer.no("摇奖凭证已失效，请刷新后再试");
            }
            s.store.remove("shake_tickets", ticket);
            return shakeDraw(s, r.q("uid"), s.store.find("shake_tasks", "task_id", Store.text(ticket, "task_id")));
        });
        s.onQ("POST portal.example/hd/api.php/shake/myprize", r -> myLivePrizes(s, r, "live"));
        s.onQ("POST portal.example/hd/api.php/shakegg/myprize", r -> myLivePrizes(s, r, "egg"));

        // ---- 公告 ----
        s.onQ("POST " + SHAKE + "api_get_gonggao", r -> paged(s.store.all("announcements"), r.q("page"), 10));

        // ---- 微社区（留言反馈） ----
        s.onQ("POST " + SHAKE + "api_get_weishequ", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : s.store.where("forums", "parent", "0")) {
                JsonObject item = pick(group, "fid", "title");
                JsonArray program = new JsonArray();
                for (JsonObject forum : s.store.where("forums", "parent", Store.text(group, "fid"))) {
                    program.add(pick(forum, "fid", "title", "image"));
                }
                item.add("program", program);
                groups.add(item);
            }
            return StubServer.ok(groups);
        });
        s.onQ("POST " + SHAKE + "api_get_wb_notice_v2", r -> {
            int count = 0;
            for (JsonObject thread : s.store.where("threads", "authorid", r.q("uid"))) {
                count += thread.get("newcomment").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("newcomment", String.valueOf(count));
            return StubServer.ok(data);
        });
        s.onQ("POST " + SHAKE + "api_get_weiba", r -> threadPage(s.store.where("threads", "fid", r.q("fid")), r.q("page")));
        s.onQ("POST " + SHAKE + "api_get_mythread_v2", r -> {
            List<JsonObject> mine = s.store.where("threads", "username", r.q("username"));
            JsonObject reply = threadPage(mine, r.q("page"));
            // 列出后，回复提醒即视为已读
            for (JsonObject thread : mine) {
                thread.addProperty("newcomment", 0);
            }
            return reply;
        });
        s.onQ("POST " + SHAKE + "api_get_weiba_detail", r -> {
            JsonObject thread = s.store.find("threads", "tid", r.q("tid"));
            if (thread == null) {
                return StubServer.no("帖子不存在或已删除");
            }
            JsonObject post = pick(thread, "fid", "tid", "title", "content", "authorid", "username", "nickname", "avatar", "imgs");
            post.addProperty("tid", Store.text(thread, "tid"));
            post.addProperty("authorid", Store.text(thread, "authorid"));
            post.addProperty("dateline", date(thread.get("dateline").getAsLong()));
            List<JsonObject> replies = s.store.where("thread_replies", "tid", r.q("tid"));
            replies.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
            JsonArray comments = new JsonArray();
            int page = Integer.parseInt(r.q("page"));
            for (int i = (page - 1) * 10; i < Math.min(replies.size(), page * 10); i++) {
                JsonObject comment = pick(replies.get(i), "content", "username", "nickname", "avatar", "isAdmin");
                comment.addProperty("authorid", Store.text(replies.get(i), "authorid"));
                comment.addProperty("dateline", date(replies.get(i).get("dateline").getAsLong()));
                comments.add(comment);
            }
            JsonObject reply = StubServer.ok();
            reply.add("info", info(page, replies.size(), 10));
            reply.add("post", post);
            reply.add("comment", comments);
            return reply;
        });
        s.onQ("POST " + SHAKE + "api_get_weiba_reply", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            JsonObject thread = s.store.find("threads", "tid", r.q("tid"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (thread == null) {
                return StubServer.no("帖子不存在或已删除");
            }
            if (r.q("message") == null || r.q("message").trim().isEmpty()) {
                return StubServer.no("回复内容不能为空");
            }
            JsonObject reply = pick(user, "username", "nickname");
            reply.addProperty("pid", s.store.nextId("thread_replies", "pid"));
            reply.addProperty("tid", thread.get("tid").getAsInt());
            reply.addProperty("authorid", user.get("uid").getAsInt());
            reply.addProperty("avatar", user.has("avator") ? Store.text(user, "avator") : "");
            reply.addProperty("isAdmin", 0);
            reply.addProperty("content", r.q("message"));
            reply.addProperty("dateline", now());
            s.store.add("thread_replies", reply);
            if (!Store.text(thread, "authorid").equals(Store.text(user, "uid"))) {
                thread.addProperty("newcomment", thread.get("newcomment").getAsInt() + 1);
            }
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "回复成功");
            return ok;
        });
        s.onQ("POST " + SHAKE + "api_get_weiba_post", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (s.store.find("forums", "fid", r.q("fid")) == null) {
                return StubServer.no("版块不存在");
            }
            if (isBlank(r.q("subject")) || isBlank(r.q("message"))) {
                return StubServer.no("标题和内容不能为空");
            }
            long tid = s.store.nextId("threads", "tid");
            JsonObject thread = pick(user, "username", "nickname");
            thread.addProperty("tid", tid);
            thread.addProperty("fid", r.q("fid"));
            thread.addProperty("authorid", user.get("uid").getAsInt());
            thread.addProperty("avatar", user.has("avator") ? Store.text(user, "avator") : "");
            thread.addProperty("title", r.q("subject"));
            thread.addProperty("content", r.q("message"));
            thread.addProperty("dateline", now());
            thread.add("imgs", savePictures(r, tid));
            thread.addProperty("newcomment", 0);
            s.store.add("threads", thread);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "发布成功");
            return ok;
        });
        s.onQ("POST " + SHAKE + "api_apply_friend", r -> {
            String uid = r.q("uid");
            String fuid = r.q("fuid");
            JsonObject me = s.store.find("users", "uid", uid);
            if (me == null) {
                return StubServer.no("请先登录");
            }
            if (fuid == null || fuid.equals(uid)) {
                return StubServer.no("不能添加自己为好友");
            }
            for (JsonObject friend : s.store.where("friends", "uid", uid)) {
                if (fuid.equals(Store.text(friend, "fuid"))) {
                    return StubServer.no("你们已经是好友了");
                }
            }
            for (JsonObject notice : s.store.where("notices", "uid", fuid)) {
                if (uid.equals(Store.text(notice, "authorid")) && "0".equals(Store.text(notice, "status"))) {
                    return StubServer.no("已发送过好友申请，请等待对方确认");
                }
            }
            JsonObject notice = pick(me, "username", "nickname");
            notice.addProperty("nid", s.store.nextId("notices", "nid"));
            notice.addProperty("uid", Integer.parseInt(fuid));
            notice.addProperty("authorid", me.get("uid").getAsInt());
            notice.addProperty("author", Store.text(me, "username"));
            notice.addProperty("note", Store.text(me, "nickname") + " 请求添加你为好友");
            notice.addProperty("content_type", "friend");
            notice.addProperty("status", 0);
            notice.addProperty("dateline", now());
            s.store.add("notices", notice);
            MeRoutes.recount(s, fuid);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "好友申请已发送");
            return ok;
        });

        // ---- 大转盘（标准版 cutv_plate） ----
        s.onQ(PLATE + "info", r -> {
            JsonObject data = new JsonObject();
            String[] keys = {"first", "second", "third"};
            for (int draw = 1; draw <= 3; draw++) {
                data.add(keys[draw - 1], pick(s.store.find("wheel_tiers", "draw", String.valueOf(draw)), "name", "num"));
            }
            List<JsonObject> wins = wheelWins(s, s.store.all("wheel_draws"));
            JsonArray winners = new JsonArray();
            for (JsonObject win : wins.subList(0, Math.min(10, wins.size()))) {
                JsonObject winner = new JsonObject();
                winner.addProperty("mobile", mask(Store.text(win, "mobile")));
                winner.addProperty("belong", Store.text(s.store.find("wheel_tiers", "draw", Store.text(win, "draw")), "name"));
                winners.add(winner);
            }
            data.add("winners", winners);
            JsonObject reply = wheelChances(s, r.q("uid")) > 0 ? StubServer.ok() : StubServer.no("今天的抽奖次数已用完，明天再来吧！");
            reply.add("data", data);
            return reply;
        });
        s.onQ(PLATE + "draw", r -> {
            String uid = r.q("uid");
            JsonObject user = s.store.find("users", "uid", uid);
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (wheelChances(s, uid) <= 0) {
                return StubServer.no("今天的抽奖次数已用完，明天再来吧！");
            }
            JsonObject tier = roll(s.store.all("wheel_tiers"), "num");
            JsonObject record = new JsonObject();
            record.addProperty("uid", user.get("uid").getAsInt());
            record.addProperty("mobile", Store.text(user, "mobile"));
            record.addProperty("draw", tier == null ? 4 : tier.get("draw").getAsInt());
            record.addProperty("sn", tier == null ? "" : serial("ZP"));
            record.addProperty("dateline", now());
            s.store.add("wheel_draws", record);
            JsonObject data = new JsonObject();
            data.addProperty("draw", record.get("draw").getAsInt());
            return StubServer.ok(data);
        });
        s.onQ(PLATE + "my", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject win : wheelWins(s, s.store.where("wheel_draws", "uid", r.q("uid")))) {
                JsonObject tier = s.store.find("wheel_tiers", "draw", Store.text(win, "draw"));
                JsonObject item = pick(tier, "prizeType", "name", "content", "expiry", "receiveTime", "receiveAddress",
                        "businessTelephone", "prizeImage");
                item.addProperty("sn", Store.text(win, "sn"));
                item.addProperty("uid", Store.text(win, "uid"));
                item.addProperty("username", Store.text(win, "mobile"));
                item.addProperty("reward", Store.text(tier, "name"));
                item.addProperty("ChannelName", "渭南广电");
                item.addProperty("plate_time", date(win.get("dateline").getAsLong()));
                item.addProperty("useStatus", "未使用");
                item.addProperty("qrCode", Store.text(win, "sn"));
                list.add(item);
            }
            return StubServer.ok(list);
        });
        s.onQ(PLATE + "rules", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("rules", Store.text(s.store.all("hudong_settings").get(0), "wheel_rules"));
            return StubServer.ok(data);
        });

        // ---- 另一版本的大转盘 (api3 turntable)，按 token 识别用户 ----
        s.on("GET api3.example/turntable/home", r -> {
            JsonObject data = new JsonObject();
            JsonArray prizes = new JsonArray();
            for (JsonObject prize : s.store.all("turntable_prizes")) {
                prizes.add(pick(prize, "name", "count", "content"));
            }
            JsonArray winners = new JsonArray();
            for (JsonObject win : s.store.all("turntable_wins")) {
                if (win.get("draw").getAsInt() > 0) {
                    JsonObject winner = pick(win, "prizeName");
                    winner.addProperty("mobile", mask(Store.text(win, "mobile")));
                    winners.add(winner);
                }
            }
            data.add("prizes", prizes);
            data.add("winners", winners);
            return StubServer.ok(data);
        });
        s.on("POST api3.example/turntable/draw", r -> {
            JsonObject user = s.store.find("users", "uid", r.uid());
            if (user == null) {
                return StubServer.no("请先登录");
            }
            int today = 0;
            for (JsonObject win : s.store.where("turntable_wins", "uid", r.uid())) {
                if (win.has("dateline") && isToday(win.get("dateline").getAsLong())) {
                    today++;
                }
            }
            if (today >= setting(s, "wheel_daily")) {
                return StubServer.no("今天的抽奖次数已用完，明天再来吧！");
            }
            JsonObject prize = roll(s.store.all("turntable_prizes"), "count");
            JsonObject win = new JsonObject();
            win.addProperty("uid", user.get("uid").getAsInt());
            win.addProperty("mobile", Store.text(user, "mobile"));
            win.addProperty("draw", prize == null ? 0 : prize.get("draw").getAsInt());
            win.addProperty("dateline", now());
            if (prize != null) {
                String sn = serial("TT");
                win.addProperty("activityName", "幸运大转盘");
                win.addProperty("prizeName", Store.text(prize, "name"));
                win.addProperty("prizeType", 1);
                win.addProperty("prizeContent", Store.text(prize, "content"));
                win.addProperty("volumeNumber", sn);
                win.addProperty("qrCode", sn);
                win.addProperty("status", "未使用");
                win.addProperty("winningTime", date(now()));
            }
            s.store.add("turntable_wins", win);
            JsonObject data = new JsonObject();
            data.addProperty("draw", win.get("draw").getAsInt());
            return StubServer.ok(data);
        });
        s.on("POST api3.example/turntable/myPrizes", r -> {
            List<JsonObject> wins = new ArrayList<>();
            for (JsonObject win : s.store.where("turntable_wins", "uid", r.uid())) {
                if (win.get("draw").getAsInt() > 0) {
                    wins.add(win);
                }
            }
            return paged(wins, r.param("page"), 10);
        });

        // ---- 另一版本的互动首页 (v3)：轮播、热门沿用 v2 的数据，功能模块分组 ----
        s.on("GET interact3.example/api/v3/home.json", r -> {
            Map<String, JsonArray> sections = new LinkedHashMap<>();
            for (JsonObject module : s.store.all("hudong3_modules")) {
                sections.computeIfAbsent(Store.text(module, "section"), k -> new JsonArray())
                        .add(pick(module, "event", "picture", "title", "url", "tag"));
            }
            JsonArray modulars = new JsonArray();
            for (Map.Entry<String, JsonArray> section : sections.entrySet()) {
                JsonObject modular = new JsonObject();
                modular.addProperty("type", section.getKey());
                modular.add("data", section.getValue());
                modulars.add(modular);
            }
            JsonObject data = new JsonObject();
            data.add("carousels", array(s.store.all("hudong_carousels")));
            data.add("recommends", array(s.store.all("hudong_recommends")));
            data.add("modulars", modulars);
            return StubServer.ok(data);
        });
    }

    // ---- 摇奖 ----

    private static JsonObject activeTask(StubServer s, String kind) {
        for (JsonObject task : s.store.where("shake_tasks", "kind", kind)) {
            if ("进行中".equals(Store.text(task, "status"))) {
                return task;
            }
        }
        return null;
    }

    private static int shakesUsed(StubServer s, String uid, String taskId) {
        int used = 0;
        for (JsonObject shake : s.store.where("shake_records", "uid", uid)) {
            if (taskId.equals(Store.text(shake, "task_id"))) {
                used++;
            }
        }
        return used;
    }

    /** One shake on the task: counts against the user's chances, draws by probability and stock, stores a win. */
    private JsonObject shakeDraw(StubServer s, String uid, JsonObject task) {
        String taskId = Store.text(task, "task_id");
        if (s.store.find("users", "uid", uid) == null) {
            return StubServer.no("请先登录");
        }
        if (shakesUsed(s, uid, taskId) >= task.get("shake_times").getAsInt()) {
            return StubServer.no("您本场的摇奖次数已用完");
        }
        JsonObject shake = new JsonObject();
        shake.addProperty("uid", Integer.parseInt(uid));
        shake.addProperty("task_id", taskId);
        shake.addProperty("dateline", now());
        s.store.add("shake_records", shake);
        JsonObject prize = roll(s.store.where("shake_prizes", "task_id", taskId), "num");
        if (prize == null) {
            return StubServer.no("很遗憾，没有摇中，再接再厉！");
        }
        JsonObject win = pick(prize, "prize_name", "level", "img");
        win.addProperty("uid", Integer.parseInt(uid));
        win.addProperty("kind", Store.text(task, "kind"));
        win.addProperty("task_name", Store.text(task, "task_name"));
        win.addProperty("code", serial("YG"));
        win.addProperty("create_time", date(now()));
        win.addProperty("delivery_status", Store.text(prize, "delivery_type"));
        win.addProperty("get_status", "0");
        win.addProperty("get_txt", "未领取");
        s.store.add("live_prizes", win);
        JsonObject ok = StubServer.ok();
        ok.addProperty("message", "恭喜您摇中" + Store.text(prize, "level") + "：" + Store.text(prize, "prize_name") + "！");
        return ok;
    }

    /** Rolls 0-99 against the rows' cumulative probability (percent); a hit on a row with stock takes one. */
    private JsonObject roll(List<JsonObject> rows, String stockField) {
        int dice = random.nextInt(100);
        double edge = 0;
        for (JsonObject row : rows) {
            edge += row.get("probability").getAsDouble();
            if (dice < edge) {
                int stock = row.get(stockField).getAsInt();
                if (stock <= 0) {
                    return null;
                }
                row.addProperty(stockField, stock - 1);
                return row;
            }
        }
        return null;
    }

    private static JsonArray prizeList(StubServer s, String taskId) {
        JsonArray list = new JsonArray();
        for (JsonObject prize : s.store.where("shake_prizes", "task_id", taskId)) {
            list.add(pick(prize, "id", "level", "prize_name", "img", "num", "orignum", "probability", "delivery_type", "rank"));
        }
        return list;
    }

    private static Object myLivePrizes(StubServer s, Req r, String kind) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject win : s.store.where("live_prizes", "uid", r.q("uid"))) {
            if (kind.equals(Store.text(win, "kind"))) {
                mine.add(0, pick(win, "task_name", "prize_name", "level", "img", "code", "create_time",
                        "delivery_status", "get_status", "get_txt"));
            }
        }
        return paged(mine, r.q("page"), 5);
    }

    // ---- 大转盘 ----

    private static List<JsonObject> wheelWins(StubServer s, List<JsonObject> draws) {
        List<JsonObject> wins = new ArrayList<>();
        for (JsonObject draw : draws) {
            int tier = draw.get("draw").getAsInt();
            if (tier >= 1 && tier <= 3) {
                wins.add(0, draw);
            }
        }
        return wins;
    }

    private static int wheelChances(StubServer s, String uid) {
        int used = 0;
        for (JsonObject draw : s.store.where("wheel_draws", "uid", uid)) {
            if (isToday(draw.get("dateline").getAsLong())) {
                used++;
            }
        }
        return setting(s, "wheel_daily") - used;
    }

    // ---- 帖子 ----

    private static JsonObject threadPage(List<JsonObject> threads, String page) {
        threads.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject thread : threads) {
            JsonObject item = pick(thread, "fid", "title", "username", "nickname");
            item.addProperty("tid", Store.text(thread, "tid"));
            item.addProperty("newcomment", Store.text(thread, "newcomment"));
            item.addProperty("dateline", date(thread.get("dateline").getAsLong()));
            items.add(item);
        }
        return paged(items, page, 10);
    }

    private JsonArray savePictures(Req r, long tid) throws IOException {
        JsonArray imgs = new JsonArray();
        for (int i = 0; r.files.containsKey("pic" + i); i++) {
            if (uploadDir == null) {
                uploadDir = Files.createTempDirectory("weiba-uploads");
                uploadDir.toFile().deleteOnExit();
            }
            String name = tid + "_" + i + ".jpg";
            Files.write(uploadDir.resolve(name), r.files.get("pic" + i).data);
            JsonObject img = new JsonObject();
            img.addProperty("orig", "https://img.portal.example/weiba/" + name);
            img.addProperty("thumb", "https://img.portal.example/weiba/s_" + name);
            imgs.add(img);
        }
        return imgs;
    }

    // ---- 通用 ----

    /** {status:"ok", info:{page,num(total pages),perpage,count}, data:[the page]} */
    private static JsonObject paged(List<JsonObject> rows, String pageText, int size) {
        int page = pageText == null ? 1 : Integer.parseInt(pageText);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = StubServer.ok(data);
        reply.add("info", info(page, rows.size(), size));
        return reply;
    }

    private static JsonObject info(int page, int count, int size) {
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("num", (count + size - 1) / size);
        info.addProperty("perpage", size);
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

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static int setting(StubServer s, String key) {
        return s.store.all("hudong_settings").get(0).get(key).getAsInt();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String serial(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isToday(long seconds) {
        return seconds >= LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
    }

    private static String date(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        return format.format(new Date(seconds * 1000));
    }
}
