// Server stand-in (not part of the app): endpoints of me tab II (favourites list, subscriptions, coupons, points, invitation, friends, chat, messages).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Seed: me.json. Collections: friends {uid, fuid, dateline} (one row each way), notices {nid, uid (who gets it),
 * authorid, author, username, nickname, note, content_type ("txt" | "friend"), status (0 pending, 1 agreed,
 * 2 refused), dateline} (friend requests are added by api_apply_friend in HudongRoutes), chats {id, uid (sender),
 * fid (receiver), message, dateline, isRead}. users.unreadMsgCount = pending friend requests + unread chats,
 * recounted here whenever they change. The lists read favourites, follows, credit_records and comments.
 */
final class MeRoutes implements Routes {
    private static final String SHAKE = "POST portal.example/plugin.php?id=cutv_shake:";
    private static final int PAGE = 10;

    @Override
    public void register(StubServer s) {
        for (JsonObject user : s.store.all("users")) {
            recount(s, Store.text(user, "uid"));
        }

        // ---- 我的收藏、我的订阅 ----
        s.on("GET api3.example/collection/users", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject fav : newestFirst(s.store.where("favourites", "uid", r.uid()))) {
                JsonObject news = s.store.find("news", "tid", Store.text(fav, "nid"));
                JsonObject item = news != null ? NewsRoutes.copy(news) : new JsonObject();
                if (news == null) {
                    item.addProperty("tid", Store.text(fav, "nid"));
                    item.addProperty("catid", Store.text(fav, "catid"));
                    item.addProperty("newstype", 0);
                    item.addProperty("title", Store.text(fav, "title"));
                    item.addProperty("img", Store.text(fav, "thumb"));
                    item.addProperty("link_content", Store.text(fav, "url"));
                    item.addProperty("link_share", Store.text(fav, "url"));
                    item.addProperty("date", date(fav.get("dateline").getAsLong()));
                }
                rows.add(item);
            }
            JsonObject reply = StubServer.ok();
            reply.add("news", StubServer.json(NewsRoutes.slice(rows, NewsRoutes.page(r))));
            return reply;
        });
        s.on("GET api3.example/collection/subscribeList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject follow : newestFirst(s.store.where("follows", "uid", r.uid()))) {
                JsonObject source = s.store.find("sub_sources", "tid", Store.text(follow, "nid"));
                if (source != null) {
                    JsonObject item = NewsRoutes.copy(source);
                    item.addProperty("is_collect", 1);
                    item.addProperty("num_collect", String.valueOf(s.store.where("follows", "nid", Store.text(source, "tid")).size()));
                    rows.add(item);
                }
            }
            JsonObject reply = StubServer.ok();
            reply.add("news", StubServer.json(NewsRoutes.slice(rows, NewsRoutes.page(r))));
            return reply;
        });

        // ---- 积分明细、邀请码 ----
        s.on("GET api3.example/credit/user/records", r -> {
            if (r.uid() == null) {
                return StubServer.no("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : newestFirst(s.store.where("credit_records", "uid", r.uid()))) {
                int credits = record.get("credits").getAsInt();
                String title = Store.text(record, "title");
                JsonObject item = new JsonObject();
                item.addProperty("credit", (credits > 0 ? "+" : "") + credits);
                item.addProperty("message", title);
                item.addProperty("created_at", date(record.get("dateline").getAsLong()));
                item.addProperty("from_type", title.contains("：") ? title.substring(0, title.indexOf('：')) : title);
                rows.add(item);
            }
            return StubServer.ok(NewsRoutes.slice(rows, NewsRoutes.page(r)));
        });
        s.on("GET api3.example/Invitation/show", r -> {
            JsonObject user = s.store.find("users", "uid", r.uid());
            if (user == null) {
                return StubServer.no("请先登录");
            }
            JsonObject reply = StubServer.ok();
            reply.addProperty("code", Store.text(user, "invitecode"));
            reply.addProperty("number", s.store.where("users", "inviter", r.uid()).size());
            return reply;
        });

        // ---- 我的评论、评论回复（ums3） ----
        s.on("GET ums3.example/comment/userComment", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : newestFirst(s.store.where("comments", "uid", r.uid()))) {
                rows.add(myComment(s, comment));
            }
            JsonObject reply = StubServer.ok();
            reply.add("comments", StubServer.json(NewsRoutes.slice(rows, NewsRoutes.page(r))));
            return reply;
        });
        s.on("GET ums3.example/comment/userMessage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : newestFirst(s.store.where("comments", "uid", r.uid()))) {
                for (JsonElement element : comment.getAsJsonArray("replys")) {
                    JsonObject reply = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Integer.parseInt(Store.text(reply, "id")));
                    item.addProperty("content", Store.text(reply, "content"));
                    item.addProperty("date", Store.text(reply, "date"));
                    item.addProperty("isRead", reply.get("isRead").getAsInt());
                    item.addProperty("newsId", Integer.parseInt(Store.text(comment, "gid")));
                    item.add("comments", myComment(s, comment));
                    rows.add(item);
                }
            }
            JsonObject reply = StubServer.ok();
            reply.add("replys", StubServer.json(NewsRoutes.slice(rows, NewsRoutes.page(r))));
            return reply;
        });

        // ---- 好友 ----
        s.onQ(SHAKE + "api_get_myfriendlist", r -> {
            String uid = r.q("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject friend : s.store.where("friends", "uid", uid)) {
                JsonObject user = s.store.find("users", "uid", Store.text(friend, "fuid"));
                JsonObject item = new JsonObject();
                item.addProperty("fuid", Store.text(user, "uid"));
                item.addProperty("fusername", Store.text(user, "username"));
                item.addProperty("nickname", Store.text(user, "nickname"));
                item.addProperty("avatar", Store.text(user, "avator"));
                item.addProperty("dateline", date(friend.get("dateline").getAsLong()).substring(0, 10));
                item.addProperty("messagenum", unreadChats(s, uid, Store.text(user, "uid")));
                rows.add(item);
            }
            return paged(rows, r.q("page"));
        });
        s.onQ(SHAKE + "api_del_friend", r -> {
            List<JsonObject> rows = friendRows(s, r.q("uid"), r.q("fuid"));
            if (rows.isEmpty()) {
                return StubServer.no("你们还不是好友");
            }
            rows.forEach(row -> s.store.remove("friends", row));
            JsonObject ok = StubServer.ok();
            ok.addProperty("message", "已删除好友");
            return ok;
        });
        s.onQ(SHAKE + "api_search_friend_v2", r -> {
            String uid = r.q("uid");
            String keyword = r.q("keyword") != null ? r.q("keyword").trim() : r.q("fuid") == null ? "" : r.q("fuid").trim();
            JsonArray found = new JsonArray();
            for (JsonObject user : s.store.all("users")) {
                String fuid = Store.text(user, "uid");
                if (keyword.isEmpty() || fuid.equals(uid) || !(contains(user, "nickname", keyword)
                        || contains(user, "username", keyword) || contains(user, "mobile", keyword))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("fuid", fuid);
                item.addProperty("username", Store.text(user, "username"));
                item.addProperty("nickname", Store.text(user, "nickname"));
                item.addProperty("avatar", Store.text(user, "avator"));
                item.addProperty("is_friend", friendRows(s, uid, fuid).isEmpty() ? 0 : 1);
                item.addProperty("isSendAddFriendRequest", pendingRequest(s, uid, fuid) == null ? 0 : 1);
                found.add(item);
            }
            return StubServer.ok(found);
        });

        // ---- 我的消息：好友申请的同意与拒绝 ----
        s.onQ(SHAKE + "api_get_my_notice_detail_v2", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject notice : newestFirst(s.store.where("notices", "uid", r.q("uid")))) {
                JsonObject item = NewsRoutes.copy(notice);
                item.remove("uid");
                item.addProperty("dateline", date(notice.get("dateline").getAsLong()));
                rows.add(item);
            }
            return paged(rows, r.q("page"));
        });
        s.onQ(SHAKE + "api_add_friend", r -> answerRequest(s, r, 1));
        s.onQ(SHAKE + "api_refuse_friend", r -> answerRequest(s, r, 2));

        // ---- 私信 ----
        s.onQ(SHAKE + "api_get_my_news", r -> talkPage(s, r.q("uid"), r.q("fid"), page(r.q("page"))));
        s.onQ(SHAKE + "api_get_my_news_post", r -> {
            String uid = r.q("uid"), fid = r.q("fid");
            String message = r.q("message") == null ? "" : r.q("message").trim();
            if (friendRows(s, uid, fid).isEmpty()) {
                return StubServer.no("对方还不是你的好友");
            }
            if (message.isEmpty()) {
                return StubServer.no("消息内容不能为空");
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("id", s.store.nextId("chats", "id"));
            chat.addProperty("uid", Integer.parseInt(uid));
            chat.addProperty("fid", Integer.parseInt(fid));
            chat.addProperty("message", message);
            chat.addProperty("dateline", System.currentTimeMillis() / 1000);
            chat.addProperty("isRead", 0);
            s.store.add("chats", chat);
            recount(s, fid);
            // 发送后回复对话的最新一页（新消息排在最后），与 api_get_my_news 第1页相同
            return talkPage(s, uid, fid, 1);
        });
    }

    /** 两人之间对话的一页：第1页是最新的10条，按时间先后排列；之后的页更早。对方发来的消息记为已读。 */
    private static JsonObject talkPage(StubServer s, String uid, String fid, int pageNo) {
        List<JsonObject> talk = new ArrayList<>();
        for (JsonObject chat : s.store.all("chats")) {
            String from = Store.text(chat, "uid"), to = Store.text(chat, "fid");
            if (from.equals(uid) && to.equals(fid) || from.equals(fid) && to.equals(uid)) {
                talk.add(chat);
            }
        }
        talk.sort(Comparator.comparingLong((JsonObject row) -> row.get("id").getAsLong()).reversed());
        List<JsonObject> page = NewsRoutes.slice(talk, pageNo);
        JsonArray data = new JsonArray();
        for (int i = page.size() - 1; i >= 0; i--) {
            JsonObject chat = page.get(i);
            if (Store.text(chat, "fid").equals(uid)) {
                chat.addProperty("isRead", 1);
            }
            data.add(chatBean(s, chat));
        }
        recount(s, uid);
        JsonObject reply = StubServer.ok(data);
        reply.add("info", info(talk.size(), pageNo));
        return reply;
    }

    /** 同意(1)或拒绝(2)一条待处理的好友申请；同意后双方互为好友。 */
    private static Object answerRequest(StubServer s, Req r, int status) {
        String uid = r.q("uid"), fuid = r.q("fuid");
        JsonObject notice = null;
        for (JsonObject row : s.store.where("notices", "nid", r.q("nid"))) {
            if (Store.text(row, "uid").equals(uid) && Store.text(row, "authorid").equals(fuid)) {
                notice = row;
            }
        }
        if (notice == null) {
            return StubServer.no("好友申请不存在");
        }
        if (notice.get("status").getAsInt() != 0) {
            return StubServer.no("该申请已处理");
        }
        notice.addProperty("status", status);
        if (status == 1 && friendRows(s, uid, fuid).isEmpty()) {
            long now = System.currentTimeMillis() / 1000;
            for (String[] pair : new String[][]{{uid, fuid}, {fuid, uid}}) {
                JsonObject friend = new JsonObject();
                friend.addProperty("uid", Integer.parseInt(pair[0]));
                friend.addProperty("fuid", Integer.parseInt(pair[1]));
                friend.addProperty("dateline", now);
                s.store.add("friends", friend);
            }
        }
        recount(s, uid);
        return StubServer.ok();
    }

    /** users.unreadMsgCount (sent by user_info): pending friend requests + chat messages not yet read. */
    static void recount(StubServer s, String uid) {
        JsonObject user = s.store.find("users", "uid", uid);
        if (user == null) {
            return;
        }
        int count = 0;
        for (JsonObject notice : s.store.where("notices", "uid", uid)) {
            count += "friend".equals(Store.text(notice, "content_type")) && notice.get("status").getAsInt() == 0 ? 1 : 0;
        }
        for (JsonObject chat : s.store.where("chats", "fid", uid)) {
            count += chat.get("isRead").getAsInt() == 0 ? 1 : 0;
        }
        user.addProperty("unreadMsgCount", count);
    }

    private static int unreadChats(StubServer s, String uid, String from) {
        int count = 0;
        for (JsonObject chat : s.store.where("chats", "fid", uid)) {
            count += Store.text(chat, "uid").equals(from) && chat.get("isRead").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    private static List<JsonObject> friendRows(StubServer s, String uid, String fuid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.store.all("friends")) {
            String a = Store.text(row, "uid"), b = Store.text(row, "fuid");
            if (a.equals(uid) && b.equals(fuid) || a.equals(fuid) && b.equals(uid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject pendingRequest(StubServer s, String from, String to) {
        for (JsonObject notice : s.store.where("notices", "uid", to)) {
            if (from.equals(Store.text(notice, "authorid")) && notice.get("status").getAsInt() == 0) {
                return notice;
            }
        }
        return null;
    }

    private static boolean contains(JsonObject user, String field, String keyword) {
        String value = Store.text(user, field);
        return value != null && value.contains(keyword);
    }

    private static JsonObject chatBean(StubServer s, JsonObject chat) {
        JsonObject sender = s.store.find("users", "uid", Store.text(chat, "uid"));
        JsonObject bean = new JsonObject();
        bean.addProperty("fromuid", Store.text(chat, "uid"));
        bean.addProperty("message", Store.text(chat, "message"));
        bean.addProperty("avatar", sender == null ? "" : Store.text(sender, "avator"));
        bean.addProperty("dateline", date(chat.get("dateline").getAsLong()));
        return bean;
    }

    /** MyCommentsResponse.CommentsBean: the comment with its article's title and link. */
    private static JsonObject myComment(StubServer s, JsonObject comment) {
        JsonObject news = s.store.find("news", "tid", Store.text(comment, "gid"));
        JsonObject user = s.store.find("users", "uid", Store.text(comment, "uid"));
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.parseInt(Store.text(comment, "id")));
        item.addProperty("newsId", Integer.parseInt(Store.text(comment, "gid")));
        item.addProperty("Title", news == null ? "" : Store.text(news, "title"));
        item.addProperty("content", Store.text(comment, "content"));
        item.addProperty("agreenum", comment.get("agreenum").getAsInt());
        item.addProperty("replynum", comment.getAsJsonArray("replys").size());
        item.addProperty("date", Store.text(comment, "date"));
        item.addProperty("link_content", news == null ? "" : Store.text(news, "link_content"));
        item.addProperty("address", Store.text(comment, "address"));
        JsonObject author = new JsonObject();
        author.addProperty("uid", comment.get("uid").getAsInt());
        author.addProperty("username", user == null ? "" : Store.text(user, "username"));
        author.addProperty("nickname", user == null ? "" : Store.text(user, "nickname"));
        author.addProperty("avator", user == null ? "" : Store.text(user, "avator"));
        item.add("user", author);
        item.add("replys", new JsonArray());
        return item;
    }

    /** A portal page: data + info{page, count, perpage, num (total pages)}. */
    private static JsonObject paged(List<JsonObject> rows, String page) {
        int p = page(page);
        JsonObject reply = StubServer.ok(NewsRoutes.slice(rows, p));
        reply.add("info", info(rows.size(), p));
        return reply;
    }

    private static JsonObject info(int count, int page) {
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("count", count);
        info.addProperty("perpage", PAGE);
        info.addProperty("num", (count + PAGE - 1) / PAGE);
        return info;
    }

    private static int page(String page) {
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    /** Newest first; rows of the same second: the one added last first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparingLong((JsonObject row) -> row.get("dateline").getAsLong()).reversed());
        return sorted;
    }

    static String date(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
