/*
 * Holds one share entry as four public strings: title, content, link and image link.
 */
package com.baidu.navisdk.framework.interfaces.voice;

/**
 * 一条分享内容
 */
public class VoiceShareData {
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    /**
     * Stores the strings as given, nulls included; the fields stay public and writable afterwards.
     */
    public VoiceShareData(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
