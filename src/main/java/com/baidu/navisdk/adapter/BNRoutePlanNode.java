/*
 * Holds one route point whose fields are set only through the Builder, so callers outside this
 * class cannot change a built node. equals compares all five fields, while hashCode uses just
 * latitude, longitude and coordinate type, so equal nodes always share a hash. Nodes at the same
 * spot with different names collide in a hash table but stay unequal.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

/**
 * A point of a route: name, description, latitude and longitude in the given coordinate type.
 * Two nodes are equal when all these are, so a node passed through an Intent still equals the
 * one it was copied from.
 */
public class BNRoutePlanNode implements Serializable {

    private String name;
    private String description;
    private double latitude;
    private double longitude;
    private int coordinateType;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BNRoutePlanNode)) {
            return false;
        }
        BNRoutePlanNode n = (BNRoutePlanNode) o;
        return latitude == n.latitude && longitude == n.longitude && coordinateType == n.coordinateType
                && equal(name, n.name) && equal(description, n.description);
    }

    /**
     * Null-safe string comparison: two nulls are equal, and a null against a non-null is not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Multiplies the raw bits of latitude by 31, adds those of longitude, cuts the long to an
        // int and adds the coordinate type; the name and description do not take part.
        return (int) (Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude)) + coordinateType;
    }

    /** Builds a node field by field. */
    public static class Builder {
        /**
         * A draft node that the setters fill in. build copies it into a fresh node, so calling a
         * setter again on the same builder changes only the nodes built after that call.
         */
        private final BNRoutePlanNode node = new BNRoutePlanNode();

        public Builder name(String name) {
            node.name = name;
            return this;
        }

        public Builder description(String description) {
            node.description = description;
            return this;
        }

        public Builder latitude(double latitude) {
            node.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            node.longitude = longitude;
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            node.coordinateType = coordinateType;
            return this;
        }

        public BNRoutePlanNode build() {
            BNRoutePlanNode built = new BNRoutePlanNode();
            built.name = node.name;
            built.description = node.description;
            built.latitude = node.latitude;
            built.longitude = node.longitude;
            built.coordinateType = node.coordinateType;
            return built;
        }
    }
}
