/*
 * Drives the announcement list, the feedback boards, a thread, posting and the "my posts" screen
 * through the interaction tab, checking each screen against the seeded server store. Screens are
 * reached by clicking rows found with the shared `row`, `list` and `text` steps, and the next
 * started activity is picked up with `next`. Tests change `server.store` before opening a screen
 * when they need other data, and read it back afterwards to see what a request wrote. `openBoard`
 * and `openThread` chain these steps: a board is found by its grid title, then a thread by the tid
 * its intent carries.
 */
package com.belvenix.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.act.BrowserActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.FeedbackDetailActivity;
import com.belvenix.act.FeedbackListActivity;
import com.belvenix.act.PictureDetailActivity;
import com.belvenix.act.PostActivity;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Announcements, the feedback boards, a thread, posting, my posts. */
public class FeedbackTest extends HudongTest {

    @Test
    public void announcementsListAndOpenInBrowser() {
        // The notice screen is opened from the home grid by the module's server title, so this
        // fails if no `hudong_modulars` row carries that title.
        Activity notices = openModule(openHudongTab(), "公告");
        RecyclerView list = list(notices);
        assertEquals("关于春节期间节目调整的公告", text(list, 0, R.id.textViewName));
        // Counts the rows the list fragment holds, not the rows laid out, so all three seeded
        // notices must have loaded.
        assertEquals(3, ((BaseRecyclerViewFragment<?>) ((FragmentActivity) notices)
                .getSupportFragmentManager().getFragments().get(0)).getData().size());
        // The second notice opens a browser screen; its target is passed as the `url` extra and
        // checked below.
        row(list, 1).performClick();
        Activity browser = next(notices);
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("https://www.portal.example/notice/30.html", browser.getIntent().getStringExtra("url"));
    }

    @Test
    public void boardsListTheirThreadsNewestFirst() {
        Activity boards = openModule(openHudongTab(), "留言反馈");
        RecyclerView grid = list(boards);
        // Grid positions 0 and 2 are checked, so the expected board order is the seeded order.
        assertEquals("民生热线", text(grid, 0, R.id.textViewDemand1));
        assertEquals("意见反馈", text(grid, 2, R.id.textViewDemand1));
        row(grid, 0).performClick();
        Activity threads = next(boards);
        assertTrue(threads instanceof FeedbackListActivity);
        RecyclerView list = list(threads);
        // Row 0 is the thread expected first for this board, and row 1's author name is read from
        // a separate view id.
        assertEquals("小区门口的公交站能否增加班次", text(list, 0, R.id.textViewTitle));
        assertEquals("渭水人家", text(list, 1, R.id.textViewName));
    }

    @Test
    public void noBoardsOpenAnEmptyGrid() {
        // Every forum row is removed before the tab is opened, so the board grid is built from an
        // empty response.
        for (JsonObject forum : server.store.all("forums")) {
            server.store.remove("forums", forum);
        }
        Activity boards = openModule(openHudongTab(), "留言反馈");
        // Zero is read from the adapter rather than through `row`, because `row` asserts that a
        // holder exists.
        assertEquals(0, list(boards).getAdapter().getItemCount());
    }

    @Test
    public void threadReadReplyBefriendAndPictures() {
        // Replying and befriending need a signed-in user; uid 1 becomes the requester recorded in
        // the friend notice below.
        login(1);
        // Opens board 41 by its title, then tries its first two threads until one's `tid` extra is
        // 101.
        Activity thread = openThread("41", "101");
        RecyclerView list = list(thread);
        TextView title = row(list, 0).findViewById(R.id.textViewTitle);
        assertEquals("朝阳大街路灯不亮已经一周了", title.getText().toString());
        assertEquals("我也发现了，晚上路过很黑。", text(list, 1, R.id.textViewContent));

        ((EditText) thread.findViewById(R.id.editTextComment)).setText("已向路灯所反映，请耐心等待。");
        // The reply is read back only after `settle`, from the toast and from row 1 of a freshly
        // fetched list, where the new reply is expected first.
        thread.findViewById(R.id.buttonCommit).performClick();
        settle();
        assertEquals("回复成功", toast());
        assertEquals("已向路灯所反映，请耐心等待。", text(list(thread), 1, R.id.textViewContent));
        // The stored thread's `newcomment` counter is expected to go from its seeded value to 1
        // after one reply.
        assertEquals(1, server.store.find("threads", "tid", "101").get("newcomment").getAsInt());

        ((ViewGroup) row(list, 0)).getChildAt(0).performClick(); // 帖子头部：加作者为好友
        // Clicking the header opens a popup, and clicking that popup's content view sends the
        // request; the notice is stored for uid 2 with authorid 1, the logged-in user.
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        settle();
        assertEquals("好友申请已发送", toast());
        JsonObject notice = server.store.find("notices", "uid", "2");
        assertEquals("1", notice.get("authorid").getAsString());

        GridView pictures = row(list, 0).findViewById(R.id.gv_pic);
        // Picture index 1 is the second of two, so the viewer title is expected to start with
        // "(2/2)" followed by the thread title.
        pictures.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        Activity viewer = next(thread);
        assertTrue(viewer instanceof PictureDetailActivity);
        // Two pager pages means every picture of the thread is passed to the viewer, not just the
        // clicked one.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.pic_vp)).getAdapter().getCount());
        assertEquals("(2/2)朝阳大街路灯不亮已经一周了", ((TextView) viewer.findViewById(R.id.pic_title)).getText().toString());
    }

    @Test
    public void postWithPictureIsListedOnItsBoard() throws Exception {
        login(1);
        // Eleven old threads on board 42 with tids 201 to 211 and increasing datelines; together
        // with board 42's seeded threads the test expects eleven listed once the list is scrolled
        // to its end.
        for (int i = 1; i <= 11; i++) { // 两页帖子
            JsonObject old = new JsonObject();
            old.addProperty("tid", 200 + i);
            old.addProperty("fid", "42");
            old.addProperty("title", "节目建议" + i);
            old.addProperty("dateline", 1700000000 + i);
            old.addProperty("newcomment", 0);
            server.store.add("threads", old);
        }
        Activity board = openBoard("42", "节目留言");
        // Asking for the row at position 10 lays the list out to its end, which the test expects
        // to load the second page; 11 tids are then listed.
        row(list(board), 10); // 滚到底：第2页
        settle();
        assertEquals(11, threads(board).size());
        clickTitleRight(board);
        // The board starts the post screen for a result, so the intent is taken from the shadow
        // and the post screen is started by hand with it.
        ShadowActivity.IntentForResult opened = shadowOf(board).getNextStartedActivityForResult();
        PostActivity post = (PostActivity) start(PostActivity.class, opened.intent);
        ((EditText) post.findViewById(R.id.et_my_show_title)).setText("希望增加戏曲节目");
        ((EditText) post.findViewById(R.id.editTextContent)).setText("周末晚上能否播出秦腔选段？");
        post.findViewById(R.id.iv_add_pic).performClick();
        // The add-picture click starts a picker for a result; answering it with a file Uri stands
        // for choosing a photo.
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A five-byte file in the cache directory is enough to be picked and uploaded.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        post.findViewById(R.id.buttonSend).performClick();
        settle();
        assertEquals("发布成功", toast());
        // After sending, the post screen must finish with RESULT_OK, which is what makes the board
        // reload below.
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // The post's own result intent is handed back to the board through the board's pending
        // request.
        shadowOf(board).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        settle();
        assertEquals("希望增加戏曲节目", text(list(board), 0, R.id.textViewTitle));
        // 发帖后列表从第1页重新开始，每帖一次；再滚到底是第2页
        assertEquals(10, threads(board).stream().distinct().count());
        row(list(board), 10);
        settle();
        assertEquals(12, threads(board).stream().distinct().count());
        JsonObject stored = server.store.find("threads", "title", "希望增加戏曲节目");
        // The stored thread keeps one image entry, the single picked file.
        assertEquals(1, stored.getAsJsonArray("imgs").size());
    }

    @Test
    public void emptyPostIsRefused() {
        login(1);
        // The post screen is started directly for board 42 with a type extra of 0, without going
        // through a board.
        Intent intent = new Intent(app, PostActivity.class).putExtra("fid", "42").putExtra("type", 0);
        PostActivity post = start(PostActivity.class, intent);
        // The thread count is taken before sending, so the refusal is shown by it staying the
        // same.
        int threads = server.store.all("threads").size();
        ((EditText) post.findViewById(R.id.editTextContent)).setText("只有内容");
        post.findViewById(R.id.buttonSend).performClick();
        settle();
        // Only the content is filled in, so the missing title is the reason expected in the toast.
        assertEquals("请输入标题", toast());
        assertEquals(threads, server.store.all("threads").size());
    }

    @Test
    public void myPostsFromTheBoardsTitleIcon() {
        // The boards' title icon leads to the logged-in user's own threads, so uid 1 must be
        // signed in.
        login(1);
        Activity boards = openModule(openHudongTab(), "留言反馈");
        clickTitleRight(boards);
        Activity mine = next(boards);
        assertTrue(mine instanceof CommonActivity);
        RecyclerView list = list(mine);
        assertEquals("小区门口的公交站能否增加班次", text(list, 0, R.id.textViewTitle));
        // Thread 102's `newcomment` is read while the list is shown and before the row is clicked,
        // so listing alone is expected not to change the counter.
        assertEquals(0, server.store.find("threads", "tid", "102").get("newcomment").getAsInt());
        row(list, 0).performClick();
        assertTrue(next(mine) instanceof FeedbackDetailActivity);
    }

    /** The tids of the board's listed threads, in order. */
    private static List<String> threads(Activity board) {
        // Each data row is cast to `FeedbackListData`, so this works only on a board list
        // fragment; tids come out in list order and may repeat.
        List<String> tids = new ArrayList<>();
        for (Object row : ((BaseRecyclerViewFragment<?>) ((FragmentActivity) board).getSupportFragmentManager()
                .getFragments().get(0)).getData()) {
            tids.add(((FeedbackListResponse.FeedbackListData) row).tid);
        }
        return tids;
    }

    /**
     * Finds the board by its grid title and clicks every matching row; `next` then takes the
     * screen that was started, and its `fid` extra must equal the expected board.
     */
    private Activity openBoard(String fid, String title) {
        Activity boards = openModule(openHudongTab(), "留言反馈");
        RecyclerView grid = list(boards);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (title.equals(text(grid, i, R.id.textViewDemand1))) {
                row(grid, i).performClick();
            }
        }
        Activity board = next(boards);
        assertEquals(fid, board.getIntent().getStringExtra("fid"));
        return board;
    }

    /**
     * Always opens the board titled "民生热线" and tries only its first two rows; each click's screen
     * is checked for the wanted tid, and an error is raised if neither carries it.
     */
    private Activity openThread(String fid, String tid) {
        Activity board = openBoard(fid, "民生热线");
        RecyclerView list = list(board);
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
            Activity thread = next(board);
            if (tid.equals(thread.getIntent().getStringExtra("tid"))) {
                return thread;
            }
        }
        throw new AssertionError("thread " + tid + " not listed");
    }
}
