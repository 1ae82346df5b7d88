package com.baidu.navisdk.comapi.ugc;

import android.os.Bundle;

/**
 * Told of what the user does with a reported event, such as asking to avoid it.
 */
public interface UgcListener {
    /**
     * Called with the reported event's id, the user's action code and any extra data.
     */
    void onUgcEvent(String eventId, int action, Bundle data);
}
