package com.jalmetec.fsdesignateddrive.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * The app: keeps the screens that are open so that one call can close them all.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Screens in the order they were opened; each adds itself in onCreate and leaves on destroy. */
    private final List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null and getMainContext throws until this has run.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The application context, for code that holds no screen of its own. */
    public static Context getMainContext() {
        return instance.getApplicationContext();
    }

    public void addActvity(Activity activity) {
        // A screen that adds itself twice is still listed once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActvity(Activity activity) {
        activityList.remove(activity);
    }

    /** Closes every open screen. */
    public void exit() {
        // Walks a copy, so screens that remove themselves from the list during the loop can't
        // break the walk.
        for (Activity activity : new LinkedList<>(activityList)) {
            // Screens already closing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here because finished screens only remove themselves later, in onDestroy.
        activityList.clear();
    }
}
