package com.belvenix.media;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvenix.AppTest;
import com.belvenix.act.LivePlayerActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.fragment.media.LiveFragment;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.media.VodFragment;
import com.belvenix.weinan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
/** Steps of the media area's tests: the media tab from the start, layout passes, fragments by type. */
abstract class MediaBase extends AppTest {

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** The fragment of the type in the manager, or in the child manager of one of its fragments. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f == null ? null : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets requests settle with layout passes in between, so pages and lists bind what arrived. */
    void show(Activity activity) {
        for (int i = 0; i < 3; i++) {
            settle();
            layout(activity);
        }
    }

    /** Clicks the media item of the bottom menu; returns the page of the given type once shown. */
    <T extends Fragment> T openTab(MainActivity main, Class<T> page) {
        GridView menu = main.findViewById(R.id.gv_menu);
        layout(main);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        show(main);
        return fragment(main, page);
    }

    /** The live list of the media tab, opened from the start. */
    View liveList() {
        return openTab(start(MainActivity.class), LiveFragment.class).getView();
    }

    /** Clicks the item at position of a list inside root and returns the activity it started. */
    Activity clickItem(Activity from, View root, int listId, int position) {
        row(root, listId, position).performClick();
        Activity next = next(from);
        show(next);
        return next;
    }

    /** The view of a RecyclerView's row at position (after a layout pass). */
    static View row(View root, int listId, int position) {
        RecyclerView list = listId == View.NO_ID ? find(root, RecyclerView.class) : (RecyclerView) root.findViewById(listId);
        return list.getChildAt(position);
    }

    /** The views of the given type inside root, depth first. */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Clicks the view with the given id in from and returns the activity it started, shown. */
    Activity click(Activity from, int id) {
        from.findViewById(id).performClick();
        Activity next = next(from);
        show(next);
        return next;
    }

    /** From the start: the media tab, then the VOD title of its pager; the VOD page once shown. */
    VodFragment vodPage() {
        MainActivity main = start(MainActivity.class);
        MediaFragment media = openTab(main, MediaFragment.class);
        CommonNavigator titles = (CommonNavigator) ((MagicIndicator) media.getView().findViewById(R.id.media_magic_indicator)).getNavigator();
        ((View) titles.getPagerTitleView(1)).performClick();
        show(main);
        return fragment(main, VodFragment.class);
    }

    /** From the start: the VOD page, then the category at the given position (section titles count). */
    VodListActivity vodList(int position) {
        View vod = vodPage().getView();
        return (VodListActivity) clickItem((Activity) vod.getContext(), vod, View.NO_ID, position);
    }

    /** From the start: the media tab, then the TV channel at the given position of the live list. */
    LivePlayerActivity openLivePlayer(int position) {
        View live = liveList();
        return (LivePlayerActivity) clickItem((Activity) live.getContext(), live, R.id.rv_live_tv, position);
    }
}
