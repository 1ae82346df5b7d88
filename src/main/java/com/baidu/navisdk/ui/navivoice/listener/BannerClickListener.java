/*
 * Single callback for a banner tap, with its target and extra bundle.
 */
package com.baidu.navisdk.ui.navivoice.listener;

import android.os.Bundle;

/**
 * 点击语音页横幅
 */
public interface BannerClickListener {
    void onBannerClick(String target, Bundle extra);
}
