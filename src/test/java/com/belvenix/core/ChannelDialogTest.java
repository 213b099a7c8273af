/*
 * Checks the channel editor dialog. Default channels from a cached category reply fill the user
 * grid and the rest fill the other grid. Taps move channels between the grids, the required first
 * channel and at least four channels stay, and the order persists into the next dialog. The
 * helpers open the dialog on one CommonActivity, read cell texts, tap cells with the move
 * animation run out, and long-press to enter edit mode.
 */
package com.belvenix.core;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;

import com.belvenix.act.CommonActivity;
import com.belvenix.api2.NewsCategoryApi;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.ChannelDialog;
import com.belvenix.widget.gridview.DragGrid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Editing the news channels in ChannelDialog with UserChannelAdapter and OtherChannelAdapter. */
public class ChannelDialogTest extends CoreTest {
    /**
     * Created on the first open() of a test, so a reopened dialog uses the same activity and the
     * same cached channels.
     */
    private CommonActivity host;

    /** The dialog as NewsFragment opens it, on the channels the last category load cached. */
    private ChannelDialog open() {
        if (host == null) {
            host = start(CommonActivity.class);
            // Channels 1 to 5 are default and fill the user grid, 6 and 7 go to the other grid,
            // and channel 1 is marked required.
            NewsCategoryApi.saveCache(app, "{\"status\":\"ok\",\"data\":["
                    + "{\"catid\":\"1\",\"catname\":\"推荐\",\"isrequired\":1,\"isdefault\":1},"
                    + "{\"catid\":\"2\",\"catname\":\"要闻\",\"isdefault\":1},"
                    + "{\"catid\":\"3\",\"catname\":\"渭南\",\"isdefault\":1},"
                    + "{\"catid\":\"4\",\"catname\":\"视频\",\"isdefault\":1},"
                    + "{\"catid\":\"5\",\"catname\":\"体育\",\"isdefault\":1},"
                    + "{\"catid\":\"6\",\"catname\":\"娱乐\",\"isdefault\":0},"
                    + "{\"catid\":\"7\",\"catname\":\"科技\",\"isdefault\":0}]}");
        }
        // A new dialog on every call, so reopening after dismiss shows only what the earlier edit
        // stored.
        ChannelDialog dialog = new ChannelDialog(host);
        dialog.show();
        idle();  // the cached channels arrive
        // Laid out so both grids have child views to read and click.
        layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    private static List<String> shown(ChannelDialog dialog, int gridId) {
        GridView grid = (GridView) dialog.findViewById(gridId);
        // Laid out again before reading because a move changes the grids' children; only laid-out
        // children are read, so a grid is listed whole only if it fits.
        layout(dialog.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.tv));
        }
        return names;
    }

    /** A tap on a cell; the move's animation then runs to its end. */
    private void tap(ChannelDialog dialog, int gridId, int position) {
        GridView grid = (GridView) dialog.findViewById(gridId);
        // The clicked child, its position and an id equal to the position are passed as one item
        // click.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // After 50 ms the grids are laid out so the moved cell's target exists; 400 ms more lets
        // the move finish.
        advance(50);
        layout(dialog.getWindow().getDecorView());
        advance(400);
    }

    private static void editMode(ChannelDialog dialog) {
        DragGrid grid = (DragGrid) dialog.findViewById(R.id.userGridView);
        // A long press on the second user cell, not the required first, puts the user grid into
        // edit mode, where taps remove channels.
        grid.onItemLongClick(grid, grid.getChildAt(1), 1, 1);
    }

    @Test
    public void channelsMoveBetweenTheListsAndAreKept() {
        ChannelDialog dialog = open();
        assertEquals(Arrays.asList("推荐", "要闻", "渭南", "视频", "体育"), shown(dialog, R.id.userGridView));
        assertEquals(Arrays.asList("娱乐", "科技"), shown(dialog, R.id.otherGridView));

        // Without edit mode, tapping 娱乐 below appends it to the user grid. In edit mode, tapping
        // position 1 (要闻) sends it to the end of the lower grid, and tapping position 0 changes
        // nothing.
        tap(dialog, R.id.otherGridView, 0);
        editMode(dialog);
        tap(dialog, R.id.userGridView, 1);
        tap(dialog, R.id.userGridView, 0);  // the first (required) channel stays
        assertEquals(Arrays.asList("推荐", "渭南", "视频", "体育", "娱乐"), shown(dialog, R.id.userGridView));
        assertEquals(Arrays.asList("科技", "要闻"), shown(dialog, R.id.otherGridView));

        dialog.dismiss();
        idle();
        ChannelDialog again = open();
        assertEquals(Arrays.asList("推荐", "渭南", "视频", "体育", "娱乐"), shown(again, R.id.userGridView));
    }

    @Test
    public void fourChannelsAreTheLeastToKeep() {
        ChannelDialog dialog = open();
        editMode(dialog);
        // Removing position 4 (体育) leaves four channels; the next removal at position 3 is refused
        // with the keep-four toast.
        tap(dialog, R.id.userGridView, 4);
        tap(dialog, R.id.userGridView, 3);
        assertEquals("至少保留4个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("推荐", "要闻", "渭南", "视频"), shown(dialog, R.id.userGridView));
        assertEquals(Arrays.asList("娱乐", "科技", "体育"), shown(dialog, R.id.otherGridView));
    }

    @Test
    public void aSecondTapDuringAMoveIsIgnoredAndTheMoveLeavesNoLayer() {
        ChannelDialog dialog = open();
        ViewGroup decor = (ViewGroup) dialog.getWindow().getDecorView();
        // The decor's child count is noted so the end can show that the layer used for the move
        // was removed.
        int layers = decor.getChildCount();
        GridView other = (GridView) dialog.findViewById(R.id.otherGridView);
        other.performItemClick(other.getChildAt(0), 0, 0);
        // The second click comes before any time passes and must be ignored: only 娱乐 moves up, and
        // 科技 stays below.
        other.performItemClick(other.getChildAt(1), 1, 1);
        advance(50);
        layout(decor);
        advance(400);
        assertEquals(Arrays.asList("推荐", "要闻", "渭南", "视频", "体育", "娱乐"), shown(dialog, R.id.userGridView));
        assertEquals(Arrays.asList("科技"), shown(dialog, R.id.otherGridView));
        assertEquals(layers, decor.getChildCount());
    }
}
