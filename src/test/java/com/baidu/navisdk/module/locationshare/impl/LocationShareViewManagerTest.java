/*
 * Tests how LocationShareViewManager tracks its current page id as a string, moved by
 * switchContentView(from, to), by taps on its content and by dismissing its member view.
 */
package com.baidu.navisdk.module.locationshare.impl;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.RGProNaviView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationShareViewManagerTest {

    @Test
    public void pagesMoveBySwitchAndByTap() {
        LocationShareViewManager pages = new LocationShareViewManager();
        View tap = new View(RuntimeEnvironment.getApplication());
        pages.switchContentView("-1", "1");
        // Switching to the page already shown keeps it at "1".
        pages.switchContentView("1", "1");
        assertEquals("1", pages.getCurrentPage());
        // Outside navigation each tap is expected to go one page back: 1 to 0, 3 to 2, and later 4
        // to 3.
        pages.onContentClick(tap);
        assertEquals("0", pages.getCurrentPage());
        pages.switchContentView("0", "3");
        pages.onContentClick(tap);
        assertEquals("2", pages.getCurrentPage());
        pages.switchContentView("2", "4");
        pages.onContentClick(tap);
        assertEquals("3", pages.getCurrentPage());
        // During navigation a tap is expected to leave the page at "3".
        RGProNaviView.getInstance().setNaviState(true, true);
        pages.onContentClick(tap);
        RGProNaviView.getInstance().exitNavi();
        assertEquals("3", pages.getCurrentPage());
        // Dismissing the member view is expected to return to page "0".
        pages.onDismissPage(pages.getMemberView());
        assertEquals("0", pages.getCurrentPage());
        // Page ids are not checked against a range; "9" is taken as given.
        pages.switchContentView("0", "9");
        assertEquals("9", pages.getCurrentPage());
    }
}
