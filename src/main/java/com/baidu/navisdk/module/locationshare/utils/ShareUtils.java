/*
 * Builds the invite text around a group code and shares it two ways: as a plain-text clip on the
 * clipboard and through a system chooser for ACTION_SEND.
 */
package com.baidu.navisdk.module.locationshare.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.navisdk.framework.AppContext;

/**
 * Invitation to a location-share group: the text with the group's code, copied to the
 * clipboard and offered to the system's share targets.
 */
public class ShareUtils {

    public static String buildShareContent(String userName, String groupCode) {
        // Plain concatenation, so a null name or code shows up as the text "null".
        return userName + "邀请你加入位置共享队伍，口令：" + groupCode + "，打开导航输入口令即可加入";
    }

    public static void share(String content) {
        Context context = AppContext.getInstance().getContext();
        // Without a context nothing is copied and no chooser opens.
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("location_share", content));
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        // The new-task flag is needed because the context comes from AppContext and may not be an
        // activity.
        Intent chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
