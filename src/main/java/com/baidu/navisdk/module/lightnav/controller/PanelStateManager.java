package com.baidu.navisdk.module.lightnav.controller;

/**
 * Which banner owns the top panel, by priority (100 guide banners, 50 restriction, -50 yellow
 * tip, -100 idle), with a sub-priority inside it. A banner may take the panel at the owner's
 * priority or above; after {@link #reset()} nothing owns it.
 */
public class PanelStateManager {
    /**
     * The lowest int, so while nothing owns the panel canShow(p) holds for every priority.
     */
    static final int NONE = Integer.MIN_VALUE;

    private int priority = NONE;
    private int subPriority;

    public boolean canShow(int priority) {
        // An equal priority may also take the panel, so a banner can replace itself or a banner of
        // the same priority.
        return priority >= this.priority;
    }

    /** At the same priority the sub-priority must not be lower than the owner's. */
    public boolean canShow(int priority, int subPriority) {
        return priority > this.priority || (priority == this.priority && subPriority >= this.subPriority);
    }

    /** Yellow tips show while the panel is idle, or over a yellow tip of no higher priority. */
    public boolean canShowYellowTip(int tipPriority) {
        // No owner and idle (-100) both lie below -50. E.g. with a yellow tip owning at
        // sub-priority 2, tip 1 is refused and tip 2 is shown.
        return priority < -50 || (priority == -50 && tipPriority >= subPriority);
    }

    public void setPriority(int priority) {
        setPriority(priority, 0);
    }

    public void setPriority(int priority, int subPriority) {
        this.priority = priority;
        this.subPriority = subPriority;
    }

    public int getPriority() {
        return priority;
    }

    public void reset() {
        setPriority(NONE, 0);
    }
}
