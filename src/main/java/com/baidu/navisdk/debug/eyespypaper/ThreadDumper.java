/*
 * Writes the stack of every live thread into an "eyespy_thread_stack" debug file in the core log
 * directory. A snapshot from Thread.getAllStackTraces is walked entry by entry. describeThread
 * turns each entry into a text block, and the block is added through the SDKDebugFileUtil handle.
 * The file is finished with SDKDebugFileUtil.end, using the same directory and name.
 */
package com.baidu.navisdk.debug.eyespypaper;

import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.Iterator;
import java.util.Map;

public class ThreadDumper {

    public static void dumpAllThreads() {
        LogUtil.e("BNEyeSpyPaperdumpThread", "dumpAllThread: --> start");
        String filePath = SDKDebugFileUtil.getInstance().getCoreLogDir();
        // The directory and name here must match the ones passed to end at the close of the
        // method.
        SDKDebugFileUtil util = SDKDebugFileUtil.get(filePath, "eyespy_thread_stack", false);
        Map<Thread, StackTraceElement[]> threads  = Thread.getAllStackTraces();
        Iterator<Map.Entry<Thread, StackTraceElement[]>> it = threads.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Thread, StackTraceElement[]> entry = it.next();
            Thread thread = entry.getKey();
            StackTraceElement[] stackTrace = entry.getValue();
            String threadStr = describeThread(thread, stackTrace);
            // Each thread is written in its own try, so one failing write is logged and the rest
            // are still written.
            try{
                util.add(threadStr);
            }catch (Exception e){
                LogUtil.e("BNEyeSpyPaperdumpThread", "dumpAllThread Exception:"+e.getMessage());
            }
        }
        SDKDebugFileUtil.end(filePath, "eyespy_thread_stack" );
    }


    /**
     * Example block:
     * "name:mainthreadId:1\npriority:5\ngroupName:main\nstate:RUNNABLE\nstacktrace:\n" followed by
     * one "Class.method(File:line)" line per frame. The name and threadId share a line.
     */
    private static String describeThread(Thread thread, StackTraceElement[] stack) {
        StringBuilder threadStrBuilder = new StringBuilder();

        if (thread.getName() != null) {
            threadStrBuilder.append("name:");
            threadStrBuilder.append(thread.getName());
        }
        threadStrBuilder.append("threadId:");
        threadStrBuilder.append(thread.getId());
        threadStrBuilder.append("\n");
        threadStrBuilder.append("priority:");
        threadStrBuilder.append(thread.getPriority());
        threadStrBuilder.append("\n");
        String groupName = thread.getThreadGroup().getName();
        threadStrBuilder.append("groupName:");
        threadStrBuilder.append((groupName == null ? "" : groupName));
        threadStrBuilder.append("\n");
        threadStrBuilder.append("state:");
        threadStrBuilder.append(thread.getState());
        threadStrBuilder.append("\n");
        threadStrBuilder.append("stacktrace:\n");
        // A null stack gives only the header, with an empty stacktrace section.
        if(stack != null){
            int len = stack.length;
            for(int index = 0; index < len; index ++){
                threadStrBuilder.append(stack[index].getClassName());
                threadStrBuilder.append(".");
                threadStrBuilder.append(stack[index].getMethodName());
                threadStrBuilder.append("(");
                threadStrBuilder.append(stack[index].getFileName());
                threadStrBuilder.append(":");
                threadStrBuilder.append(stack[index].getLineNumber());
                threadStrBuilder.append(")\n");
            }
        }
        return threadStrBuilder.toString();
    }
}
