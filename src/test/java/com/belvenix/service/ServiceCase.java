package com.belvenix.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.GameActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.weinan.R;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Steps of the service-area tests: tabs and modules of the main screen, the game and its coin purchase, dialogs, texts. */
abstract class ServiceCase extends AppTest {

    /** MainActivity with the bottom-menu tab at this position shown. */
    MainActivity tab(int position) {
        MainActivity main = show(start(MainActivity.class));
        GridView menu = main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(position), position, position);
        return show(main);
    }

    /** Clicks the interaction home's module with this title (a home.json row) and opens its screen. */
    Activity module(String title) {
        MainActivity main = tab(2);
        RecyclerView modules = main.findViewById(R.id.rv_module);
        int position = 0;
        while (!title.equals(Store.text(server.store.all("hudong_modulars").get(position), "title"))) {
            position++;
        }
        modules.scrollToPosition(position);
        show(main);
        modules.findViewHolderForAdapterPosition(position).itemView.performClick();
        return open(main);
    }

    /** The game page of the "小游戏" module and its page's bridge. */
    GameActivity game() {
        return (GameActivity) module("小游戏");
    }

    static JsBridge bridge(Activity page) {
        return (JsBridge) shadowOf(web(page)).getJavascriptInterface("jsObj");
    }

    static WebView web(Activity page) {
        return find(page.getWindow().getDecorView(), WebView.class);
    }

    /** Opens the coin purchase the game page asks for: order 9001, 5 元, the pay types the page allows. */
    Activity buyCoins(GameActivity game) {
        bridge(game).showPayDialog(9001, 500, "50游戏币", "https://game.interact.example/notify", "onPayResult",
                1714300000, "point|alipay|weixin", "c0ffee");
        return open(game);
    }

    /** Picks the pay type at this row and confirms. */
    void pay(Activity pay, int row) {
        RecyclerView types = pay.findViewById(R.id.pay_list);
        types.findViewHolderForAdapterPosition(row).itemView.performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    /** The last URL the page was told to load (the javascript: call back to the game). */
    static String lastLoaded(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    /** The activity `from` started last, laid out once its requests are answered. */
    Activity open(Activity from) {
        return show(next(from));
    }

    <T extends Activity> T show(T activity) {
        for (int i = 0; i < 2; i++) {
            settle();
            layout(activity);
        }
        return activity;
    }

    /** Clicks the given button (tv_btn_sure / tv_btn_cancel) of the latest DialogBuilder dialog. */
    void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(id).performClick();
        settle();
    }

    int credits(int uid) {
        return server.store.find("users", "uid", String.valueOf(uid)).get("credits").getAsInt();
    }

    /** All texts under root, joined by "|". */
    static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static void assertHas(String all, String part) {
        assertTrue("missing \"" + part + "\" in " + all, all.contains(part));
    }
}
