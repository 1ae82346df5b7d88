package com.baidu.navisdk.ui.util;

import com.baidu.navisdk.util.jar.JarUtils;

/**
 * Strings of the SDK's resources.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // The id is looked up in JarUtils.getResources().
        return JarUtils.getResources().getString(resId);
    }
}
