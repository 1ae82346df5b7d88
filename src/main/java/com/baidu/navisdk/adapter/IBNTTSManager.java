package com.baidu.navisdk.adapter;

import android.content.Context;

/**
 * Voice prompts of the guidance.
 */
public interface IBNTTSManager {

    /** Sets up speech with its data in sdcardRootPath/appFolderName for the given voice app id. */
    void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId);
}
