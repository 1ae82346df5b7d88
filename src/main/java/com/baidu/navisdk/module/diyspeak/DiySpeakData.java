/*
 * Data classes for the custom broadcast settings tree, filled in through their constructors. A
 * group holds items, an item holds settings, a setting holds options, and each option names the
 * flag bit it controls in a SpeakFlags value. Arrays are kept by reference, so later changes to
 * them show through.
 */
package com.baidu.navisdk.module.diyspeak;

/**
 * 自定义播报的配置项：分组 → 播报项 → 设置 → 选项
 */
public class DiySpeakData {

    public static class SpeakGroup {
        public String title;
        public SpeakItem[] items;

        public SpeakGroup(String title, SpeakItem[] items) {
            this.title = title;
            this.items = items;
        }
    }

    /**
     * type: 1 单个开关 2 单选 3 多选
     */
    public static class SpeakItem {
        public int type;
        public String text;
        public boolean required;
        public String previewUrl;
        public SpeakSetting[] settings;

        public SpeakItem(int type, String text, boolean required, String previewUrl, SpeakSetting[] settings) {
            this.type = type;
            this.text = text;
            this.required = required;
            this.previewUrl = previewUrl;
            this.settings = settings;
        }
    }

    public static class SpeakSetting {
        public String description;
        public SpeakOption[] options;

        public SpeakSetting(String description, SpeakOption[] options) {
            this.description = description;
            this.options = options;
        }
    }

    /**
     * flag: 播报标志位序号；defaultValue: 单选时该选项对应的位值；locked: 不可取消
     */
    public static class SpeakOption {
        /**
         * Used as a shift count on a long in SpeakFlags, where Java takes it modulo 64, so 64
         * addresses the same bit as 0.
         */
        public int flag;
        public int defaultValue;
        public String label;
        public boolean locked;

        public SpeakOption(int flag, int defaultValue, String label, boolean locked) {
            this.flag = flag;
            this.defaultValue = defaultValue;
            this.label = label;
            this.locked = locked;
        }
    }
}
