/*
 * Drives the app's start through the shared AppHost helper under Robolectric and checks what the
 * home screen shows. One test reaches the home activity, checks the five-entry menu grid, which
 * fragment is visible before and after a tap, and that a first back press only shows a toast. The
 * other denies the splash's permission request and checks the dialog the home activity then shows.
 */
package com.belvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.belvenix.act.MainActivity;
import com.belvenix.android.R;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.news.NewsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The start: launcher, splash, home screen with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own rule from
     * AppHost.serverRule().
     */
    @Rule
    public final TestRule server = AppHost.serverRule();

    /** The launch ad can be skipped; home shows the five tabs, news first, and a tap switches tab. */
    @Test
    public void launcherSplashSkipHome() throws Exception {
        FragmentActivity main = AppHost.home();
        assertTrue(main instanceof MainActivity);

        // The titles come from the resource array, so each one must appear among the home screen's
        // visible texts and the grid must hold exactly five entries.
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        List<String> titles = Arrays.asList(main.getResources().getStringArray(R.array.main_menu_titles));
        assertEquals(5, menu.getCount());
        for (String title : titles) {
            assertTrue(title, AppHost.visibleTexts(main).contains(title));
        }
        // The checks rely on index 0 being the news fragment and index 1 the media fragment, so
        // the order in which the tabs are added matters.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof NewsFragment);
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(1).isHidden());

        // Clicking child 1 at position 1 picks the second tab; idling afterwards lets the switch
        // take effect before the visibility checks.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        AppHost.idle();
        assertTrue(tabs.get(1) instanceof MediaFragment);
        assertFalse(tabs.get(1).isHidden());
        assertTrue(tabs.get(0).isHidden());

        // the first back press only warns
        main.onBackPressed();
        // The toast is compared with the string resource, and isFinishing staying false shows that
        // one press does not close the screen.
        assertEquals(main.getString(R.string.double_click_to_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /** Without the storage permission the home screen asks for it in a dialog that can't be dismissed. */
    @Test
    public void deniedPermissionLeadsToMainDialog() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerPermissions(splash, false);
        Activity main = AppHost.next();
        assertTrue(main instanceof MainActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("请在权限管理中开启存储权限以保证应用能正常运行"));
        // The shadow reports the flag set by setCancelable, so false means back or an outside
        // touch cannot dismiss the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
