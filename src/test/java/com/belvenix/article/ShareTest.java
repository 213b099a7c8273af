/*
 * Covers the article share sheet: its item list, copying the link, favouriting once even when
 * tapped twice, the shorter sheet opened from page script, and following a subscription column
 * from the title bar. The sheet is a DialogFragment tagged "share". openShareSheet clicks the
 * share icon, and sheet() lays the dialog out at a fixed size so its RecyclerView has child views
 * whose positions can be clicked. Server effects are read from the store under uid 1, the
 * logged-in user.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belvenix.act.WebVideoActivity;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShareTest extends ArticleTest {
    /** The share icon opens the share sheet; copy the link, then favourite the article. */
    @Test
    public void shareSheetCopiesAndFavourites() {
        login(1);
        WebVideoActivity page = openArticle(host());
        RecyclerView items = openShareSheet(page);
        // The article sheet has eight items: position 6 copies the link and position 7, the last,
        // is favourite.
        assertEquals(8, items.getAdapter().getItemCount());
        assertEquals("收藏", texts(items.findViewHolderForAdapterPosition(7).itemView).get(0));

        // Position 6 must put the article's share URL on the system clipboard, read back as text.
        items.findViewHolderForAdapterPosition(6).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://news.example/share/1001.html", clipboard.getText().toString());

        // Each tap needs a freshly opened sheet, because favouriting closes it, as the null
        // fragment lookup below confirms.
        openShareSheet(page).findViewHolderForAdapterPosition(7).itemView.performClick();
        settle();
        List<JsonObject> stored = server.store.where("favourites", "uid", "1");
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).get("nid").getAsString());
        assertEquals("渭南市召开2024年优化营商环境推进会", stored.get(0).get("title").getAsString());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("share") == null);

        // 网页脚本调起的分享面板没有收藏项
        ((JsBridge) shadowOf(find(page.findViewById(R.id.fragment_container), WebView.class)).getJavascriptInterface("jsObj"))
                .jscallshare("非遗展演周", "渭南市举办第二届非遗展演周", "https://news.example/share/1006.html", "");
        settle();
        assertEquals(7, sheet(page).getAdapter().getItemCount());
    }

    /** Rule: favouriting twice keeps one favourite; the page's follow icon follows and unfollows. */
    @Test
    public void favouriteAndFollowToggledTwice() {
        login(1);
        Activity host = host();
        WebVideoActivity page = openArticle(host);
        // Two favourite taps on two opened sheets: the second gets the already-favourited toast,
        // and the store still holds one row.
        for (int i = 0; i < 2; i++) {
            openShareSheet(page).findViewHolderForAdapterPosition(7).itemView.performClick();
            settle();
        }
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("favourites", "uid", "1").size());

        // 订阅栏目里的文章：标题栏第二个图标关注/取消关注栏目 3001
        ActivityLauncher.openWebVideoSubscription(host, "19601", "300101", 0, "渭南发布", "渭南市政府常务会议研究部署重点工作",
                "", "https://img.example/news/300101.jpg", "https://news.example/wntv/19601/300101.html",
                "https://news.example/share/300101.html", 1, 0, false, true, false, "19601", "3001");
        WebVideoActivity sub = (WebVideoActivity) next(host);
        layout(sub);
        // The follow icon is found by its drawable, ic_action_sub before following and
        // ic_subcribed after, so each click must also swap the icon that the next lookup needs.
        icon(sub, R.drawable.ic_action_sub).performClick();
        settle();
        assertEquals(1, server.store.where("follows", "nid", "3001").size());
        icon(sub, R.drawable.ic_subcribed).performClick();
        settle();
        assertEquals(0, server.store.where("follows", "nid", "3001").size());
        // Looked up without a click: it only finds the not-followed icon again after unfollowing.
        icon(sub, R.drawable.ic_action_sub);
    }

    private RecyclerView openShareSheet(WebVideoActivity page) {
        icon(page, R.drawable.ic_share).performClick();
        settle();
        return sheet(page);
    }

    private RecyclerView sheet(WebVideoActivity page) {
        // With no sheet showing the lookup gives null, and the next line then fails.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
        View decor = sheet.getDialog().getWindow().getDecorView();
        // The decor is measured at exactly 1080 wide and at most 1920 high, then laid out at its
        // measured height, so the RecyclerView creates children that
        // findViewHolderForAdapterPosition can return.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        return sheet.getView().findViewById(R.id.rv);
    }
}
