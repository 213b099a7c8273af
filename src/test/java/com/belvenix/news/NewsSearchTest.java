/*
 * Drives NewsSearchActivity through typed searches, voice input with no microphone, paging on
 * scroll, a word with no hits, and clearing. The type helper fills the search box, presses Enter
 * and waits until the first-page spinner is gone, so the assertions that follow see the server's
 * answer. Hit counts subtract the list's footer views, so that only results are counted.
 */
package com.belvenix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvenix.act.MainActivity;
import com.belvenix.act.NewsImageActivity;
import com.belvenix.act.NewsSearchActivity;
import com.belvenix.weinan.R;
import com.belvenix.widget.listview.PageableListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsSearchTest extends NewsTabCase {

    @Test
    public void searchNewsByTypingOrByVoice() {
        MainActivity main = start(MainActivity.class);
        // The search icon is found by its drawable through a walk of the whole decor view.
        searchIcon(main.getWindow().getDecorView()).performClick();
        Activity search = next(main);
        assertTrue(search instanceof NewsSearchActivity);
        View page = search.getWindow().getDecorView();
        ListView results = page.findViewById(R.id.search_lv);

        type(search, "图集");
        assertShows(results, "图集：渭南高新区企业生产线实拍", "图集：渭南发布一周图片回顾");
        // Position 1 is the second hit asserted above, the column's gallery; the click gets no
        // view, only the position and id.
        results.performItemClick(null, 1, 1);
        assertEquals(NewsImageActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // hold to talk: the recognizer has no speech to offer and says so; the results stay
        View voice = page.findViewById(R.id.btn_voice);
        long t = SystemClock.uptimeMillis();
        // Down, long click and up are sent by hand, so the button sees an 800 ms hold with a long
        // press inside it.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        voice.performLongClick();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertEquals("没有可用的麦克风，无法识别语音", ShadowToast.getTextOfLatestToast());
        // The failed voice attempt must leave the two 图集 hits in place.
        assertEquals(2, results.getAdapter().getCount() - results.getFooterViewsCount());

        // after that short list, a new word pages on when scrolled to its end
        type(search, "渭南");
        // Robolectric does not scroll by itself, so the list is put on its last row, laid out, and
        // handed the idle scroll state directly, which makes PageableListView load the next page.
        results.setSelection(results.getCount() - 1);
        layout(search);
        ((PageableListView) results).onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // 18 = the first page of 10 hits for 渭南, as the next test shows, plus 8 more from page 2.
        assertEquals(18, results.getAdapter().getCount() - results.getFooterViewsCount());
    }

    @Test
    public void aWordWithoutHitsSaysSoAndClearingTheWordEmptiesThePage() {
        NewsSearchActivity search = start(NewsSearchActivity.class);
        View page = search.getWindow().getDecorView();
        type(search, "渭南");
        ListView results = page.findViewById(R.id.search_lv);
        assertEquals(10, results.getAdapter().getCount() - results.getFooterViewsCount());

        type(search, "地铁");
        // The empty-result message quotes the word that found nothing.
        assertShows(page, "没有找到与“地铁”相关的结果");

        page.findViewById(R.id.iv_clear).performClick();
        idle();
        // Clearing both hides the empty-result text and empties the list.
        assertEquals(View.GONE, page.findViewById(R.id.tv_result_empty).getVisibility());
        assertEquals(0, results.getAdapter().getCount() - results.getFooterViewsCount());
    }

    /** Types the word into the search box and presses Enter. */
    private void type(Activity search, String word) {
        EditText input = search.getWindow().getDecorView().findViewById(R.id.editTextSearch);
        input.setText(word);
        pressEnter(search);
        idle();
        // the spinner of a first page goes when the answer is in
        View spinner = search.getWindow().getDecorView().findViewById(R.id.search_progress);
        // Waiting on the spinner instead of a fixed delay ties the return to the answer's arrival.
        waitUntil(() -> spinner.getVisibility() == View.GONE);
    }

    /**
     * Depth-first walk in child order that returns the first ImageView whose drawable was made
     * from ic_news_search, or null when the tree has none, in which case the caller's performClick
     * throws NullPointerException.
     */
    private static View searchIcon(View root) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == R.drawable.ic_news_search) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = searchIcon(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
