/*
 * Callbacks that a settings list uses to report previews and changes.
 */
package com.baidu.navisdk.module.diyspeak;

/**
 * 自定义播报列表的操作
 */
public interface SpeakListener {
    /** 试听该项的播报样例 */
    void onPreview(String url);

    void onSpeakChanged();

    void onRadioChanged();
}
