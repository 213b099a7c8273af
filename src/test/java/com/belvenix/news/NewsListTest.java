/*
 * Exercises the headlines page, NewsListFragment2: the banner, where the ad lands, row layouts by
 * type, opening items, paging and pull to refresh. Tests reach the page through openChannel, take
 * its RecyclerView with find, and check rows with row() and assertShows, both of which retry for
 * up to five seconds while answers from the test server arrive. Activities the app starts are read
 * back from the Robolectric shadow of MainActivity rather than actually launched.
 */
package com.belvenix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvenix.act.MainActivity;
import com.belvenix.act.SpecialActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.fragment.news.NewsListFragment2;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;

import org.junit.Test;

public class NewsListTest extends NewsTabCase {

    @Test
    public void headlinesShowBannerAndAdAndOpenEachItemByItsType() {
        MainActivity main = start(MainActivity.class);
        NewsListFragment2 headlines = (NewsListFragment2) openChannel(main, "要闻");
        View page = headlines.getView();
        NewsListAdapter adapter = (NewsListAdapter) find(page, RecyclerView.class).getAdapter();
        // recommend_news fill the banner; the ad goes to row 3 (ad_role_num) of the first page
        SimpleImageBanner banner = page.findViewById(R.id.banner);
        assertShows(banner, "渭南市召开2024年优化营商环境推进会");
        // Index 2 is the third row, counted from zero, and the ad is told apart by newstype 10002.
        assertEquals(10002, adapter.getItem(2).newstype);
        // three pictures (imgnum 3) take the three-picture row
        assertEquals(10001, adapter.getItem(5).newstype);

        tapRow(page, "渭南市举办第二届非遗展演周");
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), article.getComponent().getClassName());
        // A plain article opens WebVideoActivity and passes its page address in the url extra.
        assertEquals("https://news.example/wntv/101/1006.html", article.getStringExtra("url"));

        // Moving the banner's ViewPager to item 1 brings up the second entry, a topic, whose click
        // opens SpecialActivity.
        banner.getViewPager().setCurrentItem(1);
        idle();
        assertShows(banner, "专题：华山旅游季");
        banner.getViewPager().getChildAt(1).performClick();
        assertEquals(SpecialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreEndsOnAShortPageAndRefreshStartsOver() {
        MainActivity main = start(MainActivity.class);
        NewsListFragment2 headlines = (NewsListFragment2) openChannel(main, "要闻");
        RecyclerView rv = find(headlines.getView(), RecyclerView.class);
        // scrolling to the end asks for page 2: 3 items, fewer than 10, so the list ends there
        scrollToEnd(rv);
        row(rv, "澄城县开展夏季消防安全大检查");
        assertShows(row(rv, "没有更多数据"), "没有更多数据");
        // 14 = the 11 entries of page 1 plus the 3 of page 2.
        assertEquals(14, headlines.getData().size());
        // Once the end is reached, a second scroll to the end must not reach the server; equal
        // request counts prove that no page 3 was asked for.
        long asked = server.requestCount();
        scrollToEnd(rv);
        assertEquals(asked, server.requestCount());

        // pull to refresh, from the top of the list
        rv.scrollToPosition(0);
        relayout(rv);
        // onRefresh is called directly instead of through a swipe; afterwards the data is page 1
        // alone again, 11 entries, with no null left in it.
        headlines.onRefresh();
        settle();
        assertEquals(11, headlines.getData().size());
        assertFalse(headlines.getData().contains(null));
    }

    /**
     * Jumps to the last adapter position and lays the list out, so the page's end-of-list handling
     * runs as it would after a real scroll.
     */
    private void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        relayout(rv);
        settle();
    }
}
