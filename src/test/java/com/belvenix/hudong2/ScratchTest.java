/*
 * Tests the scratch card screen reached by module code 10011 and the prize list started on its
 * own. scratch() sends a down, forty moves sweeping left and right while going down, and an up, so
 * the whole card is touched. The server decides the draw before any scratching and keeps it as a
 * pending row. The test reads that row to know which name the card must show and then reveal.
 */
package com.belvenix.hudong2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.belvenix.act.MyScratchPrizeActivity;
import com.cooltechworks.views.ScratchTextView;
import com.belvenix.weinan.R;

import org.junit.Test;

public class ScratchTest extends Hudong2Case {

    /** Drags a finger back and forth across the whole view, top to bottom. */
    static void scratch(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= 40; i++) {
            // Odd steps go to the right edge, even ones to the left, while y moves down in 40ths.
            // On a 400-pixel-high view, step 10 is at x = 0, y = 100.
            float x = i % 2 == 0 ? 0 : view.getWidth();
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x, view.getHeight() * i / 40f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 41, MotionEvent.ACTION_UP, 0, view.getHeight(), 0));
    }

    @Test
    public void scratchRevealsTheServersDraw() {
        login(1);
        Activity scratch = route("10011", "刮刮卡", "");
        assertEquals("一等奖：华山景区门票两张", text(scratch, R.id.textViewFirstPresent));
        assertEquals("*今天还有3次刮奖机会", text(scratch, R.id.textViewCount));
        int draw = server.store.find("scratch_pending", "uid", "1").get("draw").getAsInt();
        String[] names = {"一等奖", "二等奖", "三等奖", "谢谢参与"};
        ScratchTextView card = find(scratch.findViewById(R.id.layout_scratch), ScratchTextView.class);
        // draw counts from 1, so draw 1 picks names[0] and draw 4 the last entry.
        assertEquals(names[draw - 1], card.getText().toString());

        scratch(card);
        settle();
        assertTrue(card.isRevealed());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertHas(texts(popup.getContentView()), names[draw - 1]);
        assertEquals(1, server.store.where("scratch_draws", "uid", "1").size());
        // Draws 1 to 3 add a win to the one already stored, giving 2; draw 4 leaves only the
        // stored one.
        assertEquals(draw <= 3 ? 2 : 1, server.store.where("scratch_wins", "uid", "1").size());
    }

    @Test
    public void myScratchPrizesFromItsOwnStart() {
        login(1);
        // The screen is started directly with type "0" as an extra instead of through routing.
        Activity prizes = show(start(MyScratchPrizeActivity.class,
                new Intent(app, MyScratchPrizeActivity.class).putExtra("type", "0")));
        String rows = texts(list(prizes));
        assertHas(rows, "三等奖");
        assertHas(rows, "渭南广电定制水杯");
    }
}
