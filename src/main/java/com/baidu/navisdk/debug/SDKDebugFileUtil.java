package com.baidu.navisdk.debug;

import android.content.Context;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.util.common.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Debug files of the SDK: each a text file in a directory, written line by line. The core log
 * ("core_log" in {@link #getCoreLogDir()}) collects the engine's notes.
 */
public class SDKDebugFileUtil {

    private static final String TAG = "SDKDebugFileUtil";
    private static final String CORE_LOG = "core_log";
    /**
     * Open files keyed by absolute path; entries leave only through end().
     */
    private static final Map<String, SDKDebugFileUtil> OPEN = new HashMap<>();
    /**
     * The core log is kept out of OPEN, so end() never closes it.
     */
    private static SDKDebugFileUtil instance;

    private final File file;
    private Writer writer;

    private SDKDebugFileUtil(File file, boolean append) {
        this.file = file;
        try {
            File dir = file.getParentFile();
            // A failed mkdirs is only logged; the FileWriter then fails and writer stays null.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                LogUtil.e(TAG, "cannot create " + dir);
            }
            writer = new FileWriter(file, append);
        } catch (IOException e) {
            // With writer null, add() drops every line for this file.
            LogUtil.e(TAG, "cannot open " + file + ": " + e);
        }
    }

    /** The writer of the core log. */
    public static synchronized SDKDebugFileUtil getInstance() {
        if (instance == null) {
            instance = new SDKDebugFileUtil(new File(coreLogDir(), CORE_LOG), true);
        }
        return instance;
    }

    private static String coreLogDir() {
        Context context = AppContext.getInstance().getAppContext();
        // Without an app context the JVM temp dir is used, so the core log still opens.
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "bnav_debug").getAbsolutePath();
    }

    public String getCoreLogDir() {
        return coreLogDir();
    }

    /**
     * The open file {@code name} in {@code dir}, opened (emptied unless {@code append}) when
     * it is not open yet.
     */
    public static synchronized SDKDebugFileUtil get(String dir, String name, boolean append) {
        String key = new File(dir, name).getAbsolutePath();
        SDKDebugFileUtil util = OPEN.get(key);
        if (util == null) {
            // The append flag counts only on first open; later calls get the open file unchanged.
            util = new SDKDebugFileUtil(new File(key), append);
            OPEN.put(key, util);
        }
        return util;
    }

    /** Closes the file {@code name} in {@code dir}. */
    public static synchronized void end(String dir, String name) {
        SDKDebugFileUtil util = OPEN.remove(new File(dir, name).getAbsolutePath());
        if (util != null) {
            util.close();
        }
    }

    /** Appends a line to the file. */
    public synchronized void add(String line) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(line);
            writer.write('\n');
            // Flushed per line so the file holds each line as soon as it is added.
            writer.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot write " + file + ": " + e);
        }
    }

    /** Appends "tag msg" with the time to the core log. */
    public void addCoreLog(String tag, String msg) {
        add(System.currentTimeMillis() + " " + tag + msg);
    }

    private synchronized void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot close " + file + ": " + e);
        }
        // Cleared even when close fails, so later add() calls do nothing.
        writer = null;
    }
}
