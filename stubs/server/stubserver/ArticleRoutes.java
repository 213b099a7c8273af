// Server stand-in (not part of the app): endpoints of news tab II (article text, comments, likes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections: news_texts {catid, gid, text} (the article text read aloud), comments {id, gid, catid, uid,
 * content, address, date, dateline, agreenum, type, replys[{id, content, date, isRead}]} (nickname/avator
 * only where the author has no users row), comment_ads {title, img, adlink}. The seed also adds two news rows.
 * Favourites (collection/collect, delNew) are served by NewsRoutes, likes (addagree.php) by MediaRoutes.
 */
final class ArticleRoutes implements Routes {
    private static final int PAGE_SIZE = 10;
    /** Words the comment service refuses. */
    private static final String[] BANNED = {"赌博", "代开发票"};

    @Override
    public void register(StubServer s) {
        // 评论列表：一篇文章一个地址，按时间倒序分页
        Set<String> gids = new LinkedHashSet<>();
        for (JsonObject row : s.store.all("news")) {
            gids.add(Store.text(row, "tid"));
        }
        for (JsonObject row : s.store.all("comments")) {
            gids.add(Store.text(row, "gid"));
        }
        for (String gid : gids) {
            s.on("GET ums3.example/comment/commentList/" + gid, r -> commentList(s, r, gid));
        }
        // 发表评论（需登录）
        s.on("PUT ums3.example/comment/addComment", r -> addComment(s, r));
        // 回复标记已读
        s.on("PUT ums3.example/comment/read", r -> {
            for (JsonObject comment : s.store.all("comments")) {
                for (JsonElement reply : comment.getAsJsonArray("replys")) {
                    if (r.param("id") != null && r.param("id").equals(Store.text(reply.getAsJsonObject(), "id"))) {
                        reply.getAsJsonObject().addProperty("isRead", 1);
                    }
                }
            }
            return StubServer.ok();
        });
        // 语音播报的正文
        s.on("GET api3.example/news/v1/api/newscontent", r -> {
            for (JsonObject row : s.store.where("news_texts", "gid", r.param("gid"))) {
                if (Store.text(row, "catid").equals(r.param("catid"))) {
                    JsonObject reply = StubServer.ok();
                    reply.addProperty("data", Store.text(row, "text"));
                    return reply;
                }
            }
            return StubServer.no("暂无正文");
        });
        // 评论页广告
        s.on("POST api.example/ajaxrequest/getadlist2.php?type=commentlist", r -> {
            JsonObject reply = StubServer.ok();
            reply.add("ads", array(s.store.all("comment_ads")));
            return reply;
        });
    }

    private static Object commentList(StubServer s, Req r, String gid) {
        List<JsonObject> rows = s.store.where("comments", "gid", gid);
        rows.sort((a, b) -> Long.compare(b.get("dateline").getAsLong(), a.get("dateline").getAsLong()));
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        String me = r.uid();
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject row = rows.get(i);
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.text(row, "id"));
            c.addProperty("newsId", gid);
            c.addProperty("content", Store.text(row, "content"));
            c.addProperty("date", Store.text(row, "date"));
            c.addProperty("address", Store.text(row, "address"));
            c.addProperty("agreenum", row.get("agreenum").getAsInt());
            c.addProperty("isAgree", liked(s, me, Store.text(row, "id")) ? 1 : 0);
            c.addProperty("replynum", String.valueOf(row.getAsJsonArray("replys").size()));
            c.addProperty("type", 0);
            c.add("user", user(s, row));
            JsonArray replys = new JsonArray();
            for (JsonElement reply : row.getAsJsonArray("replys")) {
                JsonObject rep = new JsonObject();
                reply.getAsJsonObject().entrySet().forEach(e -> rep.add(e.getKey(), e.getValue()));
                rep.addProperty("type", 1);
                rep.add("replys", new JsonArray());
                replys.add(rep);
            }
            c.add("replys", replys);
            comments.add(c);
        }
        JsonObject pageinfo = new JsonObject();
        pageinfo.addProperty("page", page);
        pageinfo.addProperty("pagenum", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pageinfo.addProperty("pagesize", PAGE_SIZE);
        pageinfo.addProperty("total", String.valueOf(rows.size()));
        JsonObject reply = StubServer.ok();
        reply.add("pageinfo", pageinfo);
        reply.add("comments", comments);
        return reply;
    }

    private static Object addComment(StubServer s, Req r) {
        String uid = r.uid();
        if (uid == null) {
            return StubServer.no("请先登录");
        }
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.isEmpty()) {
            return StubServer.no("评论内容不能为空");
        }
        for (String word : BANNED) {
            if (content.contains(word)) {
                return StubServer.no("评论含有违规内容");
            }
        }
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(s.store.nextId("comments", "id")));
        row.addProperty("gid", r.param("gid"));
        row.addProperty("catid", r.param("catid"));
        row.addProperty("uid", Integer.parseInt(uid));
        row.addProperty("content", content);
        row.addProperty("address", r.param("location") == null ? "" : r.param("location"));
        row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
        row.addProperty("dateline", now / 1000);
        row.addProperty("agreenum", 0);
        row.addProperty("type", r.param("type") == null ? 0 : Integer.parseInt(r.param("type")));
        row.add("replys", new JsonArray());
        s.store.add("comments", row);
        return message(StubServer.ok(), "评论成功");
    }

    private static boolean liked(StubServer s, String uid, String oid) {
        for (JsonObject row : s.store.where("agrees", "oid", oid)) {
            if (uid != null && uid.equals(Store.text(row, "uid")) && "0".equals(Store.text(row, "type"))) {
                return true;
            }
        }
        return false;
    }

    /** The author as CommentListResponse3.UserEntity, from users (or the row's own name and avatar). */
    private static JsonObject user(StubServer s, JsonObject comment) {
        JsonObject account = s.store.find("users", "uid", Store.text(comment, "uid"));
        JsonObject from = account != null ? account : comment;
        JsonObject user = new JsonObject();
        user.addProperty("uid", comment.get("uid").getAsInt());
        user.addProperty("username", Store.text(from, "username") == null ? "" : Store.text(from, "username"));
        user.addProperty("nickname", Store.text(from, "nickname"));
        user.addProperty("avator", Store.text(from, "avator") == null ? "" : Store.text(from, "avator"));
        user.addProperty("issign", account == null ? "0" : Store.text(account, "issign"));
        user.addProperty("credits", account == null ? "0" : Store.text(account, "credits"));
        user.addProperty("isAdmin", 0);
        user.addProperty("unreadMsgCount", "0");
        return user;
    }

    private static JsonObject message(JsonObject reply, String message) {
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
