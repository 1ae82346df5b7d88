/*
 * Keeps one process-wide list of voice records in a static field that setRecords replaces and
 * getRecords returns; it is null until set.
 */
package com.baidu.navisdk.ui.navivoice.model;

import java.util.List;

/**
 * 存储录制的成功的录音
 */

public class RecordStore {
    private static List<VoiceRecordBean> records = null;

    public RecordStore() {

    }

    public static void setRecords(List<VoiceRecordBean> records) {
        RecordStore.records = records;
    }

    public static List<VoiceRecordBean> getRecords() {
        return records;
    }
}
