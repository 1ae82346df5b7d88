/*
 * Turns dimension resources from the SDK's own resources into whole pixels.
 */
package com.baidu.navisdk.ui.util;

import com.baidu.navisdk.util.jar.JarUtils;

/**
 * SDK 尺寸资源
 */
public class ResUtils {
    /** 尺寸换算成整像素 */
    public static int getDimensionPx(int id) {
        // The cast truncates, so 10.7 px gives 10.
        return (int) JarUtils.getResources().getDimension(id);
    }
}
