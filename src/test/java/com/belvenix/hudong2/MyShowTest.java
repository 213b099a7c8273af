/*
 * Tests the show screens reached by module code 10010. It covers the category list, a category's
 * own list, the user's own list, the detail screen's like, comment and reply flow, and the upload
 * screen. rightIcon opens whatever the title bar's right icon starts: from the category list that
 * is the user's own list, from a category's list the upload screen. After every step that sends a
 * request, settle() runs before a toast or a store row is checked. show() lays the detail out
 * again before new comment rows are read.
 */
package com.belvenix.hudong2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belvenix.act.MyShowDetailActivity;
import com.belvenix.act.MyShowListActivity;
import com.belvenix.act.MyShowUploadActivity;
import com.belvenix.act.PlayerActivity;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyShowTest extends Hudong2Case {

    /** The screen opened by the title bar's right icon. */
    Activity rightIcon(Activity from) {
        clickTitleRight(from);
        // open() settles and lays out the started screen, so its list already has bound rows when
        // it is returned.
        return open(from);
    }

    @Test
    public void categoriesListsAndMyVideos() {
        login(1);
        Activity shows = route("10010", "我要上镜", "");
        assertHas(texts(list(shows)), "萌宝秀");
        row(list(shows), 0).performClick();
        Activity talent = open(shows);
        assertTrue(talent instanceof MyShowListActivity);
        // The category's list and the user's own list are checked against each other: each holds a
        // title the other must not.
        String rows = texts(list(talent));
        assertHas(rows, "秦腔选段《三滴血》");
        assertTrue(!rows.contains("宝宝第一次学走路"));

        String mine = texts(list(rightIcon(shows)));
        assertHas(mine, "宝宝第一次学走路");
        assertTrue(!mine.contains("秦腔选段"));
    }

    @Test
    public void detailCommentLikeReplyAndPlay() {
        user(1).addProperty("isAdmin", 1);
        login(1);
        Activity shows = route("10010", "我要上镜", "");
        row(list(shows), 0).performClick();
        Activity talent = open(shows);
        row(list(talent), 0).performClick();
        Activity detail = open(talent);
        assertTrue(detail instanceof MyShowDetailActivity);
        ListView comments = detail.findViewById(R.id.listView);
        assertHas(texts(comments), "唱得真有味道！");
        // Show 801 starts with one like, so a single click must read 2 both on screen and in the
        // store.
        assertEquals("1喜欢", text(detail, R.id.textViewMenu2));

        detail.findViewById(R.id.imageViewLike).performClick();
        settle();
        assertEquals("2喜欢", text(detail, R.id.textViewMenu2));
        assertEquals(2, server.store.find("myshows", "tid", "801").get("likecount").getAsInt());

        EditText input = detail.findViewById(R.id.editTextComment);
        input.setText("好听！再来一段");
        detail.findViewById(R.id.buttonCommit).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Laying out again lets the comment list bind the new comment's row before its texts are
        // read.
        show(detail);
        assertHas(texts(comments), "好听！再来一段");

        comments.performItemClick(null, 2, 0); // 1 = the header, newest first: 2 = "唱得真有味道！"
        input.setText("谢谢支持");
        detail.findViewById(R.id.buttonCommit).performClick();
        settle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Clicking a comment turns the next commit into a reply to it. The stored reply's parentid
        // is 1, and commentcount reaches 3 after the two new comments so far.
        JsonObject reply = server.store.find("myshow_comments", "message", "谢谢支持");
        assertEquals("1", reply.get("parentid").getAsString());
        assertEquals(3, server.store.find("myshows", "tid", "801").get("commentcount").getAsInt());
        // the next comment is the user's own again, not a second reply
        input.setText("下期什么时候播？");
        detail.findViewById(R.id.buttonCommit).performClick();
        settle();
        // parentid 0 marks a comment that answers no other comment.
        assertEquals("0", server.store.find("myshow_comments", "message", "下期什么时候播？").get("parentid").getAsString());

        // Clicking the like counter refills the list, which must then show 渭水人家. show() binds the
        // new rows before they are read.
        detail.findViewById(R.id.textViewMenu2).performClick();
        show(detail);
        assertHas(texts(comments), "渭水人家");

        detail.findViewById(R.id.imageViewPic).performClick();
        Activity player = open(detail);
        assertTrue(player instanceof PlayerActivity);
        assertEquals("https://uploads.example/video/801.mp4", player.getIntent().getStringArrayListExtra("playlist").get(0));
    }

    @Test
    public void uploadShowNeedsVideo() throws Exception {
        login(1);
        Activity shows = route("10010", "我要上镜", "");
        row(list(shows), 0).performClick();
        Activity upload = rightIcon(open(shows));
        assertTrue(upload instanceof MyShowUploadActivity);
        ((EditText) upload.findViewById(R.id.et_my_show_title)).setText("周末公园秦腔票友会");
        ((EditText) upload.findViewById(R.id.et_my_show_content)).setText("票友们自发组织，唱了《火焰驹》和《三滴血》。");
        upload.findViewById(R.id.btn_my_show_commit).performClick();
        settle();
        // A commit with title and text but no video is refused on the client. The toast asks for a
        // video and the store still holds only its 2 earlier shows.
        assertEquals(upload.getString(R.string.tips_add_video), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.all("myshows").size());

        pick(upload, R.id.iv_add_pic, picture());
        pickVideo(upload, R.id.iv_add_video, video(150 * 1024));
        upload.findViewById(R.id.btn_my_show_commit).performClick();
        // The wait ends once a third show is stored, so the count going from 2 to 3 marks the
        // moment the upload posted.
        assertHas(watchProgress(() -> server.store.all("myshows").size() == 3), "100%");
        JsonObject show = server.store.find("myshows", "subject", "周末公园秦腔票友会");
        // The new show must carry fid 71, the value expected for the category whose list opened
        // the upload screen.
        assertEquals("71", show.get("fid").getAsString());
        assertTrue(show.get("video").getAsString().startsWith("https://uploads.example/video/"));
        assertHas(texts(latestDialog()), upload.getString(R.string.my_show_upload_success));
    }
}
