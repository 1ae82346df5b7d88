/*
 * Tests how VoiceManager switches voices through the recording TTS side in VoiceTestSupport. Each
 * switch request the manager makes is added to t.switches, so the tests read the last entry to see
 * which task id and type were asked for. Results sent to onSwitchResult are collected as
 * "id:success" strings, and text spoken by an installed TTS player as "tts:" strings. The tests
 * signal that a switch has finished by calling onVoiceSwitchResult directly. tearDown clears the
 * static TTS player and removes the packs so that neither carries into later tests.
 */
package com.baidu.navisdk.ui.navivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.interfaces.voice.VoiceTaskListener;
import com.baidu.navisdk.module.voice.VoiceSwitchData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Voice switching: the waiting queue, failures, the Cantonese pack and the guider's sample rate. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSwitchRulesTest {
    private final VoiceTestSupport t = new VoiceTestSupport();
    /**
     * Shared by the task listener and the TTS player stubs, so the order of entries shows the
     * order of the callbacks.
     */
    private final List<String> results = new ArrayList<>();
    private VoiceManager manager;

    @Before
    public void setUp() throws Exception {
        t.start();
        manager = new VoiceManager();
        manager.setTTSFuncListener(t);
        manager.addTaskListener(new VoiceTaskListener() {
            @Override
            public void onSwitchStart(String taskId) {
            }

            @Override
            public void onSwitchResult(String taskId, boolean success) {
                results.add(taskId + ":" + success);
            }
        });
    }

    @After
    public void tearDown() {
        TTSPlayerControl.setTTSPlayer(null);
        t.stop("2-100002", "2-204082");
    }

    /**
     * Switches are recorded in call order, so the last entry is the newest request; with no entry,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private VoiceSwitchData lastSwitch() {
        return t.switches.get(t.switches.size() - 1);
    }

    @Test
    public void refusedSwitchWaitsAndRunsAfterTheNextResult() throws Exception {
        manager.downloadVoice("2-100002");
        // Downloading 2-100002 leads to one switch request by itself; the test waits for it so
        // that this request is not mixed up with the later ones.
        VoiceTestSupport.waitFor(() -> t.switches.size() == 1);
        // With canSwitch false, switchVoice returns false and the id is held back instead of being
        // sent to the TTS side.
        t.canSwitch = false;
        assertFalse(manager.switchVoice("putonghua99"));
        t.canSwitch = true;
        // Once switching is allowed, the next switchVoice first sends the held-back putonghua99
        // with type 0 instead of the id it was just given.
        manager.switchVoice("2-100002");
        assertEquals("the waiting id goes first", "putonghua99", lastSwitch().taskId);
        assertEquals(0, lastSwitch().type);

        // Reporting a result releases the queue, so 2-100002 follows as the third recorded
        // request, with type 3.
        manager.onVoiceSwitchResult(true);
        VoiceTestSupport.waitFor(() -> t.switches.size() == 3);
        assertEquals("2-100002", lastSwitch().taskId);
        assertEquals(3, lastSwitch().type);
    }

    @Test
    public void packNotOnDiskFailsAtOnce() {
        // 2-100001 was never downloaded, so the switch fails at once: the listener gets false and
        // no request reaches the TTS side.
        assertFalse(manager.switchVoice("2-100001"));
        assertEquals("2-100001:false", results.get(results.size() - 1));
        assertTrue(t.switches.isEmpty());
    }

    @Test
    public void cantonesePackIsUnzippedThenSwitchedWithItsSpeechRate() throws Exception {
        TTSPlayerControl.setTTSPlayer(new TTSPlayerControl.TTSPlayer() {
            @Override
            public void playText(String text, int priority) {
                results.add("tts:" + text);
            }

            @Override
            public void stop() {
            }
        });
        // Downloading the cant pack leads to a switch of type 5 whose speech path ends in
        // tts_cant/cant_speech.dat.
        manager.downloadVoice("2-204082");
        VoiceTestSupport.waitFor(() -> !t.switches.isEmpty());
        VoiceSwitchData data = lastSwitch();
        assertEquals(5, data.type);
        assertTrue(data.speechPath.endsWith("tts_cant/cant_speech.dat"));

        // After a successful result the voice personality becomes 5 and the guider stores this
        // task id. The speech path contains "speech", so VoiceTestSupport reports 24000 and the
        // guider stores rate type 1.
        manager.onVoiceSwitchResult(true);
        assertEquals(5, BNSettingManager.getVoicePersonality());
        assertEquals("2-204082", BNRouteGuider.getInstance().getSpecVoiceTaskId());
        assertEquals("24k speech maps to rate type 1", 1, BNRouteGuider.getInstance().getSpecVoiceRateType());

        // Switching back to putonghua99 and confirming it gives rate type 0, and the TTS player
        // must be asked to speak the confirmation text.
        manager.switchVoice("putonghua99");
        manager.onVoiceSwitchResult(true);
        assertEquals("putonghua99", BNRouteGuider.getInstance().getSpecVoiceTaskId());
        assertEquals("16k default voice maps to rate type 0", 0, BNRouteGuider.getInstance().getSpecVoiceRateType());
        VoiceTestSupport.waitFor(() -> results.contains("tts:默认语音包，设置成功"));
    }

    @Test
    public void cloudDefaultVoiceWaitsForWifiThenSwitchesOnceWhenOnDisk() throws Exception {
        TTSPlayerControl.setTTSPlayer(new TTSPlayerControl.TTSPlayer() {
            @Override
            public void playText(String text, int priority) {
            }

            @Override
            public void stop() {
            }
        });
        // The personality is set to 0 before each handleCloudDefaultVoice call whose outcome the
        // test checks.
        BNSettingManager.setVoicePersonality(0);
        manager.handleCloudDefaultVoice("2-100002");
        // The pack is not on disk yet, and this call must not start a download of it.
        assertTrue("no silent download off wifi", manager.getDownloadingTaskIds().isEmpty());

        manager.downloadVoice("2-100002");
        VoiceTestSupport.waitFor(() -> manager.isVoiceDownloaded("2-100002"));
        BNSettingManager.setVoicePersonality(0);
        int before = t.switches.size();
        // With the pack on disk and the personality at 0, the call sends one switch request for it
        // and sets the cloud-default flag; the second call adds no further request.
        manager.handleCloudDefaultVoice("2-100002");
        assertEquals("2-100002", lastSwitch().taskId);
        assertTrue(BNSettingManager.isCloudDefaultTTSSwitched());
        manager.handleCloudDefaultVoice("2-100002");
        assertEquals("switched only once", before + 1, t.switches.size());
    }
}
