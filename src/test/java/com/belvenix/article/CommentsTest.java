/*
 * Drives the comment page of article 1001, opened through ActivityLauncher from a plain host
 * activity while uid 1 is logged in. Reading, posting and liking are checked on screen, through
 * the row texts of the rv list, and on the stub server's comments table. The refusal test takes
 * the request and comment counts before its taps and compares them afterwards, which proves that
 * nothing was sent or stored. Every tap is followed by settle(), so each toast check reads the
 * answer to that tap.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvenix.act.CommonActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentsTest extends ArticleTest {
    /** The comment page lists the article's comments, posts one and likes one. */
    @Test
    public void readPostAndLike() {
        login(1);
        Activity host = host();
        ActivityLauncher.openCommentPage(host, "101", "1001", 0);
        CommonActivity page = (CommonActivity) next(host);
        layout(page);
        // The checks start at row 1; row() scrolls to each position and lays the list out again so
        // its holder exists.
        RecyclerView rv = page.findViewById(R.id.rv);
        // 按时间倒序，回复跟在所回复的评论之后
        assertTrue(rowTexts(rv, 1).contains("点赞！去办营业执照一上午就拿到了。"));
        assertTrue(rowTexts(rv, 3).contains("营商环境好了，企业才愿意来。"));
        assertTrue(rowTexts(rv, 4).contains("感谢您的关注，我们会持续跟进报道。"));

        ((EditText) page.findViewById(R.id.et_content)).setText("希望每年都组织这样的活动");
        page.findViewById(R.id.btn_send).performClick();
        settle();
        // The stored comment carries gid 1001 and the logged-in uid 1.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store.find("comments", "content", "希望每年都组织这样的活动");
        assertEquals("1001", stored.get("gid").getAsString());
        assertEquals(1, stored.get("uid").getAsInt());

        // 下拉刷新后新评论排在最前
        ((SwipeRefreshLayout.OnRefreshListener) page.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        settle();
        assertTrue(rowTexts(rv, 1).contains("希望每年都组织这样的活动"));

        // 点赞第三条（"希望审批再快一点…" 8 个赞）
        row(rv, 3).findViewById(R.id.iv_agree).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Comment id 2 goes from 8 likes to 9.
        assertEquals(9, server.store.find("comments", "id", "2").get("agreenum").getAsInt());
    }

    /** Rules: a blank comment is refused in the bar without a request; one the server refuses keeps the text and says it failed. */
    @Test
    public void blankAndRefusedComments() {
        login(1);
        Activity host = host();
        ActivityLauncher.openCommentPage(host, "101", "1001", 0);
        CommonActivity page = (CommonActivity) next(host);
        EditText input = page.findViewById(R.id.et_content);
        int comments = server.store.all("comments").size();

        // A text of only spaces counts as blank: the toast appears and the request count does not
        // change.
        input.setText("   ");
        long requests = server.requestCount();
        page.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requestCount());

        // The server refuses this text: the failure toast shows, the input keeps its text, the
        // comment count is unchanged and the send button stays enabled.
        input.setText("加微信代开发票");
        page.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("评论失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("加微信代开发票", input.getText().toString());
        assertEquals(comments, server.store.all("comments").size());
        assertTrue(page.findViewById(R.id.btn_send).isEnabled());
    }
}
