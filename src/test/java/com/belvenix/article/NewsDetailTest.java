/*
 * Follows a search result into the native news detail page for a logged-in user. The first hit
 * opens NewsDetailActivity, whose WebView loads the article URL, and finishing that page load
 * shows the listen bar. Liking the second comment row must reach the server store and change that
 * comment's agree count.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.belvenix.act.NewsDetailActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailTest extends ArticleTest {
    /** A searched picture article opens the native article page: text, listen bar, comments below, like. */
    @Test
    public void searchedArticleOpensDetailPage() {
        login(1);
        Activity host = host();
        ActivityLauncher.openNewsSearch(host);
        Activity search = next(host);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("政府工作报告");
        // The query is submitted, and settle() lets the reply fill the result list before item 0
        // is clicked.
        pressEnter(search);
        settle();
        ListView results = search.findViewById(R.id.search_lv);
        results.performItemClick(null, 0, 0);
        NewsDetailActivity page = (NewsDetailActivity) next(search);
        layout(page);
        assertTrue(texts(page.findViewById(R.id.titlebar)).contains("民生详情"));
        WebView web = find(page.findViewById(R.id.web_view), WebView.class);
        assertEquals("https://news.example/wntv/106/2103.html", shadowOf(web).getLastLoadedUrl());

        // 网页加载完后取正文，显示语音播报条
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/wntv/106/2103.html");
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.vnb).getVisibility());

        RecyclerView comments = page.findViewById(R.id.rv);
        assertTrue(rowTexts(comments, 1).contains("老旧小区改造什么时候轮到我们小区？"));
        row(comments, 1).findViewById(R.id.iv_agree).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like is checked on the server side: the stored comment with id 4 must read agreenum
        // 3.
        assertEquals(3, server.store.find("comments", "id", "4").get("agreenum").getAsInt());
    }
}
