/*
 * Runs the three shake features, shake-for-points, shake-for-prizes and live shake, by registering
 * an accelerometer, sending two strong readings through Robolectric's sensor manager and advancing
 * time past the animation and the request delay. Results are read from the latest toast and from
 * `server.store`. The accelerometer must be added before the shake screen opens so the detector
 * can register. Probabilities in the store are raised to 100 before a shake so that the prize
 * drawn is known.
 */
package com.belvenix.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.MainActivity;
import com.belvenix.act.MyLiveShakePrizeActivity;
import com.belvenix.act.ShakeCommonActivity;
import com.belvenix.fragment.hudong.LivePrizeFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensorManager;

/** The three shakes, driven by accelerometer readings through Robolectric's sensor manager. */
public class ShakeTest extends HudongTest {

    @Test
    public void shakeForPointsAddsCredits() throws Exception {
        // The sensor is added before any screen opens, since the detector registers with the
        // sensor manager when the shake page starts.
        ShadowSensorManager sensors = accelerometer();
        login(1);
        // The balance before shaking is kept so the stored increase can be compared with the
        // amount in the toast.
        int credits = server.store.find("users", "uid", "1").get("credits").getAsInt();
        MainActivity main = openHudongTab();
        Activity shakePage = openModule(main, "摇积分");
        assertTrue(shakePage instanceof ShakeCommonActivity);
        Thread.sleep(2000); // 页面打开后 2 秒内的摇动不算
        shake(sensors);
        advance(2000); // 摇动后 2 秒播放动画，再 2 秒发出请求
        advance(2000);
        settle();
        // The first credit record of uid 1 is taken as the shake's record, so the seeded store
        // must hold none for uid 1.
        JsonObject record = server.store.where("credit_records", "uid", "1").get(0);
        assertEquals("摇一摇", record.get("title").getAsString());
        int add = record.get("credits").getAsInt();
        // The points amount is random, so the expected toast is built from the stored amount; 0
        // gets its own wording, and 5, for example, gives "恭喜！摇得5点积分，继续加油！".
        assertEquals(add == 0 ? "哎呀！摇得0点积分，再接再厉！" : "恭喜！摇得" + add + "点积分，继续加油！", toast());
        assertEquals(credits + add, server.store.find("users", "uid", "1").get("credits").getAsInt());
    }

    @Test
    public void shakeWhileOfflineAsksForNetwork() throws Exception {
        ShadowSensorManager sensors = accelerometer();
        login(1);
        MainActivity main = openHudongTab();
        openModule(main, "摇积分");
        // The network is cut after the page has opened, so only the shake's request meets the
        // missing connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Thread.sleep(2000);
        shake(sensors);
        advance(2000); // 摇动后 2 秒播放动画，再 2 秒发出请求
        advance(2000);
        settle();
        assertEquals("网络不可用，请检查网络设置", toast());
        // Offline, no credit record may be written for uid 1.
        assertTrue(server.store.where("credit_records", "uid", "1").isEmpty());
    }

    @Test
    public void shakeForPrizesThenMyPrizes() throws Exception {
        ShadowSensorManager sensors = accelerometer();
        login(1);
        MainActivity main = openHudongTab();
        // Shake-for-prizes is opened by its code 10001 through `routeByCode`, not from the module
        // grid.
        ActivityLauncher.routeByCode(main, "摇大奖", "", "", "10001");
        Activity shakePage = next(main);
        ListView tasks = shakePage.findViewById(R.id.listViewShake);
        assertEquals(2, tasks.getAdapter().getCount());
        // Probability "100" for prize 1 makes that prize the expected draw; it is set after the
        // task list has loaded and before the shake.
        server.store.find("shake_prizes", "id", "1").addProperty("probability", "100");
        shake(sensors);
        advance(2000); // 摇动后 2 秒播放动画，再 2 秒发出请求
        advance(2000);
        settle();
        assertEquals("恭喜您摇中一等奖：华山景区门票两张！", toast());
        // Prize 1's stored `num` is expected to be 1 after the draw.
        assertEquals(1, server.store.find("shake_prizes", "id", "1").get("num").getAsInt());

        clickTitleRight(shakePage);
        Activity prizes = next(shakePage);
        assertTrue(prizes instanceof MyLiveShakePrizeActivity);
        // The second expected row comes from the seeded prize history.
        assertPrizeRows(prizes, "华山景区门票两张", "电影票一张");
    }

    @Test
    public void liveShakeDrawsWithTheTaskCipher() throws Exception {
        ShadowSensorManager sensors = accelerometer();
        login(1);
        MainActivity main = openHudongTab();
        ActivityLauncher.routeByCode(main, "直播摇一摇", "", "", "10002");
        Activity shakePage = next(main);
        TextView tips = shakePage.findViewById(R.id.textViewTips);
        // The tips line names the live show and the 3 draws left; one shake is expected to drop it
        // to 2.
        assertEquals("《渭南新闻联播》直播摇一摇\n剩余次数：3", tips.getText().toString());
        // Prize 4 is the live task's prize; probability 100 makes it the expected draw.
        server.store.find("shake_prizes", "id", "4").addProperty("probability", "100");
        shake(sensors);
        advance(2000); // 摇动后 2 秒播放动画，再 2 秒发出请求
        advance(2000);
        settle();
        assertEquals("恭喜您摇中一等奖：台历一本！", toast());
        assertEquals("《渭南新闻联播》直播摇一摇\n剩余次数：2", tips.getText().toString());

        clickTitleRight(shakePage);
        assertPrizeRows(next(shakePage), "台历一本");
    }

    /**
     * The prize list is the first child of the fragment's `list_content` container; each name is
     * checked at its position, and the data size must equal the name count, so no extra prizes are
     * held.
     */
    private void assertPrizeRows(Activity prizes, String... names) {
        LivePrizeFragment fragment = (LivePrizeFragment) ((FragmentActivity) prizes)
                .getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) ((ViewGroup) fragment.getView().findViewById(R.id.list_content)).getChildAt(0);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, R.id.textViewPresentName));
        }
        assertEquals(names.length, fragment.getData().size());
    }
}
