/*
 * Opens single voice pages, downloads, square and settings, through VoiceBaseFragment.builder on a
 * fresh FragmentActivity, with the manager as their voice action. Each test then drives a page by
 * tapping rows and dialog buttons. row() lays a list out before it fetches a holder, and dialogs
 * are taken from Robolectric's latest dialog. The pack server started by VoiceTestSupport supplies
 * the square's list and the pack files.
 */
package com.baidu.navisdk.ui.navivoice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.ui.navivoice.VoiceManager;
import com.baidu.navisdk.ui.navivoice.VoiceTestSupport;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.widget.BNMessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The voice pages open on a host activity, show their presenters' data and act on taps. */
@RunWith(RobolectricTestRunner.class)
public class VoicePagesTest {
    private final VoiceTestSupport t = new VoiceTestSupport();
    private VoiceManager manager;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        t.start();
        manager = new VoiceManager();
        manager.setTTSFuncListener(t);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        t.stop("2-100001", "2-100002");
    }

    /**
     * commitNow creates the fragment's view at once, and idling the looper runs queued work, so
     * getView and its lists are ready when this returns.
     */
    private VoiceBaseFragment open(Class<? extends VoiceBaseFragment> page) {
        VoiceBaseFragment fragment = VoiceBaseFragment.builder().withVoiceAction(manager).build(page);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * measure(0, 0) passes a MeasureSpec of UNSPECIFIED with size 0, and the fixed layout bounds
     * then bind holders for the visible positions; this is repeated on each call.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches only the direct children of the first child of the dialog's content view, and
     * throws AssertionError when no button carries the text.
     */
    private static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View b = buttons.getChildAt(i);
            if (b instanceof Button && text.contentEquals(((Button) b).getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Job 2: the downloads page lists the default voice and a downloaded pack; "使用" switches to it. */
    @Test
    public void downloadsPageListsPacksAndSwitchesToTheTappedOne() throws Exception {
        manager.downloadVoice("2-100002");
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002"));
        // The default voice is switched to and confirmed before the page opens; the list then has
        // 2 rows, the default voice and the downloaded pack in row 1.
        manager.switchVoice("putonghua99");
        manager.onVoiceSwitchResult(true);
        VoiceBaseFragment page = open(VoiceDownloadsFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.voice_download_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        View packRow = row(list, 1);
        assertEquals("沉稳男声", ((TextView) packRow.findViewById(R.id.nsdk_voice_item_title)).getText().toString());

        int before = t.switches.size();
        // Tapping the row opens a dialog whose "使用" button sends the switch; the request made by
        // the tap is at index before, the first entry after the tap.
        packRow.performClick();
        tapDialogButton("使用");
        assertEquals("2-100002", t.switches.get(before).taskId);
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    /** The square lists the server's packs; a download on mobile data asks first, then runs. */
    @Test
    public void squarePageListsServerPacksAndDownloadsAfterTheDataWarning() throws Exception {
        VoiceBaseFragment page = open(VoiceSquareFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.voice_square_recycleview);
        // The list reaches 4 rows once the server has answered, and by then the loading view must
        // be gone.
        VoiceTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, page.getView().findViewById(R.id.voice_square_loadingview).getVisibility());
        View packRow = row(list, 2);
        assertEquals("沉稳男声", ((TextView) packRow.findViewById(R.id.nsdk_voice_item_title)).getText().toString());

        // The download tap first shows a dialog and starts nothing. Its second button starts the
        // download, and once the pack is on disk the same button in row 2 reads "使用".
        packRow.findViewById(R.id.nsdk_voice_item_download).performClick();
        assertTrue("mobile data asks first", manager.getDownloadingTaskIds().isEmpty());
        ((BNMessageDialog) ShadowDialog.getLatestDialog()).clickSecond();
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002"));
        VoiceTestSupport.waitFor(() -> "使用".contentEquals(
                ((TextView) row(list, 2).findViewById(R.id.nsdk_voice_item_download)).getText()));
    }

    /** The setting page's switch turns auto update on and off and stops asking about it. */
    @Test
    public void settingPageTogglesAutoUpdate() {
        VoiceBaseFragment page = open(VoiceSettingFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.voice_setting_recycleview);
        // The starting value is read first so the test holds either way. One tap must flip both
        // BNSettingManager and the native control, and clear the flag for showing the auto-update
        // dialog.
        boolean before = BNSettingManager.isVoiceAutoUpdate();
        row(list, 0).findViewById(R.id.nsdk_voice_setting_auto_update).performClick();
        assertEquals(!before, BNSettingManager.isVoiceAutoUpdate());
        assertEquals(!before, JNIVoicePersonalityControl.sInstance.isAutoUpdate());
        assertFalse(BNSettingManager.isShowVoiceAutoUpdateDialog());
    }
}
