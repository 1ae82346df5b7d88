package com.baidu.navisdk.ui.navivoice;

/**
 * 语音模块运行期参数
 */
public class VoiceParams {
    /** 全量 TTS 包的 id 前缀，云端未下发时为空 */
    public static String TTS_FULL_DOSE_ID = "";
    /** 云端配置的默认语音包 id，处理过后置为 "INVALID" */
    public static String cloudDefaultTaskId = "INVALID";
}
