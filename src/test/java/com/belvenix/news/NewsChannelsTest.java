/*
 * Checks the news tab's channel pager against the channels the test server serves: which channels
 * appear, which kind of page each one opens, and how the channel editor dialog adds, reorders and
 * drops them. Each test starts MainActivity, reads the pager titles with channels() and opens
 * pages with openChannel(), so the assertions follow the pager adapter rather than the title
 * strip. The editor tests act on the dialog's two GridViews, my channels and the other channels,
 * through the tap and drag helpers, then close the dialog and settle before reading the pager
 * again.
 */
package com.belvenix.news;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.belvenix.act.MainActivity;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.fragment.news.SubHomeFragment;
import com.belvenix.fragment.news.SubHomeFragmentWN;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewsChannelsTest extends NewsTabCase {

    @Test
    public void newsTabShowsTheServersChannels() {
        MainActivity main = start(MainActivity.class);
        // isdefault|isrequired channels only; 民生 and 文化 wait in the channel editor
        assertEquals(asList("要闻", "渭南", "订阅", "县区", "活动"), channels(main));
        assertShows(newsTab(main).getView(), "要闻", "渭南", "订阅", "县区", "活动");
        // type 2: a list from the channel's own url
        row(find(openChannel(main, "渭南").getView(), RecyclerView.class), "渭南站改造工程进入收尾阶段");
        assertTrue(openChannel(main, "订阅") instanceof SubHomeFragment);
        assertTrue(openChannel(main, "县区") instanceof SubHomeFragmentWN);
        Fragment web = openChannel(main, "活动");
        assertTrue(web instanceof X5WebViewFragment);
        // Robolectric's WebView shadow records the last URL the view was asked to load, which is
        // the URL the activity channel's fragment opened.
        assertEquals("https://h5.example/wntv/activity/index.html", shadowOf(find(web.getView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void editedChannelsBecomeTheNewsPages() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = openEditor(main);
        GridView mine = dialog.findViewById(R.id.userGridView);
        GridView more = dialog.findViewById(R.id.otherGridView);
        tap(more, 0);                       // 民生 joins my channels
        drag(mine, 1, 3);                   // long press starts editing; 渭南 moves behind 县区
        tap(mine, 1);                       // in edit mode a tap sends 订阅 back to the other channels
        // Before these steps the other grid held 民生 then 文化; 民生 left, so 文化 moved to index 0, and
        // 订阅 was appended behind it.
        assertEquals(asList("文化", "订阅"), asList(name(more, 0), name(more, 1)));
        dialog.findViewById(R.id.tv_btn_edit).performClick();
        settle();
        // Trace: 要闻,渭南,订阅,县区,活动 plus 民生 gives …活动,民生; the drag from 1 to 3 gives
        // 要闻,订阅,县区,渭南,活动,民生; removing index 1 (订阅) leaves the expected five.
        assertEquals(asList("要闻", "县区", "渭南", "活动", "民生"), channels(main));
    }

    @Test
    public void channelEditsAreKeptAtTheNextStart() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = openEditor(main);
        // Index 1 of the other grid is 文化 here, so 文化 is added; this test closes with the collapse
        // icon instead of the edit button.
        tap(dialog.findViewById(R.id.otherGridView), 1);
        dialog.findViewById(R.id.iv_collapse).performClick();
        settle();
        // the server still lists 文化 as not default; the saved choice wins over it
        assertEquals(asList("要闻", "渭南", "订阅", "县区", "活动", "文化"), channels(start(MainActivity.class)));
    }

    /**
     * Callers treat the most recently shown dialog as the editor that the more icon opened.
     */
    private Dialog openEditor(MainActivity main) {
        newsTab(main).getView().findViewById(R.id.iv_more).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String name(GridView grid, int position) {
        // The grid adapters are expected to hold NewsCategoryData items; anything else fails the
        // cast with ClassCastException.
        return ((NewsCategoryResponse.NewsCategoryData) grid.getAdapter().getItem(position)).catname;
    }

    /** A tap on a cell; the move animation then runs to its end. */
    private void tap(GridView grid, int position) {
        // getChildAt(position) matches the adapter position only while the grid shows its cells
        // from the first one, unscrolled.
        grid.performItemClick(grid.getChildAt(position), position, position);
        advance(500);
    }

    /** Press on cell from until the long press, move onto cell to, lift. */
    private void drag(GridView grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Every event shares down time t, so the grid reads down, move and up as one gesture, each
        // aimed at a cell's centre.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getX() + a.getWidth() / 2f, a.getY() + a.getHeight() / 2f, 0));
        // The press is held for 800 ms so the long press fires before the move arrives at t+900
        // and the lift at t+950.
        advance(800);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, b.getX() + b.getWidth() / 2f, b.getY() + b.getHeight() / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, b.getX() + b.getWidth() / 2f, b.getY() + b.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void columnChannelsWithoutColumnsOpenEmpty() {
        // Every stored column is removed before the app starts, so both column channels receive an
        // empty column list.
        server.store.all("sub_columns").forEach(column -> server.store.remove("sub_columns", column));
        MainActivity main = start(MainActivity.class);
        for (String channel : asList("订阅", "县区")) {
            RecyclerView columns = openChannel(main, channel).getView().findViewById(R.id.rv_cat);
            // rv_cat exists on both page kinds; a count of 0 shows that no category rows were
            // built from the empty answer.
            assertEquals(0, columns.getAdapter().getItemCount());
        }
    }
}
