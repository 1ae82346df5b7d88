package com.baidu.navisdk.ui.navivoice;

/**
 * 语音列表用到的常量
 */
public class VoiceConstants {
    /** 默认语音包的名字，列表中不重复展示 */
    public static final String DEFAULT_VOICE_NAME = "普通话";
    /** 不在语音广场展示的语音包名字 */
    public static final String HIDDEN_VOICE_NAME = "全局语音";
}
