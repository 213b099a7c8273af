/*
 * Walks the service-area screens end to end against the stub server. It covers the pay module's
 * and the about logo's entry points, the web game's bridge and exit, coins bought with points, the
 * host boards with replies and new posts, the public UGC list and the city-services grid. Tests
 * enter through MainActivity tabs or home modules via ServiceCase and follow each started activity
 * with open(). They compare what the screens show, the extras of the intents they send and the
 * rows the store gains. The two private tap helpers differ: one clicks a view found by its text,
 * the other sends raw touch events to the back button.
 */
package com.belvenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belvenix.act.AboutActivity;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.CompereActivity;
import com.belvenix.act.GameActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.PayActivity;
import com.belvenix.fragment.hudong.ugc.UgcListFragment;
import com.belvenix.util.crypto.SignUtil;
import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.GridViewWithHeaderAndFooter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

/** The service buttons, the web game, game coins, the host boards, the public UGC list, the city services grid. */
public class ServiceScreensTest extends ServiceCase {

    @Test
    public void payModuleAndAboutLongPressOpenTheGameHall() {
        // The "生活缴费" module opens PayActivity. Its game button starts a BrowserActivity that
        // carries the hall's URL and title as extras.
        Activity pay = module("生活缴费");
        assertTrue(pay instanceof PayActivity);
        pay.findViewById(R.id.btn_game).performClick();
        Activity hall = open(pay);
        assertTrue(hall instanceof BrowserActivity);
        assertEquals("http://h5.chinagames.net/game/CUTV/GameHall.aspx", hall.getIntent().getStringExtra("url"));
        assertEquals("游戏（正式环境）", hall.getIntent().getStringExtra("title"));

        // These entries are looked up by their label, not by an id, through the text-based tap
        // helper below.
        tap(pay, "共享雨伞");
        Activity umbrella = open(pay);
        assertTrue(umbrella instanceof BrowserActivity);
        assertEquals("https://www.umbrella.example/test.aspx", umbrella.getIntent().getStringExtra("url"));
        // 没有安装公交 app 时提示下载，确认后用浏览器打开下载页
        tap(pay, "汕头公交");
        // The message is found by gathering every text under the dialog's decor view, so the check
        // does not depend on the message view's id.
        assertHas(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "您还没有安装汕头公交app，是否前往下载？");
        dialogButton(R.id.tv_btn_sure);
        // Confirming starts an ACTION_VIEW intent for the download page rather than one of the
        // app's activities.
        assertEquals(Intent.ACTION_VIEW, shadowOf(pay).getNextStartedActivity().getAction());

        AboutActivity about = show(start(AboutActivity.class));
        about.findViewById(R.id.logo).performLongClick();
        // A long press on the about screen's logo is a second way into PayActivity.
        assertTrue(open(about) instanceof PayActivity);
    }

    /** Clicks the view under the activity's window that shows this text. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views whose text contains the given string. get(0)
        // then throws when none matches, and that fails the test.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void webGameGetsTheSignedLoginAndLeavesOnTwoBackTaps() {
        login(1);
        GameActivity game = game();
        assertEquals("https://game.interact.example/h5/fruit/index.html", web(game).getUrl());
        // The login info must match the whole pattern: user id 1, the display name, then a numeric
        // timestamp and a word-character sign.
        Matcher info = Pattern.compile("userId=1&userName=演示用户&timestamp=(\\d+)&sign=(\\w+)")
                .matcher(bridge(game).getGameLoginInfo());
        assertTrue(info.matches());
        // The sign is recomputed as SignUtil.digest over the user id, the timestamp taken from the
        // string and the key, joined in that order.
        assertEquals(SignUtil.digest("1" + info.group(1) + "YOUR_GAME_SIGN_KEY"), info.group(2));

        // A link to another site loads without the bridge; back on the game's site it has it again.
        shadowOf(web(game)).getWebViewClient().shouldOverrideUrlLoading(web(game), "https://ads.example/landing.html");
        // A null interface means the bridge was removed for the foreign site's page.
        assertNull(bridge(game));
        shadowOf(web(game)).getWebViewClient().shouldOverrideUrlLoading(web(game), "https://game.interact.example/h5/hall/index.html");
        assertNotNull(bridge(game));

        tap(game.findViewById(R.id.iv_back));
        // The first tap on the back button only shows this hint and leaves the game open.
        assertEquals("再点一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        // The second tap comes with the clock unmoved, so it counts as the repeat and finishes the
        // game.
        tap(game.findViewById(R.id.iv_back));
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameCoinsBoughtWithPointsLowerTheBalance() {
        login(1);
        GameActivity game = game();
        Activity pay = buyCoins(game);
        // The pay page states the rate: 10 points per 元, so the 5 元 order becomes 50 points.
        assertEquals("积分:游戏币=10分:1元", text(pay, R.id.tv_msg));
        pay(pay, 0);
        // The confirmation dialog repeats the worked amount: 50 points for 5 元.
        assertHas(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "请确认您的兑换订单，50积分兑换5元");
        dialogButton(R.id.tv_btn_sure);
        assertEquals("您已兑换50积分！", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onPayResult(9001,1,'兑换成功')", lastLoaded(game));
        assertTrue(pay.isFinishing());
        // User 1 goes from 120 points to 120 - 50 = 70.
        assertEquals(70, credits(1));
        JsonObject record = server.store.where("credit_records", "uid", "1").get(0);
        // One credit record is written, holding the negative amount and a title that names the
        // coins bought.
        assertEquals(-50, record.get("credits").getAsInt());
        assertEquals("兑换游戏币：50游戏币", Store.text(record, "title"));
    }

    @Test
    public void hostBoardsListPostsTakeRepliesAndNewPosts() {
        login(1);
        CompereActivity hosts = show(start(CompereActivity.class));
        GridViewWithHeaderAndFooter grid = hosts.findViewById(R.id.gridViewCompere);
        // The grid lists three hosts in order; texts() adds the trailing "|".
        assertEquals("李明|王芳|张伟|", texts(grid));
        assertEquals(0, grid.getFooterViewCount()); // 只有一页
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CommonActivity host = (CommonActivity) open(hosts);
        assertEquals("李明", host.getIntent().getStringExtra("title"));
        // The host screen is a CommonActivity whose fragment holds a RecyclerView. Its rows are,
        // in order, the carousel, the host's board and a post.
        RecyclerView items = find(host.findViewById(R.id.fragment_container), RecyclerView.class);
        assertHas(texts(items.getChildAt(0)), "李明主持《渭南新闻联播》"); // 轮播
        assertHas(texts(items.getChildAt(1)), "和李明聊聊");
        assertHas(texts(items.getChildAt(2)), "录制花絮：凌晨四点的演播室");

        items.getChildAt(2).performClick();
        Activity post = open(host);
        assertEquals("为了早间新闻，团队凌晨四点就到岗了。", text(post, R.id.textViewContent));
        ((EditText) post.findViewById(R.id.editTextComment)).setText("辛苦了，每天都看！");
        post.findViewById(R.id.buttonCommit).performClick();
        // show() is used instead of settle() alone so the list is laid out again once the reply
        // has been answered.
        show(post);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The store's first reply for tid 502 carries the typed content.
        assertEquals("辛苦了，每天都看！", Store.text(server.store.where("host_replies", "tid", "502").get(0), "content"));
        assertHas(texts(post.findViewById(R.id.listView)), "辛苦了，每天都看！");

        items.getChildAt(1).performClick();
        Activity board = open(host);
        assertHas(texts(board.findViewById(R.id.fragment_container)), "李老师什么时候来临渭区？");
        clickTitleRight(board);
        // The board's title-bar right button opens the same post form as in the rules test, this
        // time filled in fully.
        Activity form = open(board);
        ((EditText) form.findViewById(R.id.et_my_show_title)).setText("想看早市的节目");
        ((EditText) form.findViewById(R.id.editTextContent)).setText("建议做一期临渭区早市的专题。");
        form.findViewById(R.id.buttonSend).performClick();
        settle();
        // A sent post finishes the form, and the new thread is stored under board 311.
        assertTrue(form.isFinishing());
        assertEquals("311", Store.text(server.store.find("host_threads", "title", "想看早市的节目"), "fid"));
        // Robolectric does not pass the finished form's result back by itself. receiveResult hands
        // the form's result intent to the board, which then lists the new thread once it is shown
        // again.
        shadowOf(board).receiveResult(form.getIntent(), Activity.RESULT_OK,
                shadowOf(form).getResultIntent());
        show(board);
        assertHas(texts(board.findViewById(R.id.fragment_container)), "想看早市的节目");
    }

    @Test
    public void publicUgcListShowsPublishedPosts() {
        // The UGC fragment is placed into a bare CommonActivity without logging in, so only the
        // public list is fetched.
        CommonActivity page = start(CommonActivity.class);
        UgcListFragment ugc = new UgcListFragment();
        page.replaceFragment(ugc);
        show(page);
        // The fragment's data holds the three published posts the store serves.
        assertEquals(3, ugc.getData().size());
        RecyclerView list = find(page.findViewById(R.id.fragment_container), RecyclerView.class);
        String row = texts(list.getChildAt(0));
        assertHas(row, "蒲城杏花开了");
        // The first row shows its post's title and its time formatted down to the minute.
        assertHas(row, "2024-04-01 10:20");
    }

    @Test
    public void cityServicesOpenTheirPagesAndTheGameGetsASignedLink() {
        login(1);
        MainActivity main = tab(3);
        GridView grid = main.findViewById(R.id.gv_service);
        // Tab 3's grid holds six services; entry 0 opens its page's URL in a new activity.
        assertEquals(6, grid.getAdapter().getCount());
        assertHas(texts(grid.getChildAt(0)), "社保查询");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("https://service.example/weinan/shebao.html", open(main).getIntent().getStringExtra("url"));

        // Entry 5 opens the game hall with a signed link that uses the user's phone number as
        // userName.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        String link = open(main).getIntent().getStringExtra("url");
        Matcher signed = Pattern.compile("https://game\\.interact\\.example/h5/hall/index\\.html"
                + "\\?userId=1&userName=13800000001&timestamp=(\\d+)&sign=(\\w+)").matcher(link);
        assertTrue(link, signed.matches());
        // This link is checked with SignUtil.sign and a salt, unlike the bridge's login info,
        // which uses digest and a key.
        assertEquals(SignUtil.sign("1" + signed.group(1) + "YOUR_SIGN_SALT"), signed.group(2));
    }

    /** A finger down and up on the view without moving: the floating button's tap. */
    private void tap(android.view.View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the point (10, 10), and the up comes 50 ms after the down, so the view
        // sees a tap without any move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // idle() runs the work the tap posted to the main looper before the caller asserts.
        idle();
    }
}
