// Server stand-in (not part of the app): endpoints of interaction tab II (activities, UGC, coupons, votes, My Show, scratch cards).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * State: sign-ups (join_signups), UGC posts (ugc_posts), coupons with their stock and the users' coupons
 * (coupons, user_coupons; points taken from users.credits with a credit_records row), votes (their replies
 * go to the "threads" rows through HudongRoutes' api_get_weiba_reply), My Show posts, comments and likes,
 * scratch cards (scratch_pending, scratch_draws, scratch_wins). Uploaded files are kept in a temp folder.
 */
final class Hudong2Routes implements Routes {
    private static final String SHAKE = "portal.example/plugin.php?id=cutv_shake:";
    private static final String GUA = "POST portal.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=";
    private final Random random = new Random();
    private Path uploadDir;

    @Override
    public void register(StubServer s) {
        // ---- 活动报名 ----
        s.onQ("POST " + SHAKE + "api_get_activitylist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : s.store.where("join_activities", "Status", r.q("status"))) {
                list.add(pick(row, "Id", "Subject", "StartTime", "ImgUrl"));
            }
            return StubServer.ok(list);
        });
        s.onQ("POST " + SHAKE + "api_get_activityinfo", r -> activityInfo(s, r.q("Id")));
        s.on("GET " + SHAKE + "api_get_activityinfo", r -> activityInfo(s, r.query.get("Id")));
        s.onQ("POST " + SHAKE + "api_get_activity", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("Uid"));
            JsonObject activity = s.store.find("join_activities", "Id", r.q("Eid"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (activity == null) {
                return StubServer.no("活动不存在");
            }
            if (!"1".equals(Store.text(activity, "Status")) || Long.parseLong(Store.text(activity, "EndTime")) < now()) {
                return StubServer.no("活动已结束，不能报名");
            }
            for (JsonObject signup : s.store.where("join_signups", "Eid", r.q("Eid"))) {
                if (r.q("Uid").equals(Store.text(signup, "uid"))) {
                    return StubServer.no("您已经报过名了");
                }
            }
            String mobile = Store.text(user, "mobile");
            if (mobile == null || mobile.isEmpty()) {
                return StubServer.no("请先在个人资料中绑定手机号再报名");
            }
            if (!mobile.matches("1\\d{10}")) {
                return StubServer.no("手机号码格式不正确，请修改后再报名");
            }
            String name = Store.text(user, "realname");
            JsonObject signup = new JsonObject();
            signup.addProperty("Eid", Store.text(activity, "Id"));
            signup.addProperty("uid", user.get("uid").getAsInt());
            signup.addProperty("name", name == null || name.isEmpty() ? Store.text(user, "nickname") : name);
            signup.addProperty("mobile", mobile);
            signup.addProperty("dateline", now());
            s.store.add("join_signups", signup);
            activity.addProperty("PeopleNum", String.valueOf(Integer.parseInt(Store.text(activity, "PeopleNum")) + 1));
            int credit = Integer.parseInt(Store.text(activity, "Credit"));
            if (credit > 0) {
                addCredits(s, user, credit, "活动报名奖励：" + Store.text(activity, "Subject"));
            }
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "报名成功，奖励" + credit + "积分");
            ok.addProperty("data", Store.text(activity, "Id"));
            return ok;
        });

        // ---- 爆料 (UGC) ----
        s.onQ("POST uploads.example/video/api_video.php", r -> {
            if (s.store.find("users", "uid", r.q("uid")) == null) {
                return StubServer.no("请先登录");
            }
            Req.Upload video = r.files.get("video");
            if (video == null || video.data.length == 0) {
                return StubServer.no("视频文件为空，请重新选择");
            }
            if (video.data.length > setting(s, "video_max_bytes")) {
                return StubServer.no("视频超过200M，无法上传");
            }
            String name = UUID.randomUUID().toString().replace("-", "");
            String ext = video.filename.contains(".") ? video.filename.substring(video.filename.lastIndexOf('.')) : ".mp4";
            save(name + ext, video.data);
            JsonObject data = new JsonObject();
            data.addProperty("encode_file", "https://uploads.example/video/" + name + ext);
            data.addProperty("image", "https://uploads.example/video/" + name + ".jpg");
            data.addProperty("duration", "");
            JsonObject ok = StubServer.ok(data);
            ok.addProperty("message", "视频上传成功");
            return ok;
        });
        s.onQ("POST " + SHAKE + "api_get_baoliao_post", r -> {
            JsonObject user = s.store.find("users", "username", r.q("username"));
            String content = r.param("content");
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (content == null || content.trim().isEmpty()) {
                return StubServer.no("爆料内容不能为空");
            }
            String tid = String.valueOf(s.store.nextId("ugc_posts", "tid"));
            JsonObject post = pick(user, "uid", "username", "nickname");
            post.addProperty("tid", tid);
            post.addProperty("fid", "60");
            post.addProperty("title", content.length() > 15 ? content.substring(0, 15) + "…" : content);
            post.addProperty("content", content);
            post.addProperty("dateline", now());
            post.addProperty("record", r.files.containsKey("record") ? 1 : 0);
            if (r.files.containsKey("record")) {
                save("ugc_" + tid + ".amr", r.files.get("record").data);
            }
            post.addProperty("videoaddr", r.q("videoaddr") == null ? "" : r.q("videoaddr"));
            post.addProperty("videothumb", r.q("videothumb") == null ? "" : r.q("videothumb"));
            JsonArray images = new JsonArray();
            for (int i = 0; r.files.containsKey("pic" + i); i++) {
                save("ugc_" + tid + "_" + i + ".jpg", r.files.get("pic" + i).data);
                JsonObject image = new JsonObject();
                image.addProperty("url", "https://uploads.example/ugc/" + tid + "_" + i + ".jpg");
                images.add(image);
            }
            post.add("image", images);
            s.store.add("ugc_posts", post);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "爆料成功，等待审核");
            return ok;
        });
        s.onQ("POST " + SHAKE + "api_get_baoliao_my", r -> {
            List<JsonObject> mine = newest(s.store.where("ugc_posts", "username", r.q("username")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject post : mine) {
                JsonObject item = pick(post, "tid", "title", "fid", "nickname", "username");
                item.addProperty("dateline", date(post.get("dateline").getAsLong()));
                items.add(item);
            }
            return paged(items, r.q("page"));
        });
        s.onQ("POST " + SHAKE + "api_get_baoliao_detail", r -> {
            JsonObject post = s.store.find("ugc_posts", "tid", r.q("tid"));
            if (post == null) {
                return StubServer.no("爆料不存在");
            }
            JsonObject item = pick(post, "title", "content", "record", "videoaddr", "videothumb", "image");
            item.addProperty("dateline", date(post.get("dateline").getAsLong()));
            JsonObject ok = StubServer.ok();
            ok.add("post", item);
            return ok;
        });

        // ---- 优惠券：一个地址，q 里的 action 区分操作 ----
        s.onQ("POST " + SHAKE + "api_get_coupons", r -> {
            String action = r.q("action");
            if ("categorylist".equals(action)) {
                return StubServer.ok(rows(s.store.all("coupon_categories")));
            } else if ("list".equals(action)) {
                return couponList(s, r);
            } else if ("info".equals(action)) {
                return couponInfo(s, r.q("id"));
            } else if ("couponsbuy".equals(action)) {
                return buyCoupon(s, r.q("id"), r.q("uid"));
            } else if ("couponslist".equals(action)) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject row : s.store.where("user_coupons", "uid", r.q("uid"))) {
                    mine.add(0, pick(row, "name", "imgurl", "code", "codeurl", "status", "end_time"));
                }
                return paged(mine, r.q("page"));
            }
            return StubServer.no("参数错误");
        });
        s.on("GET " + SHAKE + "api_get_coupons", r -> couponInfo(s, r.query.get("couponid")));

        // ---- 投票 ----
        s.onQ("POST " + SHAKE + "api_get_vote", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject vote : s.store.all("votes")) {
                items.add(pick(vote, "title", "link_content", "fid", "tid"));
            }
            return paged(items, r.q("page"));
        });
        s.on("GET " + SHAKE + "api_get_vote", r -> {
            JsonObject vote = s.store.find("votes", "tid", r.query.get("tid"));
            return vote == null ? StubServer.no("投票不存在") : StubServer.ok(pick(vote, "fid", "tid", "html"));
        });

        // ---- 我要上镜 (My Show)：一个地址，q 里的 action 区分操作 ----
        s.onQ("POST " + SHAKE + "api_get_myshows", r -> {
            String action = r.q("action");
            if ("category".equals(action)) {
                JsonArray list = new JsonArray();
                for (JsonObject category : s.store.all("myshow_categories")) {
                    JsonObject item = pick(category, "fid", "name", "icon");
                    int today = 0;
                    for (JsonObject show : s.store.where("myshows", "fid", Store.text(category, "fid"))) {
                        today += isToday(show.get("dateline").getAsLong()) ? 1 : 0;
                    }
                    item.addProperty("todayposts", today);
                    list.add(item);
                }
                return StubServer.ok(list);
            } else if ("videolist".equals(action)) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject show : newest(s.store.all("myshows"))) {
                    if (("0".equals(r.q("uid")) || r.q("uid").equals(Store.text(show, "uid")))
                            && ("0".equals(r.q("fid")) || r.q("fid").equals(Store.text(show, "fid")))) {
                        items.add(showItem(show));
                    }
                }
                return paged(items, r.q("page"));
            } else if ("commentslist".equals(action)) {
                return showComments(s, r.q("tid"), r.q("page"));
            } else if ("likelist".equals(action)) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject like : newest(s.store.where("myshow_likes", "tid", r.q("tid")))) {
                    JsonObject liker = s.store.find("users", "uid", Store.text(like, "uid"));
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", Store.text(like, "uid"));
                    item.addProperty("username", liker == null ? "" : Store.text(liker, "username"));
                    item.addProperty("nickname", liker == null ? "" : Store.text(liker, "nickname"));
                    item.addProperty("headerimg", liker == null ? "" : Store.text(liker, "avator"));
                    item.addProperty("dateline", date(like.get("dateline").getAsLong()));
                    item.addProperty("is_friend", isFriend(s, r.q("uid"), Store.text(like, "uid")) ? "1" : "0");
                    items.add(item);
                }
                return paged(items, r.q("page"));
            } else if ("isliked".equals(action)) {
                return findLike(s, r.q("tid"), r.q("uid")) != null ? StubServer.ok() : StubServer.no("还没有点赞");
            } else if ("postlike".equals(action)) {
                JsonObject show = s.store.find("myshows", "tid", r.q("tid"));
                if (s.store.find("users", "uid", r.q("uid")) == null) {
                    return StubServer.no("请先登录");
                }
                if (show == null) {
                    return StubServer.no("内容不存在或已删除");
                }
                if (findLike(s, r.q("tid"), r.q("uid")) != null) {
                    return StubServer.no("您已经点过赞了");
                }
                JsonObject like = new JsonObject();
                like.addProperty("tid", r.q("tid"));
                like.addProperty("uid", r.q("uid"));
                like.addProperty("dateline", now());
                s.store.add("myshow_likes", like);
                show.addProperty("likecount", show.get("likecount").getAsInt() + 1);
                return StubServer.ok();
            } else if ("postcomment".equals(action)) {
                return postShowComment(s, r);
            } else if ("postvideo".equals(action)) {
                return postShow(s, r);
            }
            return StubServer.no("参数错误");
        });
        s.on("GET " + SHAKE + "api_get_myshows", r -> {
            JsonObject show = s.store.find("myshows", "tid", r.query.get("tid"));
            if (show == null) {
                return StubServer.no("内容不存在或已删除");
            }
            JsonObject item = showItem(show);
            item.addProperty("likecount", Store.text(show, "likecount"));
            item.addProperty("commentcount", Store.text(show, "commentcount"));
            return StubServer.ok(item);
        });

        // ---- 刮刮卡：info 预先抽好下一张卡（整个回复加密），draw 刮开时确认 ----
        s.onQ(GUA + "info", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("uid"));
            if (user == null) {
                return s.encryptJson(StubServer.no("请先登录"));
            }
            int left = setting(s, "scratch_daily") - drawsToday(s, r.q("uid"));
            JsonObject data = new JsonObject();
            for (String tier : new String[]{"first", "second", "third"}) {
                JsonObject prize = s.store.find("scratch_prizes", "draw", String.valueOf(tierDraw(tier)));
                JsonObject present = new JsonObject();
                present.addProperty("name", Store.text(prize, "name"));
                present.addProperty("num", Store.text(prize, "num"));
                data.add(tier, present);
            }
            if (left <= 0) {
                data.addProperty("draw", 0);
                data.addProperty("content", "今天的刮奖机会已用完");
                JsonObject no = StubServer.no("今天的刮奖次数已用完，明天再来吧！");
                no.add("data", data);
                return s.encryptJson(no);
            }
            JsonObject pending = s.store.find("scratch_pending", "uid", r.q("uid"));
            if (pending == null) {
                pending = new JsonObject();
                pending.addProperty("uid", r.q("uid"));
                s.store.add("scratch_pending", pending);
            }
            pending.addProperty("draw", pickScratch(s));
            data.addProperty("draw", pending.get("draw").getAsInt());
            data.addProperty("content", "今天还有" + left + "次刮奖机会");
            return s.encryptJson(StubServer.ok(data));
        });
        s.onQ(GUA + "draw", r -> {
            JsonObject user = s.store.find("users", "uid", r.q("uid"));
            JsonObject pending = s.store.find("scratch_pending", "uid", r.q("uid"));
            if (user == null) {
                return StubServer.no("请先登录");
            }
            if (pending == null || !Store.text(pending, "draw").equals(r.q("draw"))) {
                return StubServer.no("这张刮刮卡已失效，请换一张");
            }
            s.store.remove("scratch_pending", pending);
            int draw = pending.get("draw").getAsInt();
            JsonObject record = new JsonObject();
            record.addProperty("uid", r.q("uid"));
            record.addProperty("draw", draw);
            record.addProperty("dateline", now());
            s.store.add("scratch_draws", record);
            if (draw < 1 || draw > 3) {
                JsonObject ok = StubServer.ok();
                ok.addProperty("message", "谢谢参与");
                return ok;
            }
            JsonObject prize = s.store.find("scratch_prizes", "draw", String.valueOf(draw));
            prize.addProperty("num", prize.get("num").getAsInt() - 1);
            JsonObject win = new JsonObject();
            win.addProperty("uid", r.q("uid"));
            win.addProperty("username", Store.text(user, "username"));
            win.addProperty("draw", draw);
            win.addProperty("name", new String[]{"一等奖", "二等奖", "三等奖"}[draw - 1]);
            win.addProperty("content", Store.text(prize, "name"));
            win.addProperty("sn", "GG" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ROOT));
            win.addProperty("dateline", now());
            s.store.add("scratch_wins", win);
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "恭喜您获得" + Store.text(win, "name"));
            return ok;
        });
        s.onQ(GUA + "my", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject win : newest(s.store.where("scratch_wins", "uid", r.q("uid")))) {
                JsonObject item = pick(win, "name", "content", "sn", "uid", "username");
                item.addProperty("plate_time", date(win.get("dateline").getAsLong()));
                items.add(item);
            }
            return StubServer.ok(rows(items));
        });
    }

    // ---- 活动 ----

    private static Object activityInfo(StubServer s, String id) {
        JsonObject activity = s.store.find("join_activities", "Id", id);
        return activity == null ? StubServer.no("活动不存在") : StubServer.ok(activity);
    }

    // ---- 优惠券 ----

    private static Object couponList(StubServer s, Req r) {
        String cid = r.q("cid");
        String title = r.param("title");
        JsonObject category = s.store.find("coupon_categories", "cid", cid);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject coupon : s.store.all("coupons")) {
            String name = Store.text(coupon, "name");
            boolean match = "search".equals(r.q("cate")) ? name.contains(r.q("name"))
                    : (cid == null || "0".equals(cid) || cid.equals(Store.text(coupon, "cid")))
                    && (title == null || "null".equals(title) || title.isEmpty() || name.contains(title)
                    || category != null && title.equals(Store.text(category, "category_name")));
            if (match) {
                JsonObject item = pick(coupon, "id", "cid", "name", "imgurl", "credit", "stock", "original_count", "latitude", "longitude");
                item.addProperty("isok", Integer.parseInt(Store.text(coupon, "stock")) > 0
                        && Long.parseLong(Store.text(coupon, "stop_time")) > now() ? "1" : "0");
                items.add(item);
            }
        }
        // type：1 按所需积分从低到高，2 按剩余库存从多到少，其他按上架顺序
        if ("1".equals(r.param("type"))) {
            items.sort(Comparator.comparingInt(item -> Integer.parseInt(Store.text(item, "credit"))));
        } else if ("2".equals(r.param("type"))) {
            items.sort(Comparator.comparingInt((JsonObject item) -> Integer.parseInt(Store.text(item, "stock"))).reversed());
        }
        return paged(items, r.q("page"));
    }

    private static Object couponInfo(StubServer s, String id) {
        JsonObject coupon = s.store.find("coupons", "id", id);
        if (coupon == null) {
            return StubServer.no("优惠券不存在");
        }
        JsonObject data = pick(coupon, "id", "name", "description", "price", "credit", "imgurl", "moreurl", "end_time", "stop_time", "latitude", "longitude");
        data.addProperty("has_count", Store.text(coupon, "stock"));
        return StubServer.ok(data);
    }

    private static Object buyCoupon(StubServer s, String id, String uid) {
        JsonObject user = s.store.find("users", "uid", uid);
        JsonObject coupon = s.store.find("coupons", "id", id);
        if (user == null) {
            return StubServer.no("请先登录");
        }
        if (coupon == null) {
            return StubServer.no("优惠券不存在");
        }
        int stock = Integer.parseInt(Store.text(coupon, "stock"));
        int credit = Integer.parseInt(Store.text(coupon, "credit"));
        int balance = user.has("credits") ? user.get("credits").getAsInt() : 0;
        if (stock <= 0) {
            return StubServer.no("该优惠券已兑完");
        }
        if (Long.parseLong(Store.text(coupon, "stop_time")) < now()) {
            return StubServer.no("兑换已截止");
        }
        if (balance < credit) {
            return StubServer.no("积分不足，兑换需要" + credit + "积分，您当前有" + balance + "积分");
        }
        addCredits(s, user, -credit, "兑换优惠券：" + Store.text(coupon, "name"));
        coupon.addProperty("stock", String.valueOf(stock - 1));
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.ROOT);
        JsonObject mine = pick(coupon, "name", "imgurl", "end_time");
        mine.addProperty("uid", user.get("uid").getAsInt());
        mine.addProperty("id", id);
        mine.addProperty("code", code);
        mine.addProperty("codeurl", "https://www.portal.example/coupon/code/" + code + ".png");
        mine.addProperty("status", "未使用");
        mine.addProperty("dateline", now());
        s.store.add("user_coupons", mine);
        JsonObject data = new JsonObject();
        data.addProperty("has_count", String.valueOf(stock - 1));
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", "兑换成功，请到我的优惠券中查看");
        return ok;
    }

    // ---- 我要上镜 ----

    private static JsonObject showItem(JsonObject show) {
        JsonObject item = pick(show, "tid", "fid", "uid", "subject", "message", "displayorder", "username", "nickname", "headerimg",
                "image", "video", "likecount", "commentcount");
        item.addProperty("dateline", date(show.get("dateline").getAsLong()));
        return item;
    }

    private static Object showComments(StubServer s, String tid, String page) {
        List<JsonObject> all = s.store.where("myshow_comments", "tid", tid);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject comment : newest(new ArrayList<>(all))) {
            if (!"0".equals(Store.text(comment, "parentid"))) {
                continue;
            }
            JsonObject item = commentItem(comment);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : all) {
                if (Store.text(comment, "pid").equals(Store.text(reply, "parentid"))) {
                    replies.add(commentItem(reply));
                }
            }
            item.add("reply", replies);
            items.add(item);
        }
        return paged(items, page);
    }

    private static JsonObject commentItem(JsonObject comment) {
        JsonObject item = pick(comment, "pid", "parentid", "uid", "message", "nickname", "username", "headerimg", "isAdmin");
        item.addProperty("dateline", date(comment.get("dateline").getAsLong()));
        return item;
    }

    private static Object postShowComment(StubServer s, Req r) {
        JsonObject user = s.store.find("users", "uid", r.q("uid"));
        JsonObject show = s.store.find("myshows", "tid", r.q("tid"));
        String parent = r.q("parentid");
        boolean isReply = parent != null && !"null".equals(parent) && !"0".equals(parent);
        if (user == null) {
            return StubServer.no("请先登录");
        }
        if (show == null) {
            return StubServer.no("内容不存在或已删除");
        }
        if (r.q("message") == null || r.q("message").trim().isEmpty()) {
            return StubServer.no("评论内容不能为空");
        }
        if (isReply && s.store.find("myshow_comments", "pid", parent) == null) {
            return StubServer.no("回复的评论不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("pid", String.valueOf(s.store.nextId("myshow_comments", "pid")));
        comment.addProperty("tid", r.q("tid"));
        comment.addProperty("parentid", isReply ? parent : "0");
        comment.addProperty("uid", r.q("uid"));
        comment.addProperty("username", Store.text(user, "username"));
        comment.addProperty("nickname", Store.text(user, "nickname"));
        comment.addProperty("headerimg", Store.text(user, "avator"));
        comment.addProperty("message", r.q("message"));
        comment.addProperty("isAdmin", user.has("isAdmin") ? user.get("isAdmin").getAsInt() : 0);
        comment.addProperty("dateline", now());
        s.store.add("myshow_comments", comment);
        show.addProperty("commentcount", show.get("commentcount").getAsInt() + 1);
        JsonObject ok = StubServer.ok();
        ok.addProperty("message", isReply ? "回复成功" : "评论成功");
        return ok;
    }

    private Object postShow(StubServer s, Req r) throws IOException {
        JsonObject user = s.store.find("users", "uid", r.q("uid"));
        if (user == null) {
            return StubServer.no("请先登录");
        }
        if (s.store.find("myshow_categories", "fid", r.q("fid")) == null) {
            return StubServer.no("请选择发布的栏目");
        }
        if (r.q("video") == null || r.q("video").isEmpty() || "null".equals(r.q("video"))) {
            return StubServer.no("请先上传视频");
        }
        String tid = String.valueOf(s.store.nextId("myshows", "tid"));
        JsonObject show = new JsonObject();
        show.addProperty("tid", tid);
        show.addProperty("fid", r.q("fid"));
        show.addProperty("uid", r.q("uid"));
        show.addProperty("username", Store.text(user, "username"));
        show.addProperty("nickname", Store.text(user, "nickname"));
        show.addProperty("headerimg", Store.text(user, "avator"));
        show.addProperty("subject", r.q("subject"));
        show.addProperty("message", r.param("content") != null ? r.param("content") : r.q("message"));
        show.addProperty("displayorder", "0");
        show.addProperty("dateline", now());
        show.addProperty("video", r.q("video"));
        show.addProperty("image", r.q("image"));
        show.addProperty("likecount", 0);
        show.addProperty("commentcount", 0);
        for (int i = 0; r.files.containsKey("pic" + i); i++) {
            save("myshow_" + tid + "_" + i + ".jpg", r.files.get("pic" + i).data);
        }
        s.store.add("myshows", show);
        JsonObject ok = StubServer.ok();
        ok.addProperty("message", "发布成功");
        return ok;
    }

    private static JsonObject findLike(StubServer s, String tid, String uid) {
        for (JsonObject like : s.store.where("myshow_likes", "tid", tid)) {
            if (Store.text(like, "uid").equals(uid)) {
                return like;
            }
        }
        return null;
    }

    private static boolean isFriend(StubServer s, String uid, String fuid) {
        for (JsonObject friend : s.store.where("friends", "uid", uid)) {
            if (fuid.equals(Store.text(friend, "fuid"))) {
                return true;
            }
        }
        return false;
    }

    // ---- 刮刮卡 ----

    private static int tierDraw(String tier) {
        return "first".equals(tier) ? 1 : "second".equals(tier) ? 2 : 3;
    }

    private static int drawsToday(StubServer s, String uid) {
        int used = 0;
        for (JsonObject draw : s.store.where("scratch_draws", "uid", uid)) {
            used += isToday(draw.get("dateline").getAsLong()) ? 1 : 0;
        }
        return used;
    }

    /** 按权重在还有库存的奖项和“谢谢参与”(4) 之间抽一张。 */
    private int pickScratch(StubServer s) {
        List<JsonObject> prizes = new ArrayList<>();
        int total = setting(s, "scratch_none_weight");
        for (JsonObject prize : s.store.all("scratch_prizes")) {
            if (prize.get("num").getAsInt() > 0) {
                prizes.add(prize);
                total += prize.get("weight").getAsInt();
            }
        }
        int roll = random.nextInt(total);
        for (JsonObject prize : prizes) {
            roll -= prize.get("weight").getAsInt();
            if (roll < 0) {
                return prize.get("draw").getAsInt();
            }
        }
        return 4;
    }

    // ---- 通用 ----

    private static void addCredits(StubServer s, JsonObject user, int credits, String title) {
        user.addProperty("credits", (user.has("credits") ? user.get("credits").getAsInt() : 0) + credits);
        JsonObject record = new JsonObject();
        record.addProperty("uid", user.get("uid").getAsInt());
        record.addProperty("credits", credits);
        record.addProperty("title", title);
        record.addProperty("dateline", now());
        s.store.add("credit_records", record);
    }

    private void save(String name, byte[] data) throws IOException {
        if (uploadDir == null) {
            uploadDir = Files.createTempDirectory("hudong2-uploads");
            uploadDir.toFile().deleteOnExit();
        }
        Files.write(uploadDir.resolve(name), data);
        uploadDir.resolve(name).toFile().deleteOnExit();
    }

    private static int setting(StubServer s, String name) {
        return s.store.all("hudong2_settings").get(0).get(name).getAsInt();
    }

    /** Newest first by dateline (unix seconds). */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        return rows;
    }

    /** {status:"ok", info:{page,num(total pages),perpage,count}, data:[the page of 10]} */
    private static JsonObject paged(List<JsonObject> rows, String pageText) {
        int page = pageText == null ? 1 : Integer.parseInt(pageText);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = StubServer.ok(data);
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("num", (rows.size() + 9) / 10);
        info.addProperty("perpage", 10);
        info.addProperty("count", String.valueOf(rows.size()));
        reply.add("info", info);
        return reply;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject row : list) {
            array.add(row);
        }
        return array;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null) {
                copy.add(field, value);
            }
        }
        return copy;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isToday(long seconds) {
        return date(seconds).substring(0, 10).equals(date(now()).substring(0, 10));
    }

    private static String date(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
