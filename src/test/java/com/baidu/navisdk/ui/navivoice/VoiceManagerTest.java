/*
 * Robolectric tests of the VoiceManager obtained through the framework's voice interface. setUp
 * starts the VoiceTestSupport helper and registers it as a voice listener, so it records switch
 * requests and download states. tearDown stops the helper with every task id the tests may touch.
 * The tests cover downloading, switching to and deleting a pack, pausing a download, and
 * refreshing listeners when a recording is deleted on the server.
 */
package com.baidu.navisdk.ui.navivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.interfaces.impl.VoiceInterfaceImpl;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VoiceManagerTest {
    private final VoiceTestSupport t = new VoiceTestSupport();
    private VoiceInterfaceImpl voice;
    private VoiceManager manager;

    @Before
    public void setUp() throws Exception {
        t.start();
        voice = (VoiceInterfaceImpl) FrameworkContext.getInstance().getVoiceInterface();
        voice.addVoiceListener(t);
        manager = voice.getVoiceController();
    }

    @After
    public void tearDown() {
        t.stop("2-100001", "2-100002", "2-204082", "nope");
    }

    /** Job 1: a pack is downloaded to a file, switched to once done, then removed. */
    @Test
    public void downloadWritesThePackSwitchesToItAndDeletesIt() throws Exception {
        // The download finishes asynchronously, so waitFor polls until the pack counts as
        // downloaded and the helper has seen a switch request.
        assertTrue(manager.downloadVoice("2-100002"));
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002") && !t.switches.isEmpty());
        File pack = new File(VoiceControlManager.getInstance().getVoicePath("2-100002", true));
        // The pack file must be 48 KiB (49152 bytes), the first switch request must be of type 3
        // for this task, and both state codes 5 and 4 must have been reported.
        assertEquals(48 * 1024, pack.length());
        assertEquals("2-100002", t.switches.get(0).taskId);
        assertEquals(3, t.switches.get(0).type);
        assertEquals(100, manager.getDownloadProgress("2-100002").getProgress());
        assertTrue(t.states.contains("2-100002:5") && t.states.contains("2-100002:4"));

        // Confirming the switch makes this pack the voice in use, which is why the delete right
        // after leaves the file in place.
        manager.onVoiceSwitchResult(true);
        assertEquals("2-100002", voice.getTaskId());
        manager.deleteVoice("2-100002");
        assertTrue("the voice in use is kept", pack.exists());

        // Once another voice is switched to and confirmed, the same delete removes both the file
        // and the downloaded flag.
        manager.switchVoice("putonghua99");
        manager.onVoiceSwitchResult(true);
        assertEquals("putonghua99", voice.getTaskId());
        manager.deleteVoice("2-100002");
        assertFalse(pack.exists());
        assertFalse(manager.isVoiceDownloaded("2-100002"));
    }

    /** Stopping a task pauses its download. */
    @Test
    public void stopVoiceTaskPausesTheDownload() {
        assertTrue(manager.downloadVoice("2-100002"));
        // The callback is a no-op; only the download state afterwards is checked.
        voice.stopVoiceTask("2-100002", (taskId, status, progress) -> { });
        assertFalse(manager.isVoiceDownloading("2-100002"));
    }

    /** A recording deleted on the server refreshes the pages' status listeners. */
    @Test
    public void deletedRecordingRefreshesTheStatusListeners() {
        final int[] refreshes = new int[1];
        manager.addStatusListener(() -> refreshes[0]++);
        // One server deletion must cause exactly one refresh of the registered listener.
        manager.onRecordDeleted("2-204082");
        assertEquals(1, refreshes[0]);
    }
}
