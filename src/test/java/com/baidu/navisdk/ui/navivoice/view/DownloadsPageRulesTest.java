/*
 * Tests the downloads list inside VoiceMeFragment against the pack server. setUp downloads
 * 2-100002 and 4-300001 but waits only for 4-300001, so a test that needs 2-100002 on disk waits
 * for it again. open() hosts the me page in a fresh activity and picks out its
 * VoiceDownloadsFragment child; rows() turns the adapter's data into "id:status" strings. tearDown
 * sets online_voice back to 1 in the shared cloud config, since one test turns it off.
 */
package com.baidu.navisdk.ui.navivoice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.navivoice.VoiceManager;
import com.baidu.navisdk.ui.navivoice.VoiceTestSupport;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceBaseFragment;
import com.baidu.navisdk.ui.navivoice.adapter.VoiceDownloadAdapter;
import com.baidu.navisdk.ui.navivoice.model.TaskState;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.widget.BNMessageDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The downloads list's rules: what it lists, the in-use mark, pause states and open-api requests. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsPageRulesTest {
    private final VoiceTestSupport t = new VoiceTestSupport();
    private VoiceManager manager;
    /**
     * Set by open(), and left unset if the me page has no downloads child.
     */
    private VoiceDownloadsFragment page;

    @Before
    public void setUp() throws Exception {
        t.start();
        manager = new VoiceManager();
        manager.setTTSFuncListener(t);
        manager.downloadVoice("2-100002");
        manager.downloadVoice("4-300001");
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("4-300001"));
    }

    @After
    public void tearDown() throws Exception {
        CloudConfigManager.getInstance().getVoiceConfig().parse(new JSONObject().put("online_voice", 1));
        t.stop("2-100001", "2-100002", "4-300001");
    }

    private void open(Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceBaseFragment me = VoiceBaseFragment.builder().withVoiceAction(manager).withArguments(args).build(VoiceMeFragment.class);
        // commitNow attaches the fragment at once, and idling the looper then runs any queued work
        // before the child fragments are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // If more than one child matches, the last one found is kept.
        for (android.support.v4.app.Fragment f : me.getChildFragmentManager().getFragments()) {
            if (f instanceof VoiceDownloadsFragment) {
                page = (VoiceDownloadsFragment) f;
            }
        }
    }

    private List<String> rows() {
        List<String> ids = new ArrayList<>();
        // The cast holds only while the downloads list uses a VoiceDownloadAdapter.
        for (VoiceItemDataBean b : ((VoiceDownloadAdapter) adapter()).getDataList()) {
            ids.add(b.getId() + ":" + b.getDownload().getStatus());
        }
        return ids;
    }

    private Object adapter() {
        return ((android.support.v7.widget.RecyclerView) page.getView()
                .findViewById(com.baidu.navisdk.R.id.voice_download_recycleview)).getAdapter();
    }

    @Test
    public void listsDefaultVoiceFirstMarksTheVoiceInUseAndHidesOnlineVoicesWhenOff() throws Exception {
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002"));
        // A successful switch result is reported before the page opens. The list must then start
        // with putonghua99 at status 4, with 4-300001 at status 6 and 2-100002 at status 4.
        manager.onVoiceSwitchResult(true);
        open(null);
        assertEquals("putonghua99:4", rows().get(0));
        assertTrue(rows().contains("4-300001:6"));
        assertTrue(rows().contains("2-100002:4"));

        // With online_voice at 0, refreshing the page drops 4-300001 from the list.
        CloudConfigManager.getInstance().getVoiceConfig().parse(new JSONObject().put("online_voice", 0));
        page.refreshList();
        assertFalse(rows().toString().contains("4-300001"));
    }

    @Test
    public void pauseBeforeAnyBytesLooksFreshAndWarnsAboutMobileData() {
        open(null);
        // A TaskState with status 2 and extra value 261 is sent straight into MessageCenter; the
        // row may show status 0 or 2, and the toast text is checked exactly.
        MessageCenter.getInstance().sendMessage(new TaskState("2-100002", 2, 261));
        assertTrue(rows().contains("2-100002:0") || rows().contains("2-100002:2"));
        assertEquals("当前为非wifi网络，下载已暂停", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openApiRequestTellsAnUnknownVoiceAndListsAFoundOneOnTop() throws Exception {
        Bundle args = new Bundle();
        args.putString("ypid", "2-999999");
        open(args);
        // An unknown ypid ends in the "not found" toast instead of a new row.
        VoiceTestSupport.waitFor(() -> "暂未找到您需要的语音包".equals(ShadowToast.getTextOfLatestToast()));

        // A known id is inserted at row 1 of 4, right after the default voice; clicking the
        // dialog's second button then downloads it to the end.
        page.handleArguments(bundle("2-100001"));
        VoiceTestSupport.waitFor(() -> rows().size() == 4 && rows().get(1).startsWith("2-100001"));
        ((BNMessageDialog) ShadowDialog.getLatestDialog()).clickSecond();
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100001"));
    }

    private static Bundle bundle(String id) {
        Bundle b = new Bundle();
        b.putString("ypid", id);
        return b;
    }
}
