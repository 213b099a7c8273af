/*
 * Runs each screen reached from the me tab end to end and checks both what it shows and what it
 * changes in server.store. A test logs in a user, then seeds data. It does this through the API
 * calls other screens make (collectNews, exchangeCoupon), through store edits, or through helpers
 * such as befriend and sendChat. It then opens the screen by clicking its row on the me tab, or by
 * starting CommonActivity with a fragment case number when the tab hides the row. settle() follows
 * each step that sends a request, before the screen or the store is read. A screen opened after
 * the first stays reachable from the same main activity, which lets one test walk a chain such as
 * settings, then about, then protocol.
 */
package com.belvenix.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvenix.act.AboutActivity;
import com.belvenix.act.AddFriendActivity;
import com.belvenix.act.ChatActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.PayActivity;
import com.belvenix.act.SettingActivity;
import com.belvenix.act.ShareActivity;
import com.belvenix.adapter.common.BaseListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.fragment.me.MyFriendFragment;
import com.belvenix.weinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The me tab's screens, one test each, from the me tab (or the screen's own start where the code hides the row). */
public class MeScreensTest extends MeCase {

    @Test
    public void favouritesListAnArticleFavouritedElsewhereAndRemoveIt() {
        // Favourites are kept per user, and the final store check filters on uid "1", so the login
        // must come first.
        login(1);
        // the call the article page's share dialog makes
        ApiRequests.collectNews(app, "2103", "106", 1, new JsonResponseHandler<>(BaseResponse.class));
        // The collect request has to land before the favourites screen fetches its list, or row 0
        // would be missing.
        settle();
        Activity favourites = open(openMe(), R.id.layout_fav);
        // The favourites row opens CommonActivity case 17, read from the "fragment" extra; the
        // default of 0 makes a missing extra fail here.
        assertEquals(17, favourites.getIntent().getIntExtra("fragment", 0));
        RecyclerView list = recycler(favourites);
        assertEquals("图解：渭南市政府工作报告", text(list.getChildAt(0), R.id.item_tv_title));

        // The row's delete button removes the favourite on the server and in the adapter; the
        // toast, the empty adapter data and the empty store query check each side.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // An empty adapter alone would not prove the server was told, so the store is queried for
        // uid 1 as well.
        assertTrue(server.store.where("favourites", "uid", "1").isEmpty());
    }

    @Test
    public void subscriptionsListAFollowedColumnAndUnsubscribe() {
        login(1);
        // the call a column page's subscribe button makes
        ApiRequests.collectNews(app, "3001", "19601", 8, new JsonResponseHandler<>(BaseResponse.class));
        settle();
        Activity subscriptions = open(openMe(), R.id.layout_subscribe);
        // Subscriptions is case 17's neighbour in this screen family, case 21.
        assertEquals(21, subscriptions.getIntent().getIntExtra("fragment", 0));
        RecyclerView list = recycler(subscriptions);
        View row = list.getChildAt(0);
        assertEquals("渭南发布", text(row, R.id.sub_name));
        assertEquals("管理员：市政府新闻办", text(row, R.id.sub_admin));

        // On a followed column, btn_sub unsubscribes, which drops the row from the adapter and the
        // uid 1 record from follows.
        row.findViewById(R.id.btn_sub).performClick();
        settle();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(server.store.where("follows", "uid", "1").isEmpty());
    }

    @Test
    public void myCouponsShowTheExchangedOneWithItsQrCode() {
        login(1);
        // Exchanges coupon item "101" with both optional arguments null, which leaves a
        // user_coupons record for uid 1.
        ApiRequests.exchangeCoupon(app, "101", null, null, new JsonResponseHandler<>(ExchangeCouponResponse.class));
        settle();
        // The code is read back from the store, so the row check follows whatever code the server
        // issued rather than a fixed one.
        String code = Store.text(server.store.find("user_coupons", "uid", "1"), "code");
        Activity coupons = open(openMe(), R.id.layout_exchange);
        ListView list = list(coupons, R.id.lv_base_list);
        View row = list.getChildAt(1);   // 0 is the tab header
        assertEquals("老潼关肉夹馍代金券", text(row, R.id.tv_coupon_title));
        assertEquals(code, text(row, R.id.tv_coupon_code));
        assertEquals("未使用", text(row, R.id.tv_coupon_status));
        assertEquals("有效期至：2030年12月31日", text(row, R.id.tv_coupon_valid_date));

        // The small QR image opens a PopupWindow. Its large QR is filled in after the click, so
        // waitUntil polls until that ImageView has a drawable.
        row.findViewById(R.id.iv_qr_code).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitUntil(() -> ((ImageView) popup.getContentView().findViewById(R.id.iv_large_qr)).getDrawable() != null);
    }

    @Test
    public void pointsHistoryListsTheSignInPoints() {
        login(1);
        MainActivity main = openMe();
        // iv_sign on the me tab does the daily sign-in; the points history read next must list
        // that entry first.
        main.findViewById(R.id.iv_sign).performClick();
        settle();
        pause();
        Activity points = open(main, R.id.layout_points_detail);
        View row = recycler(points).getChildAt(0);
        assertEquals("【每日签到】", text(row, R.id.tv_source));
        assertEquals("每日签到", text(row, R.id.tv_msg));
        // The amount of points is not fixed here, so only its leading plus sign is checked.
        assertTrue(text(row, R.id.tv_point).startsWith("+"));
    }

    @Test
    public void shareTheAppShowsTheInviteCodeAndCopiesIt() {
        login(1);
        // Marking user 2 as invited by user 1 in the store makes the invite count read 1 without a
        // second sign-up.
        server.store.find("users", "uid", "2").addProperty("inviter", 1);
        Activity share = open(openMe(), R.id.layout_me_share);
        assertTrue(share instanceof ShareActivity);
        // The label adds a click hint to the code, but line-level copying puts only the bare code
        // on the clipboard.
        assertEquals("邀请码：WN0001 (点击复制)", text(share, R.id.tv_code));
        assertEquals("已邀请人数：1", text(share, R.id.tv_num));
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qr)).getDrawable());

        share.findViewById(R.id.tv_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WN0001", clipboard.getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheCacheAndCheckForAnUpdate() {
        login(1);
        Activity settings = open(openMe(), R.id.layout_me_setting);
        assertTrue(settings instanceof SettingActivity);
        // Only the unit of the cache size is checked, since the number depends on what the run has
        // cached.
        assertTrue(text(settings, R.id.tv_cache_size).endsWith("KB"));
        assertEquals("", text(settings, R.id.tv_version_name));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_tv_logout).getVisibility());

        // The update check goes to the server, so the toast can only be read after settle().
        settings.findViewById(R.id.set_tv_update).performClick();
        settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionProtocolRatingAndTheGameHall() {
        // No login here: settings and about are opened while logged out.
        Activity settings = open(openMe(), R.id.layout_me_setting);
        Activity about = open(settings, R.id.set_tv_legal);
        assertTrue(about instanceof AboutActivity);
        assertEquals("1.0", text(about, R.id.tv_version));

        Activity protocol = open(about, R.id.tv_protocol);
        // The protocol link opens CommonActivity case 51 with its title extra, hosting an
        // X5WebViewFragment as its first fragment.
        assertEquals(51, protocol.getIntent().getIntExtra("fragment", 0));
        assertEquals("用户协议", protocol.getIntent().getStringExtra("title"));
        assertTrue(((CommonActivity) protocol).getSupportFragmentManager().getFragments().get(0) instanceof X5WebViewFragment);

        about.findViewById(R.id.tv_score).performClick();
        idle();   // lets ButterKnife take clicks again
        // Rating starts a market: URI for the app's own package, read from the next started
        // intent.
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=com.belvenix.weinan", market.getDataString());

        // A long press on the logo starts PayActivity, compared by class name of the intent's
        // component.
        about.findViewById(R.id.logo).performLongClick();
        assertEquals(PayActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myFeedbackRowOpensCaseElevenWhichShowsNothing() {
        login(1);
        CommonActivity feedback = (CommonActivity) open(openMe(), R.id.layout_me_feedback);
        // Case 11 is expected to add no fragment, so the manager's fragment list is null rather
        // than empty.
        assertEquals(11, feedback.getIntent().getIntExtra("fragment", 0));
        assertEquals("意见反馈", feedback.getIntent().getStringExtra("title"));
        assertNull(feedback.getSupportFragmentManager().getFragments());
    }

    @Test
    public void friendsChatDeleteAndSearchToAddAgain() {
        login(1);
        befriend(1, 2);
        sendChat(2, 1, "晚上一起去看秦腔吗？");
        // Case 10 is the friends list, started directly since the me tab hides its row.
        CommonActivity friends = startCommon(10);
        ListView list = list(friends, R.id.lv_base_list);
        assertEquals("渭水人家", text(list.getChildAt(0), R.id.tv_name));
        // One unread message from user 2 gives an unread count of "1" on that friend's row.
        assertEquals("1", text(list.getChildAt(0), R.id.tv_unread_count));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = next(friends);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("晚上一起去看秦腔吗？", text(list(chat, R.id.lv_chat).getChildAt(0), R.id.tv_content));
        // Opening the chat marks user 2's message read in the store, as isRead "1".
        assertEquals("1", Store.text(server.store.find("chats", "uid", "2"), "isRead"));

        // long press, then the context menu's delete item
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The context item goes to the fragment itself, since Robolectric shows no real context
        // menu; item id 0 is the delete entry.
        MyFriendFragment fragment = (MyFriendFragment) friends.getSupportFragmentManager().getFragments().get(0);
        fragment.onContextItemSelected(new RoboMenuItem(0));
        settle();
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertTrue(((BaseListAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // With only the one friendship seeded, deleting it leaves the whole friends table empty.
        assertTrue(server.store.all("friends").isEmpty());

        // The title bar's right button opens AddFriendActivity, reached here through
        // clickTitleRight.
        clickTitleRight(friends);
        settle();
        Activity add = next(friends);
        assertTrue(add instanceof AddFriendActivity);
        EditText search = add.findViewById(R.id.editTextSearch);
        search.setText("渭水");
        // The search runs on an Enter key-up, not on text change, so setting the text alone finds
        // nothing.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        View found = list(add, R.id.lv_friends).getChildAt(0);
        assertEquals("渭水人家", text(found, R.id.tv_name));
        found.findViewById(R.id.tv_add).performClick();
        settle();
        // After the request is sent the row is rebound, so the button is read again from a fresh
        // child, and the new notice for user 2 names user 1 as author.
        assertEquals("已发送", text(list(add, R.id.lv_friends).getChildAt(0), R.id.tv_add));
        JsonObject notice = server.store.find("notices", "uid", "2");
        assertEquals("1", Store.text(notice, "authorid"));
    }

    @Test
    public void acceptAFriendRequestAndTheFriendIsListed() {
        login(1);
        // Case 9 lists notices; nothing is seeded in this test, so the friend request comes from
        // the store as it stands at start.
        CommonActivity notices = startCommon(9);
        View row = list(notices, R.id.lv_base_list).getChildAt(0);
        assertEquals("渭水人家 请求添加你为好友", text(row, R.id.tv_content));
        row.findViewById(R.id.tv_agree).performClick();
        settle();
        // The row is fetched again because the list rebinds after the agree request, and the old
        // view may no longer be shown.
        row = list(notices, R.id.lv_base_list).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_agree).getVisibility());
        assertEquals("已同意", text(row, R.id.tv_status));

        // A new friends screen is started so its list is fetched after the agree, showing the new
        // friend.
        CommonActivity friends = startCommon(10);
        assertEquals("渭水人家", text(list(friends, R.id.lv_base_list).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void otherFlavorsMeTabListsMyCommentsAndTheReplies() {
        login(1);
        // Case 16 is the other flavor's me tab; layout(me) gives it a pass before its views are
        // read.
        CommonActivity me = startCommon(16);
        layout(me);
        assertEquals("演示用户", text(me, R.id.tv_username));

        Activity comments = open(me, R.id.layout_my_comments);
        View row = recycler(comments).getChildAt(0);
        assertEquals("渭南市召开2024年优化营商环境推进会", text(row, R.id.tv_title));
        assertEquals("我评论了：营商环境好了，企业才愿意来。", text(row, R.id.tv_content));

        pause();
        me.findViewById(R.id.layout_my_msg).performClick();
        // The replies screen is wrapped in a controller so the test can drive its lifecycle to
        // destroy below.
        ActivityController<CommonActivity> replies = common(shadowOf(me).getNextStartedActivity());
        assertEquals(18, replies.get().getIntent().getIntExtra("fragment", 0));
        assertEquals("管理员回复：感谢您的关注，我们会持续跟进报道。", text(recycler(replies.get()).getChildAt(0), R.id.tv_admin));
        // leaving the screen reports the unread reply as read
        replies.pause().stop().destroy();
        settle();
        // The reply sits as the first entry of comment 1's replys array; its isRead turns "1" once
        // the screen is left.
        assertEquals("1", Store.text(server.store.find("comments", "id", "1").getAsJsonArray("replys").get(0).getAsJsonObject(), "isRead"));

        pause();
        me.findViewById(R.id.layout_me_setting).performClick();
        CommonActivity settings = common(shadowOf(me).getNextStartedActivity()).get();
        // From this me tab, settings is CommonActivity case 24, and a logged-in user sees the
        // logout row.
        assertEquals(24, settings.getIntent().getIntExtra("fragment", 0));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_tv_logout).getVisibility());
    }
}
