package com.baidu.navisdk.framework;

import android.content.Context;

/**
 * What the SDK asks of the app that hosts it.
 */
public class BNMapProxy {

    /**
     * The app's string resource of that name, or the name itself when the app has none.
     */
    public static String getString(String name) {
        Context context = AppContext.getInstance().getAppContext();
        if (context == null || name == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
