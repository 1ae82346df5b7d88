/*
 * Checks PoiResult2.toSearchPois, which turns results into PoiInfo2 entries carrying a name and a
 * distance text; null entries are dropped and a null list yields null.
 */
package com.baidu.navisdk.ui.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.navisdk.model.datastruct.PoiInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiResult2Test {

    static PoiResult2 poi(String name, double distance) {
        PoiResult2 p = new PoiResult2();
        p.name = name;
        p.distance = distance;
        return p;
    }

    @Test
    public void searchPoisCarryNameAndReadableDistance() {
        // 300.9 m becomes "300米", so metres are cut, not rounded; 1500 and 3000 switch to
        // kilometres, with no ".0" on the whole 3.
        List<PoiInfo2> pois = PoiResult2.toSearchPois(Arrays.asList(poi("加油站", 300.9), null, poi("公司", 1500), poi("机场", 3000)));
        assertEquals(3, pois.size());
        assertEquals("加油站", pois.get(0).name);
        assertEquals("距离300米", pois.get(0).distanceText);
        assertEquals("距离1.5公里", pois.get(1).distanceText);
        assertEquals("距离3公里", pois.get(2).distanceText);
        assertNull(PoiResult2.toSearchPois(null));
    }
}
