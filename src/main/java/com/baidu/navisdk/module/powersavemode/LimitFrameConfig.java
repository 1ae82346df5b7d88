/*
 * Reads a frame-limit table from a Bundle and answers fps lookups by level. parseConfig turns it
 * on only when "switch" is 1 and "item_size" is at least 1, then builds one range per index.
 * getFpsForLevel returns the fps of the first range that holds the level, or 0 when the table is
 * off, missing or has no match.
 */
package com.baidu.navisdk.module.powersavemode;

import android.os.Bundle;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * 限帧参数加载类
 */
public class LimitFrameConfig {
    private boolean enabled = false;
    private FrameRange[] frameRanges = null;

    public void loadConfig(Bundle bundle) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LimitFrame", "bundle :" + bundle.toString());
        }
        // Only an ArrayIndexOutOfBoundsException is caught here; any other exception from parsing
        // reaches the caller.
        try {
            parseConfig(bundle);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("error", e);
            }
        }
    }

    private void parseConfig(Bundle bundle) {
        int disable = bundle.getInt("switch", 0);
        enabled = disable == 1;
        // The count is read as a double and cast to int, so 2.0 gives two ranges. Any value below
        // 1 turns the table off, which also keeps the array size from being negative.
        int itemSize = (int) bundle.getDouble("item_size", 0);
        if (itemSize < 1) {
            enabled = false;
        }
        if (enabled) {
            FrameRange[] limitFrameInfos = new FrameRange[itemSize];
            for (int i = 0; i < itemSize; i++) {
                limitFrameInfos[i] = new FrameRange();
                // Keys are built from the index, so index 1 reads "1_brange_max", "1_brange_min"
                // and "1_brange_fps"; a missing key gives 0.
                limitFrameInfos[i].maxLevel = (int) bundle.getDouble(i + "_brange_max", 0);
                limitFrameInfos[i].minLevel = (int) bundle.getDouble(i + "_brange_min", 0);
                limitFrameInfos[i].fps = (int) bundle.getDouble(i + "_brange_fps", 0);
            }
            frameRanges = limitFrameInfos;
        } else {
            // When the table is off, the old frameRanges array is kept, but lookups still return 0
            // because enabled is false.
            if (LogUtil.LOGGABLE) {
                LogUtil.e("LimitFrame", "switch is close");
            }
        }
    }

    public int getFpsForLevel(int level) {
        if (frameRanges == null) {
            return 0;
        }
        if (!enabled) {
            return 0;
        }
        if (level < 0) {
            return 0;
        }

        // Bounds are inclusive and the first match wins. With ranges 0–20→15 and 21–50→20, level
        // 30 returns 20, and level 60 falls through to 0.
        for (FrameRange info : frameRanges) {
            if (info == null) {
                continue;
            }
            if (info.maxLevel >= level && info.minLevel <= level) {
                return info.fps;
            }
        }
        return 0;
    }

    static class FrameRange {

        int maxLevel = 0;
        int minLevel = 0;
        int fps = 0;

    }

}
