/*
 * Follows rows of the headlines list and of a column page into the screens they open: the gallery,
 * a topic and a live event. Each test taps a row with tapRow, takes the next started activity
 * through next(), and checks its decor view with assertShows, which waits for text still loading.
 * Side effects on the server, such as follows, are read straight from the test server's store.
 */
package com.belvenix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.belvenix.act.MainActivity;
import com.belvenix.act.MuduActivity;
import com.belvenix.act.NewsImageActivity;
import com.belvenix.act.SpecialActivity;
import com.belvenix.act.SubscriptionDetailActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.weinan.R;

import org.junit.Test;

public class NewsPagesTest extends NewsTabCase {

    @Test
    public void galleryNewsPagesThroughItsPictures() {
        MainActivity main = start(MainActivity.class);
        tapRow(openChannel(main, "要闻").getView(), "图集：渭南高新区企业生产线实拍");
        Activity gallery = next(main);
        assertTrue(gallery instanceof NewsImageActivity);
        View page = gallery.getWindow().getDecorView();
        // The counter shows the current picture and the total as separate texts, "1" and "/3", so
        // each is asserted on its own.
        assertShows(page, "图集：渭南高新区企业生产线实拍", "1", "/3", "高新区一家电子企业的自动化生产线");
        ((ViewPager) page.findViewById(R.id.viewpager_news_image)).setCurrentItem(1);
        idle();
        assertShows(page, "2", "/3", "工人正在检测新下线的产品");

        // 分享面板带图集的第一张图片和文字；返回关闭图集
        page.findViewById(R.id.iv_share).performClick();
        settle();
        // The share fragment is found by its tag; its arguments still carry the first picture and
        // caption, although picture 2 is on screen.
        Bundle share = ((NewsImageActivity) gallery).getSupportFragmentManager().findFragmentByTag("share").getArguments();
        assertEquals("https://img.example/gallery/1002_1.jpg", share.getString("url_image"));
        assertEquals("高新区一家电子企业的自动化生产线", share.getString("content"));
        // The back arrow is found by its drawable, ic_action_back, and its click must finish the
        // gallery activity.
        icon(page, R.drawable.ic_action_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryOfAColumnFollowsTheColumn() {
        login(1);
        // gid 3001 is the nid under which the follow record is looked up below.
        Intent intent = new Intent(app, SubscriptionDetailActivity.class)
                .putExtra("catid", "19601").putExtra("gid", "3001").putExtra("title", "渭南发布");
        Activity column = start(SubscriptionDetailActivity.class, intent);
        tapRow(column.getWindow().getDecorView(), "图集：渭南发布一周图片回顾");
        View gallery = next(column).getWindow().getDecorView();
        assertShows(gallery, "周一：市政府常务会议召开", "/2");
        gallery.findViewById(R.id.iv_sub).performClick();
        settle();
        // The first tap stores a follow for nid 3001 with type "8"; the second tap removes it, so
        // the button toggles.
        assertEquals("8", server.store.find("follows", "nid", "3001").get("type").getAsString());
        gallery.findViewById(R.id.iv_sub).performClick();
        settle();
        assertTrue(server.store.where("follows", "nid", "3001").isEmpty());
    }

    @Test
    public void topicShowsItsSections() {
        MainActivity main = start(MainActivity.class);
        tapRow(openChannel(main, "要闻").getView(), "专题：华山旅游季");
        Activity topic = next(main);
        assertTrue(topic instanceof SpecialActivity);
        View page = topic.getWindow().getDecorView();
        // Before any tap, the topic shows its title, its summary, a section name and an article
        // from that section.
        assertShows(page, "华山旅游季", "五一假期华山景区客流、服务与安全保障全记录", "景区动态", "华山景区五一假期接待游客创新高");
        tapRow(page, "华山景区智慧导览系统上线");
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/wntv/101/110203.html", article.getStringExtra("url"));
    }

    @Test
    public void liveEventSignsTheUserIn() {
        login(1);
        MainActivity main = start(MainActivity.class);
        tapRow(openChannel(main, "要闻").getView(), "直播：渭南市区公交新线路开通仪式");
        Activity live = next(main);
        assertTrue(live instanceof MuduActivity);
        assertShows(live.getWindow().getDecorView(), "直播：渭南市区公交新线路开通仪式");
        String url = shadowOf(find(live.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The live URL must carry the signed-in user, userid 1 and the URI-encoded name;
        // startsWith leaves whatever follows the last & unchecked.
        assertTrue(url, url.startsWith("http://live.example/activity.php?a=userAssign&id=88321&userid=1&name=" + Uri.encode("演示用户") + "&"));
    }
}
