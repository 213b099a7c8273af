/*
 * Covers subscribing to columns from the subscription channel, the county channel, a web page's
 * script bridge and the standard column screen. Each step clicks a button, settles, then checks
 * both the test server's store (follows or square_subs) and the button text, so the screen and the
 * server are held to the same state. The first test also shows a change made on a column's own
 * page reaching the channel row it was opened from.
 */
package com.belvenix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvenix.act.BrowserActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.SubscriptionDetailActivityStandard;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubscriptionTest extends NewsTabCase {

    @Test
    public void followAndUnfollowAColumnFromTheSubscriptionChannel() {
        login(1);
        MainActivity main = start(MainActivity.class);
        View home = openChannel(main, "订阅").getView();
        View columns = home.findViewById(R.id.content_list);
        assertShows(home, "政务", "媒体", "渭南发布", "渭南交警", "管理员：市政府新闻办");

        // The subscribe button inside the 渭南发布 row is clicked, not the row, since a click on the
        // row opens the column.
        row(find(columns, RecyclerView.class), "渭南发布").findViewById(R.id.btn_sub).performClick();
        settle();
        // Exactly one follow for nid 3001 is stored, and the row's button then reads 取消订阅.
        assertEquals(1, server.store.where("follows", "nid", "3001").size());
        assertShows(row(find(columns, RecyclerView.class), "渭南发布"), "取消订阅");

        row(find(columns, RecyclerView.class), "渭南发布").performClick();
        Activity column = next(main);
        View page = column.getWindow().getDecorView();
        // header: followers 1, clicks 121 + this visit; then the column's articles
        assertShows(page, "渭南发布", "取消订阅", "1", "122", "最近更新", "渭南市政府常务会议研究部署重点工作");
        page.findViewById(R.id.btn_sub).performClick();
        settle();
        assertEquals(0, server.store.where("follows", "nid", "3001").size());
        assertShows(page.findViewById(R.id.btn_sub), "订阅");
        // the channel's row hears of it too
        assertShows(row(find(columns, RecyclerView.class), "渭南发布"), "订阅");
    }

    @Test
    public void localChannelOpensAColumnSiteInTheBrowser() {
        MainActivity main = start(MainActivity.class);
        View home = openChannel(main, "县区").getView();
        assertShows(home, "临渭区", "华州区", "临渭融媒", "临渭文旅");
        // Tapping 华州区 in the county list switches the column list to that county; the 华州发布 row
        // then opens BrowserActivity with the column site in the url extra.
        tapRow(home, "华州区");
        tapRow(home.findViewById(R.id.content_list), "华州发布");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://huazhou.example/index.html", browser.getStringExtra("url"));
    }

    @Test
    public void webPageButtonOpensASquareColumnToSubscribe() {
        login(1);
        MainActivity main = start(MainActivity.class);
        // The web page's JavaScript interface, registered as jsObj, is a JsBridge; calling
        // subscribeBtnClick with 501 does what the page's button would do and opens that column.
        JsBridge page = (JsBridge) shadowOf(find(openChannel(main, "活动").getView(), WebView.class)).getJavascriptInterface("jsObj");
        page.subscribeBtnClick("501");
        View column = next(main).getWindow().getDecorView();
        assertShows(column, "渭南文旅", "渭南市文化和旅游局官方栏目", "渭南文旅推出夏季避暑线路", "订阅");
        column.findViewById(R.id.btn_sub).performClick();
        settle();
        // Success shows the 订阅成功 toast, stores one square_subs record for uid 1, and flips the
        // button to 取消订阅.
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("square_subs", "uid", "1").size());
        assertShows(column.findViewById(R.id.btn_sub), "取消订阅");
    }

    @Test
    public void aRefusedSubscriptionLeavesTheButtonAsItWas() {
        login(1);
        Intent intent = new Intent(app, SubscriptionDetailActivityStandard.class).putExtra("id", "501");
        View column = start(SubscriptionDetailActivityStandard.class, intent).getWindow().getDecorView();
        // meanwhile subscribed on another phone: the server says no
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("uid", 1);
        elsewhere.addProperty("id", 501);
        // The record is added after the screen has loaded, so the button still reads 订阅 when
        // clicked while the server already holds id 501 for uid 1.
        server.store.add("square_subs", elsewhere);
        TextView button = column.findViewById(R.id.btn_sub);
        button.performClick();
        settle();
        assertEquals("订阅", button.getText().toString());
        // The refusal shows no toast, and the label stays 订阅.
        assertNull(ShadowToast.getLatestToast());
    }
}
