/*
 * Shared fixture for the voice tests. start() points AppContext at the Robolectric application,
 * starts the pack server and subscribes to TaskState messages; stop() resets the shared state for
 * the given pack ids and stops the server. As the TTSFuncListener it answers every query with
 * fixed values, lets canSwitch refuse switches, and records each switch request. waitFor is the
 * polling helper the tests use to let main-looper work run until a condition holds. The tests call
 * start() before they create a VoiceManager and stop() in tearDown.
 */
package com.baidu.navisdk.ui.navivoice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.interfaces.voice.TTSFuncListener;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.module.voice.VoiceSwitchData;
import com.baidu.navisdk.ui.navivoice.model.TaskState;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import voicepack.VoicePackServer;

/** Voice-pack server, app context, a TTS side that records switches, and waiting on the main loop. */
public class VoiceTestSupport implements TTSFuncListener {
    public final VoicePackServer server = VoicePackServer.seeded();
    public final List<VoiceSwitchData> switches = new ArrayList<>();
    /**
     * Each TaskState published through MessageCenter is appended as "taskId:status", for example
     * "2-100001:5".
     */
    public final List<String> states = new ArrayList<>();
    /**
     * Read by isCanSwitchVoice; a test sets it to false to make the manager refuse a switch.
     */
    public boolean canSwitch = true;
    /**
     * The listener is registered only for TaskState.class in start(), which is what keeps this
     * cast from failing.
     */
    private final MessageCenter.MessageEventListener stateListener = new MessageCenter.MessageEventListener() {
        @Override
        public void onEvent(Object event) {
            TaskState s = (TaskState) event;
            states.add(s.taskId + ":" + s.status);
        }
    };

    public VoiceTestSupport start() throws Exception {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        server.start(0);
        MessageCenter.getInstance().register(stateListener, TaskState.class);
        return this;
    }

    /** Also drops the process-wide cloud default voice, which later tests must not inherit. */
    public void stop(String... packIds) {
        VoiceParams.cloudDefaultTaskId = "INVALID";
        for (String id : packIds) {
            // JNIVoicePersonalityControl.sInstance is static and lives across tests, so each pack
            // is removed by id before the next test's manager looks for it.
            JNIVoicePersonalityControl.sInstance.removeTask(id);
        }
        server.stop();
    }

    /**
     * The condition is checked before each sleep, so one that already holds returns at once.
     * Otherwise there are up to 1000 rounds of a 5 ms sleep plus a looper idle, about 5 s of
     * sleeping, before the final assertion fails.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(5);
            // Idling runs the tasks queued on the Robolectric main looper, which do not run while
            // the test thread only sleeps.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.call());
    }

    @Override public boolean isCanSwitchVoice() { return canSwitch; }
    /**
     * Returns true so every request counts as accepted; the sync variant records through the same
     * method.
     */
    @Override public boolean onVoiceDataSwitch(VoiceSwitchData data) { switches.add(copy(data)); return true; }
    @Override public boolean onVoiceDataSwitchSync(VoiceSwitchData data) { return onVoiceDataSwitch(data); }
    @Override public boolean isGlobalVoiceExist() { return true; }
    @Override public boolean onLoadCustom(VoiceSwitchData data) { return true; }
    @Override public boolean onFreeCustom(VoiceSwitchData data) { return true; }
    @Override public String getNormalVoicePath() { return "/tts/normal.dat"; }
    /**
     * 24000 for any path containing "speech" and 16000 otherwise; VoiceSwitchRulesTest relies on
     * this to tell its 24k and 16k cases apart.
     */
    @Override public long getSpeechSampleRate(String path) { return path.contains("speech") ? 24000 : 16000; }
    @Override public long getDomainSampleRate(String path) { return 16000; }
    @Override public boolean isLoadedEnglish() { return true; }

    /**
     * Copies five fields into a new object, so a recorded entry keeps its values from the call
     * even if the caller later changes the object it passed.
     */
    private static VoiceSwitchData copy(VoiceSwitchData d) {
        VoiceSwitchData c = new VoiceSwitchData();
        c.taskId = d.taskId;
        c.type = d.type;
        c.path = d.path;
        c.customPath = d.customPath;
        c.speechPath = d.speechPath;
        return c;
    }
}
