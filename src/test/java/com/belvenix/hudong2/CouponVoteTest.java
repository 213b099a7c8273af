/*
 * Exchanges a coupon for points and replies on a vote page, checking screens, toasts and
 * `server.store` after each step. Screens open by module code through `route`, and each later
 * screen is taken with `open` after a click. The coupon test returns to the first list at the end
 * to check that its stock follows the exchange.
 */
package com.belvenix.hudong2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.belvenix.act.CouponDetailActivity;
import com.belvenix.act.CouponTypeListActivity;
import com.belvenix.act.VoteDetailActivity;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponVoteTest extends Hudong2Case {

    @Test
    public void exchangeCouponForPoints() {
        login(1);
        // The balance is kept so the 50-point cost can be checked after the exchange.
        int before = credits(1);
        Activity coupons = route("10008", "优惠券", "");
        assertHas(texts(list(coupons)), "万达影城观影券");
        GridView categories = list(coupons).findViewById(R.id.gridview);
        // Category 0 of the coupon grid opens a list limited to that category, so a coupon from
        // another category must be absent.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Activity food = open(coupons);
        assertTrue(food instanceof CouponTypeListActivity);
        String rows = texts(list(food));
        assertHas(rows, "老潼关肉夹馍代金券");
        assertTrue(!rows.contains("洗车券"));

        row(list(food), 0).performClick();
        Activity detail = open(food);
        assertTrue(detail instanceof CouponDetailActivity);
        assertEquals("(库存8)", text(detail, R.id.textViewStore));
        detail.findViewById(R.id.buttonExchange).performClick();
        // The exchange only runs once the confirm button in the dialog is pressed.
        dialogButton(R.id.tv_btn_sure);
        assertEquals("兑换成功，请到我的优惠券中查看", ShadowToast.getTextOfLatestToast());
        // Stock goes from 8 to 7 on the open detail screen without reopening it.
        assertEquals("(库存7)", text(detail, R.id.textViewStore));
        assertEquals(before - 50, credits(1));
        java.util.List<JsonObject> records = server.store.where("credit_records", "uid", "1");
        // The newest credit record for uid 1 is expected to be the -50 exchange.
        JsonObject record = records.get(records.size() - 1);
        assertEquals(-50, record.get("credits").getAsInt());
        assertEquals(1, server.store.where("user_coupons", "uid", "1").size());
        // RefreshListEvent: the coupon list behind reloads with the new stock
        show(coupons);
        // Row 1 of the first list is the exchanged coupon; its stock now reads 7.
        assertEquals("7", text(row(list(coupons), 1), R.id.textViewStock));
    }

    @Test
    public void voteOpensPageAndReplies() {
        login(1);
        Activity votes = route("10009", "投票", "");
        assertHas(texts(list(votes)), "我最喜爱的渭南小吃");
        row(list(votes), 0).performClick();
        Activity vote = open(votes);
        assertTrue(vote instanceof VoteDetailActivity);
        // The vote page gets its URL as an extra: the vote's page for thread 901 plus query
        // parameters whose value is not checked.
        assertTrue(vote.getIntent().getStringExtra("url").startsWith("https://www.portal.example/vote/901.html?from=app&q="));

        ((EditText) vote.findViewById(R.id.et_content)).setText("投给张大爷，三十年义务扫街！");
        vote.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("投给张大爷，三十年义务扫街！", server.store.find("thread_replies", "tid", "901").get("content").getAsString());
        // After a successful reply, the input is cleared.
        assertEquals("", ((EditText) vote.findViewById(R.id.et_content)).getText().toString());
    }
}
