/*
 * Checks BitmapLruCache, built on a folder in a temporary directory with room for two bitmaps. The
 * test covers least-recently-used eviction in memory, then stable file paths and a disk round
 * trip.
 */
package com.baidu.navisdk.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Job: keeps the most recently used bitmaps in memory and stores them as files by URL. */
    @Test
    public void evictsLeastRecentlyUsedAndRoundTripsFiles() {
        BitmapLruCache cache = new BitmapLruCache(tmp.getRoot().getAbsolutePath() + "/img", 2);
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.put("a", a);
        cache.put("b", b);
        // Reading "a" makes it the most recent, so putting "c" into the full cache evicts "b", and
        // the evicted bitmap is recycled.
        cache.get("a");
        cache.put("c", c);
        assertNull(cache.get("b"));
        assertTrue(b.isRecycled());
        assertFalse(a.isRecycled());

        a.eraseColor(Color.RED);
        String path = cache.getFilePath("http://x/y.png?s=1");
        // The same URL, query string included, has to map to the same path on every call.
        assertEquals(path, cache.getFilePath("http://x/y.png?s=1"));
        assertTrue(cache.saveToDisk(path, a));
        Bitmap loaded = cache.loadFromDisk(path);
        assertEquals(2, loaded.getWidth());
        // A path with no file behind it loads as null instead of failing.
        assertNull(cache.loadFromDisk(path + "-missing"));
    }
}
