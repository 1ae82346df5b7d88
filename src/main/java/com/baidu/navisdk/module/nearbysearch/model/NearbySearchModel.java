package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Nodes of the current route as the nearby search sees them: the via points between start
 * and destination.
 */
public enum NearbySearchModel {
    INSTANCE;

    /**
     * Guarded by the instance lock, like every method here.
     */
    private final ArrayList<RoutePlanNode> routeNodes = new ArrayList<>();

    /** Takes the route's nodes: start, via points in order, destination. */
    public synchronized void setRouteNodes(ArrayList<RoutePlanNode> nodes) {
        routeNodes.clear();
        if (nodes != null) {
            // Copied, so later changes to the caller's list do not reach here.
            routeNodes.addAll(nodes);
        }
    }

    /** The via points of the route (a copy), empty when it has none. */
    public synchronized ArrayList<RoutePlanNode> getViaNodes() {
        ArrayList<RoutePlanNode> vias = new ArrayList<>();
        // Skips the first node (start) and the last (destination). With 4 nodes this takes indices
        // 1 and 2; with fewer than 3 nodes it takes none.
        for (int i = 1; i < routeNodes.size() - 1; i++) {
            vias.add(routeNodes.get(i));
        }
        return vias;
    }

    /** The route's via points as nearby-search places, in route order. */
    public synchronized ArrayList<NearbyViaPoi> getViaNodeList() {
        ArrayList<NearbyViaPoi> list = new ArrayList<>();
        for (RoutePlanNode node : getViaNodes()) {
            // Search word and type are left unset.
            NearbyViaPoi poi = new NearbyViaPoi(node.mGeoPoint);
            poi.setName(node.mName);
            poi.setUID(node.mUID);
            list.add(poi);
        }
        return list;
    }

    /** The route's via node at the place's point, or null. */
    public synchronized RoutePlanNode findViaNode(NearbyViaPoi poi) {
        for (RoutePlanNode node : getViaNodes()) {
            // Matched by point only; the first via node at that point wins. A null poi or point
            // gives null.
            if (poi != null && poi.getGeoPoint() != null && poi.getGeoPoint().equals(node.mGeoPoint)) {
                return node;
            }
        }
        return null;
    }

    /** The via point with this name at this point, or null. */
    public synchronized NearbyViaPoi findViaNode(String name, GeoPoint geoPoint) {
        for (NearbyViaPoi poi : getViaNodeList()) {
            // Both point and name must match; a null name matches only a null name. Each call
            // builds new objects, so the result is not an instance from an earlier getViaNodeList.
            if (geoPoint != null && geoPoint.equals(poi.getGeoPoint())
                    && (name == null ? poi.getName() == null : name.equals(poi.getName()))) {
                return poi;
            }
        }
        return null;
    }
}
