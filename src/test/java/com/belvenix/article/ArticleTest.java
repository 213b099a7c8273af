package com.belvenix.article;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Views of an open page after a layout pass, and the texts it shows. */
public abstract class ArticleTest extends AppTest {
    /** A plain activity to start pages from, as the screens that call ActivityLauncher do. */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The shown title-bar icon drawn from drawable resId (the bar's icons have no ids). */
    protected static ImageView icon(Activity activity, int resId) {
        return icon(activity.findViewById(R.id.titlebar), resId);
    }

    /** The article page of news 1001 (要闻), opened the way its list row opens it. */
    protected WebVideoActivity openArticle(Activity from) {
        ActivityLauncher.openWebVideo(from, "101", "1001", 3, "要闻详情", "渭南市召开2024年优化营商环境推进会", "",
                "https://img.example/news/1001.jpg", "https://news.example/wntv/101/1001.html",
                "https://news.example/share/1001.html", 1, 0, false);
        WebVideoActivity page = (WebVideoActivity) next(from);
        layout(page);
        return page;
    }

    /** The texts that row `position` of a list shows once scrolled to. */
    protected List<String> rowTexts(RecyclerView list, int position) {
        return texts(row(list, position));
    }

    /** Row `position` of a list, scrolled to. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        relayout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list row (not a header) that shows text. */
    protected void tapRow(RecyclerView list, String text) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            if (rowTexts(list, pos).contains(text) && list.findViewHolderForAdapterPosition(pos).itemView.hasOnClickListeners()) {
                list.findViewHolderForAdapterPosition(pos).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the visible TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
