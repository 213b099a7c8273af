package com.belvenix.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.CommonActivity;
import com.belvenix.weinan.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntFunction;

import stubserver.StubServer;

/**
 * The paging rules of BaseRecyclerViewFragment (points history, CommonActivity fragment 23) and of
 * BaseListFragment (my coupons, fragment 2): a short page ends load-more, a failed page is asked
 * for again, a refresh starts over at page 1.
 */
public class PagingTest extends CoreTest {
    private final List<String> pages = Collections.synchronizedList(new ArrayList<>());
    private boolean page2Fails = true;

    /** Page 1 is full (10 rows), page 2 is short (3 rows) and fails the first time it is asked for. */
    private JsonObject page(String page, IntFunction<JsonObject> row) {
        pages.add(page);
        if ("2".equals(page) && page2Fails) {
            page2Fails = false;
            throw new IllegalStateException("数据库超时");
        }
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= ("1".equals(page) ? 10 : 3); i++) {
            rows.add(row.apply(i));
        }
        return StubServer.ok(rows);
    }

    private static JsonObject row(String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }

    private CommonActivity open(int fragment) {
        login(1);
        return start(CommonActivity.class, new Intent(app, CommonActivity.class).putExtra("fragment", fragment));
    }

    private SwipeRefreshLayout.OnRefreshListener screen(CommonActivity activity) {
        return (SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void pointsHistoryPages() {
        server.on("GET core/api3.example/credit/user/records", r -> page(r.query.get("page"), i -> row(
                "credit", "+5", "message", "每日签到", "from_type", "签到", "created_at", "2024-04-" + (10 + i) + " 08:00")));
        CommonActivity activity = open(23);
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.list_content)).getChildAt(0);

        layout(activity);  // the footer comes into view: page 2 is asked for and fails
        settle();
        layout(activity);
        assertEquals(Arrays.asList("1", "2"), pages);
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals("加载失败，请点我重试", footer.getText().toString());

        footer.performClick();  // the same page 2 again, now short: the end
        layout(activity);
        settle();
        layout(activity);
        settle();
        assertEquals(Arrays.asList("1", "2", "2"), pages);
        assertEquals(13, list.getAdapter().getItemCount() - 1);
        assertEquals("没有更多数据", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());

        screen(activity).onRefresh();
        settle();
        layout(activity);
        settle();
        assertEquals(Arrays.asList("1", "2", "2", "1", "2"), pages);
        assertEquals(13, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void myCouponsPage() {
        // page and uid come inside the app's encrypted q
        server.on("POST core/portal.example/plugin.php?id=cutv_shake:api_get_coupons", r -> "couponslist".equals(r.q("action"))
                && "1".equals(r.q("uid")) ? page(r.q("page"), i -> row("name", "满50减10元券", "status", "未使用",
                "code", "WN2024050" + i, "end_time", "1767196800", "imgurl", "http://img.example/coupon.png")) : StubServer.no("参数错误"));
        CommonActivity activity = open(2);
        ListView list = (ListView) activity.findViewById(R.id.lv_base_list);

        scrollToEnd(activity, list);  // page 2 fails
        settle();
        assertEquals(Arrays.asList("1", "2"), pages);
        assertEquals(10, list.getCount() - list.getHeaderViewsCount());

        scrollToEnd(activity, list);  // page 2 again, short: no page 3 after it
        settle();
        scrollToEnd(activity, list);
        settle();
        assertEquals(Arrays.asList("1", "2", "2"), pages);
        assertEquals(13, list.getCount() - list.getHeaderViewsCount());

        screen(activity).onRefresh();  // page 1 again, and the list still at its end asks for page 2
        settle();
        layout(activity);
        settle();
        assertEquals(Arrays.asList("1", "2", "2", "1", "2"), pages);
        assertEquals(13, list.getCount() - list.getHeaderViewsCount());
    }

    private void scrollToEnd(CommonActivity activity, ListView list) {
        layout(activity);
        list.setSelection(list.getCount() - 1);
        layout(activity);
    }
}
