package com.belvenix.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.belvenix.AppTest;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.weinan.R;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the me-tab tests: the me tab, the screens it opens, their lists, the title bar icon. */
abstract class MeCase extends AppTest {

    /** MainActivity with the me tab shown. */
    MainActivity openMe() {
        return showMe(start(MainActivity.class));
    }

    MainActivity showMe(MainActivity main) {
        layout(main);
        GridView menu = main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        settle();
        return main;
    }

    /** Clicks a view and opens the activity it starts. */
    Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        settle();
        return next(from);
    }

    /** CommonActivity showing the given case, as ActivityLauncher.openCommonFragment starts it. */
    CommonActivity startCommon(int fragment) {
        return common(new Intent(app, CommonActivity.class).putExtra("fragment", fragment).putExtra("title", "")).get();
    }

    ActivityController<CommonActivity> common(Intent intent) {
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** The me tabs drop a click that comes within 500 ms of the one before. */
    void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** What api_add_friend leaves when a request is accepted: a row each way. */
    void befriend(int uid, int fuid) {
        for (int[] pair : new int[][]{{uid, fuid}, {fuid, uid}}) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", pair[0]);
            row.addProperty("fuid", pair[1]);
            row.addProperty("dateline", 1716253200L);
            server.store.add("friends", row);
        }
    }

    /** A chat message the friend sent earlier, not yet read. */
    void sendChat(int from, int to, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("id", server.store.nextId("chats", "id"));
        row.addProperty("uid", from);
        row.addProperty("fid", to);
        row.addProperty("message", message);
        row.addProperty("dateline", System.currentTimeMillis() / 1000);
        row.addProperty("isRead", 0);
        server.store.add("chats", row);
    }

    RecyclerView recycler(Activity activity) {
        return find(layout(activity).getWindow().getDecorView(), RecyclerView.class);
    }

    ListView list(Activity activity, int id) {
        return layout(activity).findViewById(id);
    }
}
