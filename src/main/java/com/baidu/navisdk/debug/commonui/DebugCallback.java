package com.baidu.navisdk.debug.commonui;

import java.util.List;

/**
 * Data of a debug view: the key/value list and a line of log, read on each refresh.
 */
public interface DebugCallback {
    List<DebugCommonView.KeyValueItem> getKeyValueItems();

    String getDebugInfo();
}
