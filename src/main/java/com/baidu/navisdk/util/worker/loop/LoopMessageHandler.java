package com.baidu.navisdk.util.worker.loop;

/**
 * Engine message handler on the main loop, named for logs (same as LooperMessageHandler)
 */
public abstract class LoopMessageHandler extends LooperMessageHandler {

    /**
     * Only passes the name on; all behaviour comes from LooperMessageHandler.
     */
    public LoopMessageHandler(String name) {
        super(name);
    }
}
