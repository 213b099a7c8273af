/*
 * Checks actions the server or the screen refuses. Each test reaches a detail screen by module
 * code, mostly with a portal url carrying the record's id. It triggers an action that must fail
 * and asserts both the toast text and that the store is unchanged. The last test instead checks
 * that a vote opened by url posts its reply to the thread that url named.
 */
package com.belvenix.hudong2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belvenix.act.VoteDetailActivity;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The servers' rules behind the screens; the detail screens opened by url (codes 20006/20008/20009/20010). */
public class RulesTest extends Hudong2Case {
    /**
     * Shared url prefix; each test appends an api name and the id of the record the detail screen
     * loads.
     */
    static final String PORTAL = "https://portal.example/plugin.php?id=cutv_shake:";

    @Test
    public void signUpNeedsAValidPhone() {
        login(1);
        Activity detail = route("20006", "活动详情", PORTAL + "api_get_activityinfo&Id=22");
        assertEquals("少儿主持人大赛海选", text(detail, R.id.textViewName));
        // The phone number is edited in the store between clicks, so each click is checked against
        // the current row: first an empty number, then one too short.
        user(1).addProperty("mobile", "");
        detail.findViewById(R.id.buttonJoin).performClick();
        settle();
        assertEquals("请先在个人资料中绑定手机号再报名", ShadowToast.getTextOfLatestToast());
        user(1).addProperty("mobile", "1380000");
        detail.findViewById(R.id.buttonJoin).performClick();
        settle();
        assertEquals("手机号码格式不正确，请修改后再报名", ShadowToast.getTextOfLatestToast());
        // Neither refused click may leave a signup for activity 22.
        assertTrue(server.store.where("join_signups", "Eid", "22").isEmpty());
    }

    @Test
    public void exchangeNeedsEnoughPoints() {
        // 30 credits against a cost of 200 must fail. The stock text stays at 5 and no coupon row
        // appears.
        user(1).addProperty("credits", 30);
        login(1);
        Activity detail = route("20008", "优惠券", PORTAL + "api_get_coupons&couponid=103");
        assertEquals("万达影城观影券", text(detail, R.id.textViewName));
        detail.findViewById(R.id.buttonExchange).performClick();
        // The exchange asks for confirmation first; the refusal only comes after the dialog's
        // confirm button.
        dialogButton(R.id.tv_btn_sure);
        assertEquals("积分不足，兑换需要200积分，您当前有30积分", ShadowToast.getTextOfLatestToast());
        assertEquals("(库存5)", text(detail, R.id.textViewStore));
        assertEquals(30, credits(1));
        assertTrue(server.store.where("user_coupons", "uid", "1").isEmpty());
    }

    @Test
    public void refusedVideoUploadPostsNothing() throws Exception {
        login(1);
        Activity ugc = route("10007", "我要爆料", "");
        // A zero-byte video is picked, so the commit is refused and the single earlier post stays
        // the only one.
        pickVideo(ugc, R.id.iv_add_video, video(0));
        ((EditText) ugc.findViewById(R.id.et_ugc_content)).setText("小区门口的垃圾好几天没人清运了。");
        ugc.findViewById(R.id.btn_ugc_commit).performClick();
        settle();
        assertEquals("视频文件为空，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.all("ugc_posts").size());
    }

    @Test
    public void secondLikeGetsTheServersMessage() {
        login(1);
        Activity detail = route("20010", "内容详情", PORTAL + "api_get_myshows&tid=801");
        assertHas(texts(detail.findViewById(R.id.listView)), "秦腔选段《三滴血》");
        detail.findViewById(R.id.imageViewLike).performClick();
        settle();
        // The second like is refused by the server and its message becomes the toast. The count
        // stays at the 2 reached by the first like.
        detail.findViewById(R.id.imageViewLike).performClick();
        settle();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.find("myshows", "tid", "801").get("likecount").getAsInt());
    }

    @Test
    public void voteByUrlRepliesToItsThread() {
        login(1);
        Activity vote = route("20009", "投票", PORTAL + "api_get_vote&tid=902");
        assertTrue(vote instanceof VoteDetailActivity);
        ((EditText) vote.findViewById(R.id.et_content)).setText("水盆羊肉！");
        vote.findViewById(R.id.btn_send).performClick();
        settle();
        // The reply is looked up by the tid 902 from the url, which shows the screen posted to
        // that very thread.
        assertEquals("水盆羊肉！", server.store.find("thread_replies", "tid", "902").get("content").getAsString());
    }
}
