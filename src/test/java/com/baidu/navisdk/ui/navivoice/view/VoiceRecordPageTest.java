/*
 * Drives the recordings tab of the "me" page inside a Robolectric FragmentActivity, against the
 * environment that VoiceTestSupport starts in setUp and stops in tearDown. open() has to run
 * before record(), row() or any read of list, since it is what assigns list. record() reads the
 * adapter's first item, row() forces a layout so that item has a view holder, and tap() clicks a
 * button by its text in the newest dialog. Each test signs in or stays signed out, opens the page,
 * waits for the adapter to fill, then acts on the first row and checks its audition or publish
 * state.
 */
package com.baidu.navisdk.ui.navivoice.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.VoiceManager;
import com.baidu.navisdk.ui.navivoice.VoiceTestSupport;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceStatusAdapter;
import com.baidu.navisdk.ui.navivoice.model.RecordStore;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The user's recordings on the "me" page: listed when signed in, auditioned through MediaPlayerView, published. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordPageTest {
    /**
     * Shared support object; its server field is read at the end of the publish test to check the
     * record on the server side.
     */
    private final VoiceTestSupport t = new VoiceTestSupport();
    private FragmentActivity activity;
    /**
     * Assigned only by open(), so record() and row() throw until open() has run.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        t.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Signing out and clearing the preset records lets the next test start signed out with no
        // groups, whatever this one set.
        ComAPIManager.getComAPIManager().getAccountApi().logout();
        RecordStore.setRecords(null);
        t.stop();
    }

    /** Opens the "me" page; its first tab is the recordings page. */
    private VoiceBaseFragment open() {
        // The "me" fragment gets a fresh VoiceManager, and commitNow() attaches it synchronously
        // so its view exists before the looper is drained.
        VoiceBaseFragment me = VoiceBaseFragment.builder().withVoiceAction(new VoiceManager()).build(VoiceMeFragment.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Draining the main looper lets the child fragments attach; the child at index 0 is taken
        // as the recordings page.
        shadowOf(Looper.getMainLooper()).idle();
        VoiceBaseFragment page = (VoiceBaseFragment) me.getChildFragmentManager().getFragments().get(0);
        list = page.getView().findViewById(R.id.voice_me_record_recycleView);
        return page;
    }

    private VoiceItemDataBean record() {
        return ((VoiceStatusAdapter) list.getAdapter()).getDataList().get(0);
    }

    private View row() {
        // RecyclerView makes view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition(0) returns null; 1080 by 1920 leaves room for the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Buttons are looked for only among the direct children of the first child of the dialog's
        // content; buttons nested deeper are not found.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && text.contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Job 3: a signed-in user's recording is listed and auditioned (clip downloaded, played to its end). */
    @Test
    public void recordingIsListedAndAuditioned() throws Exception {
        ComAPIManager.getComAPIManager().getAccountApi().login("u1", "tester");
        open();
        // The list fills from the server asynchronously, so the test waits for exactly one item
        // before reading it.
        VoiceTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我的声音", record().getName());
        String url = record().getAudition().getPlayUrl();
        // The download target is derived from the listening directory and the play URL, so the
        // shadow player can be told that this exact path holds a 1000 ms clip with no preparation
        // delay.
        File clip = VoiceFileUtils.getTargetFile(VoiceFileUtils.getListeningDir().getAbsolutePath(), url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        row().findViewById(R.id.nsdk_voice_item_cover).performClick();
        // Reaching status 2 is the point at which the clip is expected on disk at 4096 bytes.
        VoiceTestSupport.waitFor(() -> record().getAuditionStatus() == 2);
        assertEquals(4096, clip.length());
        // Advancing the clock 2 s, past the 1000 ms duration registered above, lets the shadow
        // player reach the end of the clip.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("the clip played to its end", 0, record().getAuditionStatus());
    }

    @Test
    public void signedOutShowsTheSignInView() throws Exception {
        VoiceBaseFragment page = open();
        // Drains anything posted after open() before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.nsdk_voice_record_no_sign_in_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void publishingPutsTheRecordingInTheChosenGroup() throws Exception {
        ComAPIManager.getComAPIManager().getAccountApi().login("u1", "tester");
        // Presets two groups so the publish dialog has a choice; the test picks the second, "搞笑".
        RecordStore.setRecords(VoiceRecordBean.parseList("[{\"name\":\"人气\",\"editable\":0},{\"name\":\"搞笑\"}]"));
        open();
        VoiceTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Clicking the row brings up a dialog with "发布", and tapping that brings up a second
        // dialog listing the groups.
        row().performClick();
        tap("发布");
        tap("搞笑");
        VoiceTestSupport.waitFor(() -> record().isPublished() == 1);
        // The server copy under "4-300001" is checked as well, so the publish has to reach the
        // backend and not only the adapter.
        assertEquals(1, t.server.getRecord("4-300001").published);
    }
}
