/*
 * Drives the join and citizen-upload screens end to end against the stub server. Each test logs
 * user 1 in and routes a module code from the main screen through Hudong2Case's helpers. It then
 * clicks through the screens that open and checks both the texts shown and the rows the server's
 * store holds afterwards. Rows and texts are read only after show() or open() has settled requests
 * and laid the window out, so lists have bound their rows. Uploads are followed task by task with
 * watchProgress, which catches the progress dialog's percents before it closes.
 */
package com.belvenix.hudong2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenix.act.CommonActivity;
import com.belvenix.act.JoinDetailActivity;
import com.belvenix.act.MapActivity;
import com.belvenix.act.MyUGCListActivity;
import com.belvenix.act.PlayerActivity;
import com.belvenix.act.ShopDetailPicActivity;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class JoinUgcTest extends Hudong2Case {

    @Test
    public void joinActivityWithMapAndPictures() {
        login(1);
        // Credits are read before joining so the reward is checked as a difference: a user
        // starting with 100 must hold 120 afterwards.
        int before = credits(1);
        Activity list = route("10006", "活动报名", "");
        String rows = texts(list(list));
        assertHas(rows, "华山徒步大会报名");
        // A title the list must not carry. Checking only the present title would not show that the
        // list leaves other activities out.
        assertTrue(!rows.contains("元宵灯谜会"));

        // row() lays the list out again before looking up the holder, so the click lands on a
        // bound row.
        row(list(list), 0).performClick();
        Activity detail = open(list);
        assertTrue(detail instanceof JoinDetailActivity);
        assertEquals("36", text(detail, R.id.textViewJoin));

        detail.findViewById(R.id.buttonJoin).performClick();
        settle();
        assertEquals("报名成功，奖励20积分", ShadowToast.getTextOfLatestToast());
        // The store checks back up the toast: exactly one signup row for uid 1 and the 20 credits
        // really added.
        assertEquals(1, server.store.where("join_signups", "uid", "1").size());
        assertEquals(before + 20, credits(1));

        detail.findViewById(R.id.textViewPos).performClick();
        Activity map = open(detail);
        assertTrue(map instanceof MapActivity);
        // The coordinates travel as string extras, so the expected value is compared as text, not
        // as a number.
        assertEquals("110.0867", map.getIntent().getStringExtra("x"));

        detail.findViewById(R.id.imageViewpic).performClick();
        Activity pic = open(detail);
        assertTrue(pic instanceof ShopDetailPicActivity);
        assertEquals("https://img.portal.example/activity/huashan.jpg", pic.getIntent().getStringExtra("pic"));
    }

    @Test
    public void uploadPicturesVideoAndRecordingWithProgress() throws Exception {
        login(1);
        Activity ugc = route("10007", "我要爆料", "");
        // Media is added picture, then video, then recording; each helper answers its picker or
        // recording screen before the next one starts.
        pick(ugc, R.id.iv_add_pic, picture());
        pickVideo(ugc, R.id.iv_add_video, video(200 * 1024));
        record(ugc, 7);
        ((EditText) ugc.findViewById(R.id.et_ugc_content)).setText("人民路和朝阳大街路口的红绿灯坏了，早高峰很堵。");

        ugc.findViewById(R.id.btn_ugc_commit).performClick();
        // The commit uploads in steps. watchProgress runs the main looper until a second post
        // exists (one is there before the test) and notes every percent the dialog showed, so 100%
        // must have been on screen.
        String percents = watchProgress(() -> server.store.all("ugc_posts").size() == 2);
        assertHas(percents, "100%");
        JsonObject post = server.store.find("ugc_posts", "content", "人民路和朝阳大街路口的红绿灯坏了，早高峰很堵。");
        // The stored post marks the recording as 1, has an uploaded video address and holds the
        // one picked picture.
        assertEquals(1, post.get("record").getAsInt());
        assertTrue(post.get("videoaddr").getAsString().startsWith("https://uploads.example/video/"));
        assertEquals(1, post.getAsJsonArray("image").size());
        assertHas(texts(latestDialog()), ugc.getString(R.string.ugc_upload_success));
    }

    @Test
    public void recordReturnsPathAndTime() {
        login(1);
        Activity ugc = route("10007", "我要爆料", "");
        // record() advances 8 × 1000 + 500 = 8500 ms, and the reported time must still be 8 whole
        // seconds.
        Activity record = record(ugc, 8);
        Intent result = shadowOf(record).getResultIntent();
        assertEquals(8, result.getIntExtra("record_time", 0));
        assertTrue(new File(result.getStringExtra("record_path")).exists());
        ViewGroup media = ugc.findViewById(R.id.ugc_media_listview);
        // The recording adds exactly one child inside the media list's first child.
        assertEquals(1, ((ViewGroup) media.getChildAt(0)).getChildCount());
    }

    @Test
    public void myUgcDetailPlaysVideo() {
        login(1);
        Activity ugc = route("10007", "我要爆料", "");
        ((View) ReflectionHelpers.getField(ugc.findViewById(R.id.titlebar), "rightText")).performClick();
        Activity mine = open(ugc);
        assertTrue(mine instanceof MyUGCListActivity);
        assertHas(texts(list(mine)), "老街口的下水道井盖丢了");
        row(list(mine), 0).performClick();
        Activity detail = open(mine);
        assertTrue(detail instanceof CommonActivity);
        assertHas(text(detail, R.id.tv_content), "东风大街老街口");
        detail.findViewById(R.id.layout_video).performClick();
        Activity player = open(detail);
        assertTrue(player instanceof PlayerActivity);
        // The video reaches the player as the first entry of a playlist extra, not as a single
        // url.
        assertEquals("https://uploads.example/video/501.mp4", player.getIntent().getStringArrayListExtra("playlist").get(0));
    }
}
