/*
 * Checks the lucky wheel's prize and winner lists, a forced draw and its stored result, refusal
 * once the daily draws are used up, and the rules and my-prizes screens. Draw tiers are forced by
 * editing `wheel_tiers` probabilities before the start button is clicked, and the result is read
 * from the popup after time is advanced past the spin. `itemText` reads `ListView` rows by asking
 * the adapter for a fresh row view.
 */
package com.belvenix.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.CommonActivity;
import com.belvenix.act.NativeWheelActivity;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.ImagePopup;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The lucky wheel, its rules and my wheel prizes. */
public class WheelTest extends HudongTest {

    @Test
    public void wheelDrawsATierAndStoresIt() {
        login(1);
        Activity wheel = openModule(openHudongTab(), "大转盘");
        assertTrue(wheel instanceof NativeWheelActivity);
        layout(wheel);
        // The prize and winner lists are read through their adapters, so the checks do not depend
        // on which rows are laid out.
        assertEquals("一等奖智能手环", itemText(wheel, R.id.nslv_prize, 0, R.id.tv_name_content));
        assertEquals("数量：5", itemText(wheel, R.id.nslv_prize, 1, R.id.tv_prize_count));
        assertEquals("138****0002 获得 定制保温杯", itemText(wheel, R.id.nslv_winner, 0, R.id.tv_winner));

        // Tier 1 gets probability 0 and tier 2 gets 100, so the draw lands on tier 2.
        server.store.find("wheel_tiers", "draw", "1").addProperty("probability", 0);
        server.store.find("wheel_tiers", "draw", "2").addProperty("probability", 100);
        wheel.findViewById(R.id.buttonStart).performClick();
        settle();
        // Advancing 6000 ms runs past the spin before the result popup is read.
        advance(6000); // 转盘转 5 秒
        TextView result = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textViewTips);
        assertEquals("恭喜您！\n抽中二等奖！", result.getText().toString());
        JsonObject draw = server.store.find("wheel_draws", "uid", "1");
        assertEquals(2, draw.get("draw").getAsInt());
        // Tier 2's stored `num` is expected to drop to 4 after this one draw.
        assertEquals(4, server.store.find("wheel_tiers", "draw", "2").get("num").getAsInt());
    }

    @Test
    public void drawWithNoChancesLeftIsRefused() {
        login(1);
        for (int i = 0; i < 3; i++) {
            // Three draws stamped with the current time in seconds count as today's, using up the
            // daily chances before the wheel opens.
            JsonObject used = new JsonObject();
            used.addProperty("uid", 1);
            used.addProperty("draw", 4);
            used.addProperty("dateline", System.currentTimeMillis() / 1000);
            server.store.add("wheel_draws", used);
        }
        Activity wheel = openModule(openHudongTab(), "大转盘");
        // The refusal toast already appears when the wheel opens.
        assertEquals("今天的抽奖次数已用完，明天再来吧！", toast());
        wheel.findViewById(R.id.buttonStart).performClick();
        settle();
        // Clicking start again must add no draw record; the count stays at the three seeded ones.
        assertEquals(3, server.store.where("wheel_draws", "uid", "1").size());
        assertEquals("今天的抽奖次数已用完，明天再来吧！", toast());
    }

    @Test
    public void rulesAndMyWheelPrizes() {
        login(1);
        // A won tier-1 draw with a redemption code, so the my-prizes list has a row to show.
        JsonObject win = new JsonObject();
        win.addProperty("uid", 1);
        win.addProperty("mobile", "13800000001");
        win.addProperty("draw", 1);
        win.addProperty("sn", "ZP8F3K2M9Q1A");
        win.addProperty("dateline", 1707000000L);
        server.store.add("wheel_draws", win);
        Activity wheel = openModule(openHudongTab(), "大转盘");

        wheel.findViewById(R.id.tv_rule).performClick();
        Activity rules = next(wheel);
        // The rules screen is a `CommonActivity` chosen by the `fragment` extra 13.
        assertEquals(13, rules.getIntent().getIntExtra("fragment", 0));
        assertTrue(((TextView) rules.findViewById(R.id.tv_rule)).getText().toString().startsWith("1. 每位用户每天可抽奖3次"));

        clickTitleRight(wheel);
        Activity prizes = next(wheel);
        assertTrue(prizes instanceof CommonActivity);
        RecyclerView list = list(prizes);
        assertEquals("智能手环", text(list, 0, R.id.tv_name));
        assertEquals("兑换码：ZP8F3K2M9Q1A", text(list, 0, R.id.tv_sn));
        // Clicking the prize image opens an `ImagePopup`.
        row(list, 0).findViewById(R.id.iv_prize_img).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof ImagePopup);
    }

    /**
     * Builds row `position` with no view to reuse, so rows that are not laid out can still be
     * read.
     */
    private String itemText(Activity screen, int listId, int position, int id) {
        ListView list = screen.findViewById(listId);
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
