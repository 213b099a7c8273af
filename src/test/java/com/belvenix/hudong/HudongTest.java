package com.belvenix.hudong;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.belvenix.AppTest;
import com.belvenix.act.MainActivity;
import com.belvenix.fragment.hudong.HudongFragment;
import com.belvenix.weinan.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the interaction tab's tests: the tab, its module grid, list rows, toasts. */
abstract class HudongTest extends AppTest {

    /** MainActivity with the interaction tab (menu position 2) shown. */
    MainActivity openHudongTab() {
        MainActivity main = start(MainActivity.class);
        GridView menu = layout(main).findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        settle();
        return main;
    }

    HudongFragment hudong(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HudongFragment) {
                return (HudongFragment) f;
            }
        }
        throw new AssertionError("no HudongFragment");
    }

    /** Clicks the home's module whose server row has this title, and returns the screen it opened. */
    Activity openModule(MainActivity main, String title) {
        RecyclerView modules = layout(main).findViewById(R.id.rv_module);
        int position = -1;
        for (int i = 0; i < server.store.all("hudong_modulars").size(); i++) {
            if (title.equals(server.store.all("hudong_modulars").get(i).get("title").getAsString())) {
                position = i;
            }
        }
        row(modules, position).performClick();
        return next(main);
    }

    /** The view of the list row at this adapter position (the list laid out first). */
    View row(RecyclerView list, int position) {
        layout((Activity) list.getContext());
        relayout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** The phone has an accelerometer, so ShakeDetector registers with the sensor manager. */
    ShadowSensorManager accelerometer() {
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        return sensors;
    }

    /** Two strong accelerometer readings 100 ms apart: one shake for ShakeDetector. */
    void shake(ShadowSensorManager sensors) throws InterruptedException {
        for (float x : new float[]{0f, 200f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{x, 0f, 0f}).build());
            Thread.sleep(100);
        }
    }

    /** The list of the screen's first fragment (a BaseRecyclerViewFragment), laid out. */
    RecyclerView list(Activity screen) {
        Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        layout(screen);
        return ReflectionHelpers.getField(fragment, "mRecyclerView");
    }

    /** The text of a view in the list row at this adapter position. */
    String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
