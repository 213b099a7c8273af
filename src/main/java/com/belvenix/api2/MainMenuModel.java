/*
 * Builds the main menu items from three parallel resource arrays and starts an app update check.
 * Titles, normal icons and selected icons are matched by index, so the arrays must stay in step.
 * An icon index that is missing yields resource id 0. The first item is marked selected.
 */
package com.belvenix.api2;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;

import com.belvenix.api.UpdateChecker;
import com.belvenix.contract.MainMenuView;
import com.belvenix.entity.MainMenuItem;
import com.belvenix.util.DebugLog;
import com.belvenix.weinan.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuModel {
    /**
     * Items accumulate across calls: calling loadMenuItems a second time appends another full set
     * to the same list.
     */
    private List<MainMenuItem> menuItems = new ArrayList<>();
    private boolean loaded = false;

    public List<MainMenuItem> loadMenuItems(Context context, MainMenuView view) {
        String[] titles = context.getResources().getStringArray(R.array.main_menu_titles);
        TypedArray iconsn = context.getResources().obtainTypedArray(R.array.main_menu_icon_n);
        TypedArray iconss = context.getResources().obtainTypedArray(R.array.main_menu_icon_s);
        for (int i = 0; i < titles.length; i++) {
            MainMenuItem item = new MainMenuItem();
            item.title = titles[i];
            item.rawTitle = titles[i];
            item.icon = iconsn.getResourceId(i, 0);
            item.iconSelected = iconss.getResourceId(i, 0);
            menuItems.add(item);
        }
        // Requires at least one title, because get(0) on an empty list throws.
        menuItems.get(0).selected = true;
        // The TypedArrays are recycled once their ids are read, as TypedArray requires; neither
        // may be used after this.
        iconsn.recycle();
        iconss.recycle();
        return menuItems;
    }

    //版本更新检查
    public void checkUpdate(Activity activity) {
        DebugLog.logInfoTagged("MainModel", "checkUpdate");
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        UpdateChecker updateChecker = new UpdateChecker((FragmentActivity) activity);
        updateChecker.dismiss();
        updateChecker.checkUpdate();
    }
}
