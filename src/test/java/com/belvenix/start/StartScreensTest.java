/*
 * Drives the app's start screens through helpers inherited from AppTest. It resolves the launcher
 * activity from the package manager, lets time pass until that activity hands over to
 * MainActivity, then checks the bottom menu, which tab fragment is visible, the update dialog and
 * the launch ad. MainTabs reads the menu GridView and the support FragmentManager, and expects the
 * five tab fragments in that manager's list in menu order, news at 0 to me at 4. A test may edit
 * server.store before starting an activity so the app loads the changed data.
 */
package com.belvenix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.fragment.hudong.HudongFragment;
import com.belvenix.fragment.me.MeFragment;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.news.NewsFragment;
import com.belvenix.fragment.service.ServiceFragment;
import com.belvenix.weinan.R;

import org.junit.Test;

import java.util.List;

/** The start: launcher to main screen, tabs, update check, launch ad. */
public class StartScreensTest extends AppTest {

    @Test
    public void launcherEndsInMainWithFiveTabsAndNewsSelected() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match, so the test relies on the manifest declaring one launcher
        // activity for this package.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // asSubclass throws ClassCastException when the resolved class is not an Activity, which
        // fails the test at once.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = start(cls, launch);
        advance(3500);
        MainActivity main = (MainActivity) next(splash);
        // The launcher activity must have finished itself after starting MainActivity, not just
        // started it.
        assertTrue(splash.isFinishing());

        GridView menu = main.findViewById(R.id.gv_menu);
        assertEquals(5, menu.getAdapter().getCount());
        // List equality compares order too, so the menu must show the titles left to right as in
        // TITLES.
        assertEquals(MainTabs.TITLES, MainTabs.titles(main));
        assertTrue(MainTabs.fragment(main, 0) instanceof NewsFragment);
        // 0 means news is the only visible tab fragment; two visible fragments would give -1.
        assertEquals(0, MainTabs.shown(main));
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = start(MainActivity.class);
        Class<?>[] tabs = {NewsFragment.class, MediaFragment.class, HudongFragment.class, ServiceFragment.class, MeFragment.class};
        // Starting at 1 makes every click leave the tab that is currently shown, and ending at 0
        // also checks the return to news.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            MainTabs.click(main, i);
            settle();
            assertEquals(i, MainTabs.shown(main));
            // == on the classes requires the exact fragment class; a subclass would fail here,
            // unlike the instanceof check in the launcher test.
            assertTrue(MainTabs.fragment(main, i).getClass() == tabs[i]);
        }
        // 互动页显示服务器的功能模块和热门互动
        MainTabs.click(main, 2);
        View hudong = MainTabs.fragment(main, 2).getView();
        // One module row per record stored under "hudong_modulars".
        assertEquals(server.store.all("hudong_modulars").size(),
                ((RecyclerView) hudong.findViewById(R.id.rv_module)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) hudong.findViewById(R.id.hudong_rv)).getAdapter().getItemCount());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        server.store.all("app_versions").get(0).addProperty("latest_version", "2");
        FragmentActivity main = start(MainActivity.class);
        // findFragmentByTag gives null when no dialog with tag "update" was added, which the &&
        // guards before isAdded.
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("update");
        assertTrue(dialog != null && dialog.isAdded());
        TextView log = dialog.getView().findViewById(R.id.update_log);
        assertTrue(log.getText().toString().startsWith("1. 新闻频道支持自定义排序"));
    }

    @Test
    public void launchAdIsShownAndTapOpensItsLink() {
        Activity splash = start(com.belvenix.act.SplashActivity.class);
        View ad = splash.findViewById(R.id.iv_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("跳过 3", ((TextView) splash.findViewById(R.id.tv_skip)).getText().toString());

        ad.performClick();
        Activity browser = next(splash);
        assertTrue(browser instanceof BrowserActivity);
        // The ad tap must pass the ad's link to the browser as the "url" extra.
        assertEquals("https://www.portal.example/activity/spring_gala.html", browser.getIntent().getStringExtra("url"));
        // A second next(splash) must give MainActivity, so the tap starts the browser first and
        // then the main screen.
        assertTrue(next(splash) instanceof MainActivity);
    }

    /** The bottom menu of MainActivity: titles, clicks, which fragment shows. */
    static final class MainTabs {
        static final List<String> TITLES = java.util.Arrays.asList("新闻", "视听", "互动", "服务", "我的");

        /**
         * Laying out the decor view before returning is needed because a GridView creates its item
         * views only during layout; without it getChildCount would be 0 and titles and click would
         * find nothing.
         */
        static GridView menu(Activity main) {
            GridView menu = main.findViewById(R.id.gv_menu);
            layout(main.getWindow().getDecorView());
            return menu;
        }

        /**
         * One title per item view created by layout, so items that don't fit on screen would be
         * missing.
         */
        static List<String> titles(Activity main) {
            GridView menu = menu(main);
            List<String> titles = new java.util.ArrayList<>();
            for (int i = 0; i < menu.getChildCount(); i++) {
                titles.add(text(menu.getChildAt(i), R.id.item_tv_title));
            }
            return titles;
        }

        static void click(Activity main, int i) {
            GridView menu = menu(main);
            // Passes i as both position and id to the item click listener, as the GridView's
            // adapter positions are the tab indices.
            menu.performItemClick(menu.getChildAt(i), i, i);
        }

        static Fragment fragment(FragmentActivity main, int i) {
            // Index i is the tab only because the tab fragments are in the manager's list in menu
            // order; fewer fragments make get throw.
            return main.getSupportFragmentManager().getFragments().get(i);
        }

        /** The index of the one tab fragment shown, -1 when none or more than one. */
        static int shown(FragmentActivity main) {
            int shown = -1;
            // Example: visibility hidden, shown, hidden, hidden, hidden gives 1; shown at 0 and at
            // 3 returns -1 when i reaches 3.
            for (int i = 0; i < 5; i++) {
                if (!fragment(main, i).isHidden()) {
                    if (shown >= 0) {
                        return -1;
                    }
                    shown = i;
                }
            }
            return shown;
        }
    }
}
