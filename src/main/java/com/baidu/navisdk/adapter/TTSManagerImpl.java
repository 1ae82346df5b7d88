package com.baidu.navisdk.adapter;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Voice prompts: with a voice app id their data folder is made; without one guidance is silent.
 */
class TTSManagerImpl implements IBNTTSManager {

    @Override
    public void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId) {
        // Null or empty id: nothing is made.
        if (appId == null || appId.isEmpty()) {
            Log.w("BNTTS", "no voice app id, guidance is silent");
            return;
        }
        // The voice data goes in a "tts" folder inside the navigation data folder.
        File dir = new File(new File(sdcardRootPath, appFolderName), "tts");
        // A folder that can't be made is only logged; initTTS reports nothing to its caller.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("BNTTS", "can't make " + dir);
        }
    }
}
