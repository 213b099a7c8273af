/*
 * Checks three refusals in the service screens against the stub server's store: buying game coins
 * with too few points, a non-points pay type whose answer is unpaid, and a host-board post with a
 * title but no body. The tests move through the screens with ServiceCase's steps, then assert the
 * toast shown and that the store kept its earlier state. The two pay tests also read the
 * javascript callback the game page loaded last.
 */
package com.belvenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvenix.act.CompereDetailTieListActivity;
import com.belvenix.act.GameActivity;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The rules under the service screens: too few points for coins, the pay stand-in's unpaid answer, an empty host post. */
public class ServiceRulesTest extends ServiceCase {

    @Test
    public void tooFewPointsBuyNoCoins() {
        // At the rate the pay page shows, 10 points per 元, the 5 元 purchase costs 50 points, which
        // is 10 more than this user holds.
        login(2); // 40 积分，要 50
        GameActivity game = game();
        // Row 0 is the points pay type. Confirming it raises a confirmation dialog, and the
        // exchange only starts from that dialog's sure button.
        pay(buyCoins(game), 0);
        dialogButton(R.id.tv_btn_sure);
        assertEquals("积分不足，当前积分40", ShadowToast.getTextOfLatestToast());
        // The game hears the refusal through the callback name it passed, with order 9001, status
        // -1 and the toast's own message.
        assertEquals("javascript:onPayResult(9001,-1,'积分不足，当前积分40')", lastLoaded(game));
        assertEquals(40, credits(2));
        assertTrue(server.store.where("credit_records", "uid", "2").isEmpty());
    }

    @Test
    public void alipayAnswersUnpaidAndTheGameHearsSo() {
        login(1);
        GameActivity game = game();
        // Row 1 is a pay type other than points. Its answer comes back asynchronously, so the test
        // waits below before reading the page.
        pay(buyCoins(game), 1);
        waitUntil(() -> lastLoaded(game).startsWith("javascript:"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onPayResult(9001,-1,'支付失败')", lastLoaded(game));
        assertEquals("0", Store.text(server.store.find("game_orders", "cgc_order_id", "9001"), "paid"));
        // User 1 still holds 120, the same balance the points test starts from before its 50 are
        // taken.
        assertEquals(120, credits(1));
    }

    @Test
    public void anEmptyHostPostIsNotSent() {
        login(1);
        Activity board = show(start(CompereDetailTieListActivity.class,
                new Intent(app, CompereDetailTieListActivity.class).putExtra("fid", "311").putExtra("title", "和李明聊聊")));
        // The title bar's right button opens the new-post form for board 311.
        clickTitleRight(board);
        Activity form = open(board);
        ((EditText) form.findViewById(R.id.et_my_show_title)).setText("想看早市的节目");
        // The request count taken before sending proves the empty body is refused on the device,
        // before any request goes out.
        long before = server.requestCount();
        form.findViewById(R.id.buttonSend).performClick();
        settle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requestCount());
        // Board 311 still holds only the one thread the store started with.
        assertEquals(1, server.store.where("host_threads", "fid", "311").size());
    }
}
