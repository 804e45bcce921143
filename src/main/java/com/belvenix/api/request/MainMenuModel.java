/*
 * Builds the main menu items from three parallel resource arrays and runs a one-time update check.
 * The titles array sets the item count, and both icon arrays are read at the same index, giving 0
 * where an entry has no resource. The first item starts selected. updateChecked is static, so the
 * check runs at most once per process across all instances.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

import com.belvenix.android.R;
import com.belvenix.api.UpdateChecker;
import com.belvenix.entity.MainMenuItem;
import com.belvenix.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainMenuModel {

    private static boolean updateChecked = false;

    public List<MainMenuItem> loadMainMenuItems(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.main_menu_titles);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.main_menu_icon_n);
        TypedArray iconSelectors = context.getResources().obtainTypedArray(R.array.main_menu_icon_s);
        List<MainMenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MainMenuItem item = new MainMenuItem();
            item.title = titles[i];
            item.icon = icons.getResourceId(i, 0);
            item.iconSelected = iconSelectors.getResourceId(i, 0);
            items.add(item);
        }
        // Requires at least one title; with none, get(0) throws.
        items.get(0).selected = true;
        // Both TypedArrays are recycled only after every resource id has been read, because a
        // recycled array must not be accessed again.
        icons.recycle();
        iconSelectors.recycle();
        return items;
    }

    private boolean initialized = false;

    public void checkUpdate(Activity context) {
        if (!updateChecked) {
            Logger.logInfoWithTag("MainModel", "checkUpdate");
            UpdateChecker checker = new UpdateChecker(context);
            checker.cancel();
            checker.checkUpdate();
            // The flag is set once the check has been started, so later calls from any
            // MainMenuModel skip it whatever the check's outcome.
            updateChecked = true;
        }
    }
}
