/*
 * Each test prepares the stub server's store or the disk, opens a me-tab screen through MeCase's
 * helpers, acts on it, and asserts both the views and the stored rows. Screens hosted by
 * CommonActivity are chosen by the fragment number passed to startCommon. Lists are read through
 * helpers that lay the screen out first, so their rows exist. The cache test polls with waitUntil
 * rather than relying on a single settle, and stops only once the shown size matches.
 */
package com.belvenix.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvenix.act.ChatActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.adapter.common.BaseListAdapter;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** The rules the me tab's screens rest on: log out, clearing the cache, a refused request, a chat message echoed, my comments as written. */
public class MeRulesTest extends MeCase {

    @Test
    public void logOutClearsTheSessionAndTheMeTab() {
        login(1);
        // Built with a controller instead of start() so the test can later pause and resume it to
        // redraw the me tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = showMe(controller.get());
        assertEquals("演示用户", text(main, R.id.tv_username));
        Activity settings = open(main, R.id.layout_me_setting);
        settings.findViewById(R.id.set_tv_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_btn_sure).performClick();
        // idle() runs the queued work after the confirm click, so the session is cleared before
        // the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(SessionStore.isLoggedIn());
        assertNull(SessionStore.loadAuth(app));
        assertEquals(View.GONE, settings.findViewById(R.id.set_tv_logout).getVisibility());

        // back on the me tab
        controller.pause().resume();
        // After pause and resume, the me tab shows the logged-out texts.
        assertEquals("点击登录", text(main, R.id.tv_username));
        assertEquals("登录后享受更多服务", text(main, R.id.tv_level));
    }

    @Test
    public void clearingTheCacheEmptiesGlidesDiskCache() throws Exception {
        // Glide's disk cache is a process singleton: one made by an earlier test would clear that test's dir
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // The file goes where Glide keeps its disk cache in the app cache; 2048 bytes make the
        // shown size start with 2.
        File dir = new File(app.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File image = new File(dir, "cover.0");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        Activity settings = open(openMe(), R.id.layout_me_setting);
        // the image and Glide's journal
        waitUntil(() -> text(settings, R.id.tv_cache_size).startsWith("2."));

        settings.findViewById(R.id.set_layout_clear_cache).performClick();
        // The wait ends only when the size reads 0.00KB and the image file is gone as well.
        waitUntil(() -> "0.00KB".equals(text(settings, R.id.tv_cache_size)) && !image.exists());
    }

    @Test
    public void aRefusedFriendRequestLeavesNoFriend() {
        login(1);
        // One unread message is counted before the request is refused; refusing it must bring the
        // count to 0.
        assertEquals(1, server.store.find("users", "uid", "1").get("unreadMsgCount").getAsInt());
        CommonActivity notices = startCommon(9);
        // Fragment 9 lists notices, and the first row's reject button refuses the request.
        list(notices, R.id.lv_base_list).getChildAt(0).findViewById(R.id.tv_reject).performClick();
        settle();
        View row = list(notices, R.id.lv_base_list).getChildAt(0);
        assertEquals("已拒绝", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_reject).getVisibility());
        // The refused row reads 已拒绝 on screen and stores status 2, read as text through
        // Store.text.
        assertEquals("2", Store.text(server.store.find("notices", "nid", "1"), "status"));
        assertEquals(0, server.store.find("users", "uid", "1").get("unreadMsgCount").getAsInt());

        // Fragment 10 lists friends; after a refusal its adapter must hold no data.
        ListView friends = list(startCommon(10), R.id.lv_base_list);
        assertTrue(((BaseListAdapter<?, ?>) friends.getAdapter()).getData().isEmpty());
    }

    @Test
    public void aSentChatMessageIsEchoedAfterTheEarlierOnes() {
        login(1);
        // befriend stores a row each way, and sendChat adds one unread message from 2 to 1, so the
        // chat opens with one message.
        befriend(1, 2);
        sendChat(2, 1, "晚上一起去看秦腔吗？");
        Activity chat = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("fid", "2").putExtra("title", "渭水人家"));
        EditText input = chat.findViewById(R.id.et_content);
        // Leading and trailing spaces must not survive: the shown and stored texts have none, and
        // the input is emptied after sending.
        input.setText("  好啊，七点剧院门口见  ");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        ListView list = list(chat, R.id.lv_chat);
        View mine = list.getChildAt(list.getChildCount() - 1);
        assertEquals("好啊，七点剧院门口见", text(mine, R.id.tv_content));
        assertEquals(2, list.getChildCount());   // the earlier message stays above it
        assertEquals("晚上一起去看秦腔吗？", text(list.getChildAt(0), R.id.tv_content));
        assertEquals(2, list.getAdapter().getItemViewType(list.getChildCount() - 1));   // ChatFragment's typeMe: own side
        assertEquals("", input.getText().toString());
        JsonObject stored = server.store.find("chats", "fid", "2");
        assertEquals("好啊，七点剧院门口见", Store.text(stored, "message"));
        // The sent message raises user 2's unread count to 1.
        assertEquals(1, server.store.find("users", "uid", "2").get("unreadMsgCount").getAsInt());
    }

    @Test
    public void aCommentWithAPercentSignListsAsWritten() {
        login(1);
        // The comment's content is changed in the store before the screen opens, so the list must
        // show the percent sign and the text after it as written.
        server.store.find("comments", "id", "1").addProperty("content", "满意度100%Excellent！");
        // Fragment 16 is opened, and its my-comments entry opens the list whose first row is
        // checked.
        Activity comments = open(startCommon(16), R.id.layout_my_comments);
        assertEquals("我评论了：满意度100%Excellent！", text(recycler(comments).getChildAt(0), R.id.tv_content));
    }
}
