/*
 * Opens a news article from the main screen's news list, then checks the page, its comment entry,
 * its stream playback and its script bridge. tapRow finds the row by its title text, and find()
 * locates the page's WebView inside fragment_container. The later steps act on that same WebView:
 * its client is handed a stream URL, and its jsObj interface opens a recommended article. Each
 * step is checked through the activity or the player it produces.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvenix.act.CommonActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.player.IjkVideoView;

import org.junit.Test;

public class ArticlePageTest extends ArticleTest {
    /** A news item opens the article page with its comment bar; a stream link plays above it; the page's script opens another article. */
    @Test
    public void newsItemOpensArticlePage() {
        MainActivity main = start(MainActivity.class);
        layout(main);
        tapRow(find(main.findViewById(R.id.viewpager_news), RecyclerView.class), "渭南市召开2024年优化营商环境推进会");
        WebVideoActivity page = (WebVideoActivity) next(main);
        layout(page);
        assertTrue(texts(page.findViewById(R.id.titlebar)).contains("要闻详情"));
        // The page loads article 1001's URL into the WebView, and tv_count shows 3.
        WebView web = find(page.findViewById(R.id.fragment_container), WebView.class);
        assertEquals("https://news.example/wntv/101/1001.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());

        // Tapping the comment count opens the comment list in a CommonActivity whose title bar
        // shows the comments heading.
        page.findViewById(R.id.fl_comment_count).performClick();
        CommonActivity comments = (CommonActivity) next(page);
        assertTrue(texts(comments.findViewById(R.id.titlebar)).contains("评论"));

        // 页面里的直播流链接交给播放器（PlayWebVideoEvent）
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://stream.example/live/wntv1.m3u8");
        // settle lets the play event reach the page before the player is read; the player is the
        // first child of player_container.
        settle();
        IjkVideoView player = (IjkVideoView) ((FrameLayout) page.findViewById(R.id.player_container)).getChildAt(0);
        assertEquals("http://stream.example/live/wntv1.m3u8", player.getCurrentUrl());
        assertTrue(player.isPlaying());

        // 网页脚本打开推荐文章
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsObj")).skipToRecommend("渭南市举办第二届非遗展演周", "1006",
                "101", 0, 1, "https://img.example/news/1006.jpg", "", "https://news.example/wntv/101/1006.html",
                "https://news.example/share/1006.html", 8);
        // The recommended article opens as a new WebVideoActivity that loads the URL passed to
        // skipToRecommend.
        WebVideoActivity recommended = (WebVideoActivity) next(page);
        assertEquals("https://news.example/wntv/101/1006.html",
                shadowOf(find(recommended.findViewById(R.id.fragment_container), WebView.class)).getLastLoadedUrl());
    }
}
