/*
 * Declares the calls a guidance page makes on the report panel: dialog and report closing, back
 * and activity-result handling, view rebuilding for an orientation, unsaved-data checks, event
 * verification and package upload or submission.
 */
package com.baidu.navisdk.framework.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * The in-navigation report panel, as the guidance page drives it.
 */
public interface UgcReportInterface {
    void dismissDialog();

    void closeReport();

    boolean consumeBack(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isReportShowing();

    void rebuildView(Activity activity, int orientation, ViewGroup viewGroup);

    boolean hasUnsavedData();

    void finishReport();

    void reset();

    void showVerifyEvent(String eventId, int eventType, int iconId, String eventName, String address);

    /**
     * The package and replenish arguments here and below are typed Object, so implementations must
     * cast them and callers get no compile-time check of their type.
     */
    void uploadPackage(String eventId, Object uploadPackage);

    void setReplenishInterface(Object ugcReplenishInterface);

    void submitPackage(String eventId, Object ugcUploadPackageInfo, boolean isOffline);
}
