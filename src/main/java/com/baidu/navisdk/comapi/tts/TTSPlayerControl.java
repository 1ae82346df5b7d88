/*
 * Forwards speech requests to one host-given player held in a static field. Until a player is set,
 * or after null is set, playing and stopping do nothing.
 */
package com.baidu.navisdk.comapi.tts;

/**
 * TTS 播报控制。引擎就绪后由宿主交给一个播放器
 */
public class TTSPlayerControl {
    private static TTSPlayer player;

    /**
     * TTS 播放器
     */
    public interface TTSPlayer {
        void playText(String text, int priority);

        void stop();
    }

    public static void setTTSPlayer(TTSPlayer ttsPlayer) {
        player = ttsPlayer;
    }

    public static boolean hasInitialized() {
        return player != null;
    }

    public static void stopVoiceTTSOutput() {
        if (player != null) {
            player.stop();
        }
    }

    /** 播报一句提示 */
    public static void playXDTTSText(String text, int priority) {
        // Null text is dropped here, so the player never receives null.
        if (player != null && text != null) {
            player.playText(text, priority);
        }
    }
}
