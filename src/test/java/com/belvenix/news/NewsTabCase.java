package com.belvenix.news;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.MainActivity;
import com.belvenix.adapter.NewsPagerAdapter;
import com.belvenix.fragment.news.NewsFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news tab as the user reaches it: MainActivity opens on it; pages are picked in its pager. */
abstract class NewsTabCase extends AppTest {

    protected NewsFragment newsTab(MainActivity main) {
        return (NewsFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    protected SlowViewPager pager(MainActivity main) {
        return newsTab(main).getView().findViewById(R.id.viewpager_news);
    }

    protected List<String> channels(MainActivity main) {
        NewsPagerAdapter adapter = (NewsPagerAdapter) pager(main).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getPageTitle(i).toString());
        }
        return names;
    }

    /** Selects the channel page as a title tap does and lets it load. */
    protected Fragment openChannel(MainActivity main, String name) {
        int index = channels(main).indexOf(name);
        pager(main).setCurrentItem(index);
        settle();
        return ((NewsPagerAdapter) pager(main).getAdapter()).getItem(index);
    }

    /** Texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Scrolls the list to the row showing text and returns that row's view (waits for it a while). */
    protected View row(RecyclerView rv, String text) {
        long end = System.currentTimeMillis() + 5000;
        do {
            for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
                rv.scrollToPosition(pos);
                relayout(rv);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
                if (holder != null && texts(holder.itemView).contains(text)) {
                    return holder.itemView;
                }
            }
            pause();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row showing text and lets what it starts load. */
    protected void tapRow(View root, String text) {
        row(find(root, RecyclerView.class), text).performClick();
        settle();
    }

    /** Asserts that root shows all the texts, letting answers still on their way arrive first. */
    protected void assertShows(View root, String... wanted) {
        long end = System.currentTimeMillis() + 5000;
        while (!texts(root).containsAll(Arrays.asList(wanted)) && System.currentTimeMillis() < end) {
            pause();
        }
        List<String> shown = texts(root);
        for (String text : wanted) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    private void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }
}
