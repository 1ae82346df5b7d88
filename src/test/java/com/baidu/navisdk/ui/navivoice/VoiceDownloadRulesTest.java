/*
 * Drives the download side of VoiceManager against the pack server that VoiceTestSupport runs.
 * Every published task state is captured as an "id:status" string. Each test starts downloads and
 * then polls with waitFor until a state string or a downloaded flag appears, since results show up
 * only after the test thread sleeps and the main looper runs. tearDown removes every pack id these
 * tests touch, so none stays registered for the next test.
 */
package com.baidu.navisdk.ui.navivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.NetworkChangeBean;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Download queue, pause, network and failure rules of VoiceManager over its download controller. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDownloadRulesTest {
    private final VoiceTestSupport t = new VoiceTestSupport();
    private VoiceManager manager;

    @Before
    public void setUp() throws Exception {
        t.start();
        manager = new VoiceManager();
        manager.setTTSFuncListener(t);
    }

    @After
    public void tearDown() {
        t.stop("2-100001", "2-100002", "2-204082", "2-999999");
    }

    @Test
    public void secondDownloadWaitsAndPausingItDropsItFromTheQueue() throws Exception {
        // After two requests both ids count as downloading, but only the second is in the waiting
        // list, so the second waits while the first runs.
        manager.downloadVoice("2-100001");
        manager.downloadVoice("2-100002");
        assertEquals(Arrays.asList("2-100001", "2-100002"), manager.getDownloadingTaskIds());
        assertEquals(Arrays.asList("2-100002"), manager.getWaitingList());
        // The pause is sent only after status 8 has been published for the waiting pack.
        VoiceTestSupport.waitFor(() -> t.states.contains("2-100002:8"));

        // Pausing the waiting pack removes it from both the waiting list and the downloading set,
        // so it never starts, even once the first pack has finished.
        manager.pauseDownload("2-100002");
        assertTrue(manager.getWaitingList().isEmpty());
        assertFalse(manager.isVoiceDownloading("2-100002"));
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100001"));
        assertFalse("a dropped download never starts", manager.isVoiceDownloaded("2-100002"));
        // downloadVoice returns false for a pack that is already downloaded.
        assertFalse("a downloaded pack is not fetched again", manager.downloadVoice("2-100001"));
    }

    @Test
    public void lostNetworkPausesTheDownloadAndMobileNetworkResumesIt() throws Exception {
        manager.downloadVoice("2-100001");
        // Network type 0 makes the running download publish status 2, yet it still counts as
        // downloading; sending types 2 and then 1 lets it run on to the end.
        MessageCenter.getInstance().sendMessage(new NetworkChangeBean(0));
        VoiceTestSupport.waitFor(() -> t.states.contains("2-100001:2"));
        assertTrue(manager.isVoiceDownloading("2-100001"));

        MessageCenter.getInstance().sendMessage(new NetworkChangeBean(2));
        MessageCenter.getInstance().sendMessage(new NetworkChangeBean(1));
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100001"));
        // The finished file must be 64 × 1024 = 65 536 bytes long.
        assertEquals(64 * 1024, new File(VoiceControlManager.getInstance().getVoicePath("2-100001", true)).length());
    }

    @Test
    public void unknownPackEndsInErrorAndTheQueueGoesOn() throws Exception {
        // 2-999999 is queued ahead of 2-100002. It must publish status 3 and report progress
        // status 0, and the pack behind it must still finish.
        manager.downloadVoice("2-999999");
        manager.downloadVoice("2-100002");
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002"));
        assertTrue(t.states.contains("2-999999:3"));
        assertEquals(0, manager.getDownloadProgress("2-999999").getStatus());
    }

    @Test
    public void cancelledDownloadLeavesNoFile() throws Exception {
        manager.downloadVoice("2-100001");
        // The cancel is sent only after status 5 is seen; the test then waits for status 0 and
        // expects no file path for the pack.
        VoiceTestSupport.waitFor(() -> t.states.contains("2-100001:5"));
        manager.cancelVoiceDownload("2-100001");
        VoiceTestSupport.waitFor(() -> t.states.contains("2-100001:0"));
        assertFalse(manager.isVoiceDownloading("2-100001"));
        assertEquals(null, VoiceControlManager.getInstance().getVoicePath("2-100001", true));
    }
}
