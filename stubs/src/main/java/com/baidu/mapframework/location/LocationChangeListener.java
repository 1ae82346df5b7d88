/*
 * Stand-in for the host map app's location callback type; the SDK only declares a field of it.
 */
package com.baidu.mapframework.location;

public interface LocationChangeListener {
}
