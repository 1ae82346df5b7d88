package com.baidu.navisdk.module.perform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lines of the performance reports, one growing list per report type.
 */
class ReportLog {

    private static final Map<Integer, List<String>> LINES = new HashMap<>();

    /** The lines of the report type; adding to the list adds to the report. */
    static synchronized List<String> getLines(int type) {
        // Created on first request and never removed, so each type's list lasts and grows for the
        // life of the process.
        List<String> lines = LINES.get(type);
        if (lines == null) {
            // Callers add to the list outside the map's lock. Iterating over it still needs the
            // list's own lock.
            lines = Collections.synchronizedList(new ArrayList<String>());
            LINES.put(type, lines);
        }
        return lines;
    }
}
