package com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi;

import com.baidu.navisdk.ui.search.model.NavPoiResult;
import com.baidu.navisdk.ui.search.model.PoiResult2;

/**
 * The commands that the voice assistant carries out.
 */
public interface VoiceBusiness {

    /** Marks the next route change as one that the location-share group asked for. */
    void setLocationShareRoute(boolean locationShareRoute);

    /** Replans the route to the place; {@code from} says where the place came from. */
    void changeDestination(PoiResult2 poi, int from);

    /** Takes a place picked on the map while a voice query waits for one. */
    void handlePoiResult(NavPoiResult poi, int from);
}
