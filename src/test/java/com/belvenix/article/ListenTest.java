/*
 * Exercises the article page's read-aloud bar and its text-size dialog. It also checks that the
 * chosen WebView text zoom carries over to other pages opened from the same host. Both tests type
 * into the comment box to bring up the font button, pick a size from the dialog, and read the zoom
 * from the WebView settings.
 */
package com.belvenix.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvenix.act.NewsDetailActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListenTest extends ArticleTest {
    /** The listen bar reads the article aloud (begin, pause, resume, close); the font button sets the page's text size. */
    @Test
    public void listenAndSetTextSize() {
        WebVideoActivity page = openArticle(host());
        View bar = page.findViewById(R.id.vnb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.findViewById(R.id.layout_start_voice).performClick();
        // Time is moved on 100 ms so the start toast and the voice layout are in place before they
        // are checked.
        advance(100);
        assertEquals("开始读新闻", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_voice_news).getVisibility());
        View play = page.findViewById(R.id.iv_play);
        // Each click flips the play button's selected state, so two clicks bring it back to
        // unselected.
        play.performClick();
        assertTrue(play.isSelected());
        play.performClick();
        assertTrue(!play.isSelected());
        // Closing brings back the start layout, so reading can be started again.
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_start_voice).getVisibility());

        // 输入评论时出现字号按钮
        ((EditText) page.findViewById(R.id.et_content)).setText("写点什么");
        page.findViewById(R.id.fl_font).performClick();
        // The latest shown dialog is taken as the size picker, so nothing else may open a dialog
        // between the click and this call.
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes.isShowing());
        sizes.findViewById(R.id.tv_textsize_lager).performClick();
        idle();
        // The larger choice must set the article WebView's text zoom to 150.
        assertEquals(150, find(page.findViewById(R.id.fragment_container), WebView.class).getSettings().getTextZoom());
    }

    /** Rule: the chosen text size is kept for the next pages opened. */
    @Test
    public void textSizeKeptAcrossPages() {
        Activity host = host();
        WebVideoActivity page = openArticle(host);
        ((EditText) page.findViewById(R.id.et_content)).setText("写点什么");
        page.findViewById(R.id.fl_font).performClick();
        // Picks the smaller size, which the later pages must show as zoom 75.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_textsize_smaller).performClick();

        // A native detail page and then a second article are opened from the same host; both
        // WebViews must start at zoom 75, so the size outlives the page that set it.
        ActivityLauncher.openNewsDetail(host, "106", "2103", 1, "民生详情", "图解：渭南市政府工作报告", "",
                "https://img.example/news/2103.jpg", "https://news.example/wntv/106/2103.html",
                "https://news.example/share/2103.html", 1, 1, 0, false);
        NewsDetailActivity detail = (NewsDetailActivity) next(host);
        assertEquals(75, find(detail.findViewById(R.id.web_view), WebView.class).getSettings().getTextZoom());
        assertEquals(75, find(openArticle(host).findViewById(R.id.fragment_container), WebView.class).getSettings().getTextZoom());
    }
}
