package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.AppContext;

/**
 * Resources and layouts of the SDK, which ship inside the app.
 */
public class JarUtils {

    /** The app's resources (the system's before the app context is set). */
    public static Resources getResources() {
        Context context = AppContext.getInstance().getAppContext();
        // System resources hold only framework resources, so the app's ids do not resolve there.
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /** Inflates the layout, attached to {@code root} when one is given. */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        // With a root, the view is attached and root is returned instead of the inflated view.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
