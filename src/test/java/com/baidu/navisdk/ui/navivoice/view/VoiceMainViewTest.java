/*
 * Builds VoiceMainView on a real activity while the pack server runs, and waits for its loading
 * view to reach state 2 before it reads the banner and the group tabs. Only then does it check
 * that the server's data has filled them. RecordStore is static, so tearDown clears it. stop() is
 * called with no pack ids, so it removes none but still resets the cloud default and stops the
 * server.
 */
package com.baidu.navisdk.ui.navivoice.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.VoiceManager;
import com.baidu.navisdk.ui.navivoice.VoiceTestSupport;
import com.baidu.navisdk.ui.navivoice.model.RecordStore;
import com.baidu.navisdk.ui.widget.BNLoadingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice main page: banner and user groups from the server, shown once both have come. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMainViewTest {
    private final VoiceTestSupport t = new VoiceTestSupport();

    @After
    public void tearDown() {
        RecordStore.setRecords(null);
        t.stop();
    }

    @Test
    public void mainPageShowsBannerAndOneTabPerGroup() throws Exception {
        t.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        VoiceMainView main = new VoiceMainView(activity, container, new VoiceManager());
        View root = main.getView();
        BNLoadingView loading = root.findViewById(R.id.voice_main_loading);
        // State 2 of the loading view is the signal that the page has received data from the
        // server.
        VoiceTestSupport.waitFor(() -> loading.getState() == 2);

        assertEquals(1, ((ViewPager) root.findViewById(R.id.voice_main_banner)).getAdapter().getCount());
        ViewPager tabs = root.findViewById(R.id.voice_user_viewpager);
        // The tab count is awaited separately instead of being asserted at once. Two groups give
        // two tabs, titled in server order; one record is stored, and the record layout shows.
        VoiceTestSupport.waitFor(() -> tabs.getAdapter().getCount() == 2);
        assertEquals("人气", tabs.getAdapter().getPageTitle(0).toString());
        assertEquals("搞笑", tabs.getAdapter().getPageTitle(1).toString());
        assertEquals(1, RecordStore.getRecords().size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.voice_user_me_record_layout).getVisibility());
    }
}
