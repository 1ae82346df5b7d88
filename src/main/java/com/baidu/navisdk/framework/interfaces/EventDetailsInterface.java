package com.baidu.navisdk.framework.interfaces;

import android.content.Intent;

/**
 * The event details view, as the host page drives it.
 */
public interface EventDetailsInterface {
    /**
     * The host page forwards its own onResume and onPause here.
     */
    void onResume();

    void onPause();

    /** Whether the request code is one the details view asked with. */
    boolean consumeRequest(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isVisible();
}
