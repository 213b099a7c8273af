/*
 * Hosts each other-version fragment in a plain `FragmentActivity` through `host`, or starts its
 * activity directly, then checks that it shows the seeded server data. `host` commits the fragment
 * at once, settles, and requires the fragment to be resumed before any test reads it.
 */
package com.belvenix.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvenix.act.CommonActivity;
import com.belvenix.act.FeedbackActivityST;
import com.belvenix.fragment.hudong.HudongFragmentShantou;
import com.belvenix.fragment.hudong.LiveShakePrizeFragment;
import com.belvenix.fragment.hudong.NativeWheelFragmentShantou;
import com.belvenix.weinan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The other versions (no route reaches them): each starts as a hosted screen and shows the server's data. */
public class OtherVersionsTest extends HudongTest {

    @Test
    public void shantouHomeShowsGroupedModules() {
        ActivityController<FragmentActivity> host = host(new HudongFragmentShantou());
        RecyclerView modules = layout(host.get()).findViewById(R.id.rv_module);
        // The grouped adapter mixes header rows with modules, so 2 headers plus 3 modules give 5
        // items, and position 0 is a header.
        assertEquals(5, modules.getAdapter().getItemCount()); // 2 个分组标题 + 3 个模块
        assertEquals("参与互动", text(modules, 0, R.id.tv_header));
        // A second list, `hudong_rv`, is expected to hold the 3 modules alone.
        assertEquals(3, ((RecyclerView) host.get().findViewById(R.id.hudong_rv)).getAdapter().getItemCount());
    }

    @Test
    public void shantouWheelAndItsPrizeList() {
        login(1);
        ActivityController<FragmentActivity> host = host(new NativeWheelFragmentShantou());
        // The switcher's current view shows the latest winner line, including its trailing
        // newline.
        TextView winners = (TextView) ((android.widget.TextSwitcher) host.get().findViewById(R.id.ts_winner)).getCurrentView();
        assertEquals("138****0001 获得 三等奖\n", winners.getText().toString());
        assertEquals(3, ((android.widget.ListView) host.get().findViewById(R.id.nslv_prize)).getAdapter().getCount());
        // The wheel host is torn down before the prize screen is started, so only one of the two
        // screens is live.
        host.pause().stop().destroy();

        // `CommonActivity` picks its content from the `fragment` extra; 5 is expected to show the
        // wheel prize list.
        CommonActivity prizes = start(CommonActivity.class, new Intent(app, CommonActivity.class).putExtra("fragment", 5));
        assertEquals("电影票两张", text(list(prizes), 0, R.id.tv_content));
    }

    @Test
    public void shantouFeedbackListsItsBoard() {
        FeedbackActivityST feedback = start(FeedbackActivityST.class);
        assertEquals("客户端直播偶尔卡顿", text(list(feedback), 0, R.id.textViewTitle));
    }

    @Test
    public void livePrizeListOfAShakeTask() {
        LiveShakePrizeFragment prizes = new LiveShakePrizeFragment();
        // The live id is set before the fragment is hosted, so it is already there when the
        // fragment starts and loads.
        prizes.setLiveId("11");
        host(prizes);
        // Reads the fragment's data rather than views: 3 prizes, the first named as seeded.
        assertEquals(3, prizes.getData().size());
        assertEquals("华山景区门票两张", prizes.getData().get(0).prize_name);
    }

    private ActivityController<FragmentActivity> host(Fragment fragment) {
        // `setup` takes the host activity through create, start and resume before the fragment is
        // added.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // `commitNow` attaches the fragment at once, so `isResumed` can be asserted right after
        // settling.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertTrue(fragment.isResumed());
        return host;
    }
}
