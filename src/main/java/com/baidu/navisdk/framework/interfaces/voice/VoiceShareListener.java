/*
 * Receives every share entry for a voice pack in one list.
 */
package com.baidu.navisdk.framework.interfaces.voice;

import java.util.ArrayList;

/**
 * 分享语音包
 */
public interface VoiceShareListener {
    void onShare(ArrayList<VoiceShareData> datas);
}
