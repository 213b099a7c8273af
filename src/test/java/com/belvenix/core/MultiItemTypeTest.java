/*
 * Checks the multi-type list adapter on the notices screen (fragment 9) with three notices: one
 * text notice and two friend requests, one pending (status 0) and one agreed (status 1). The
 * adapter must report three view types, with 0 kept for the footer, so text rows get type 1 and
 * friend rows type 2. Each type has its own layout, and the friend layout shows the agree button
 * only while the request is pending.
 */
package com.belvenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.CommonActivity;
import com.belvenix.weinan.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

/** MultiItemTypeSupport in BaseListAdapter: the notices screen (CommonActivity fragment 9) has two row types. */
public class MultiItemTypeTest extends CoreTest {

    /**
     * Only nid, content_type, status and note vary between rows; the other fields are the same for
     * every notice.
     */
    private static JsonObject notice(String nid, String contentType, int status, String note) {
        JsonObject row = new JsonObject();
        row.addProperty("nid", nid);
        row.addProperty("authorid", "2");
        row.addProperty("author", "13800000002");
        row.addProperty("username", "13800000002");
        row.addProperty("nickname", "小王");
        row.addProperty("note", note);
        row.addProperty("content_type", contentType);
        row.addProperty("status", status);
        row.addProperty("dateline", "2024-05-01");
        return row;
    }

    @Test
    public void eachItemTypeGetsItsOwnLayoutAfterTheFooterType() {
        login(1);
        // Rows are returned in this order: list child 0 is the text notice, 1 the pending request
        // and 2 the agreed one.
        server.onQ("POST core/portal.example/plugin.php?id=cutv_shake:api_get_my_notice_detail_v2", r -> {
            JsonArray rows = new JsonArray();
            rows.add(notice("1", "txt", 0, "小王回复了你的帖子"));
            rows.add(notice("2", "friend", 0, "小王请求添加你为好友"));
            rows.add(notice("3", "friend", 1, "小王请求添加你为好友"));
            return StubServer.ok(rows);
        });
        CommonActivity activity = start(CommonActivity.class, new Intent(app, CommonActivity.class).putExtra("fragment", 9));
        layout(activity);
        ListView list = (ListView) activity.findViewById(R.id.lv_base_list);
        ListAdapter adapter = list.getAdapter();

        assertEquals(3, adapter.getViewTypeCount());  // 0 stays the footer's
        // Position 0 (txt) is type 1 and position 1 (friend) is type 2.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        View text = list.getChildAt(0);
        View pending = list.getChildAt(1);
        View agreed = list.getChildAt(2);
        // The text layout has no agree button at all, so the lookup gives null rather than a
        // hidden view.
        assertNull(text.findViewById(R.id.tv_agree));
        assertEquals("小王回复了你的帖子", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_agree).getVisibility());
        // Status 1 hides the agree button and shows the agreed status text instead.
        assertEquals(View.GONE, agreed.findViewById(R.id.tv_agree).getVisibility());
        assertEquals("已同意", ((TextView) agreed.findViewById(R.id.tv_status)).getText().toString());
    }
}
