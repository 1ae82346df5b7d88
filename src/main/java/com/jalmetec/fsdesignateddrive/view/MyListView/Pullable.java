package com.jalmetec.fsdesignateddrive.view.MyListView;

/**
 * A content view that says when it may be pulled: down at its top, up at its end.
 */
public interface Pullable {
    /**
     * Asked on every move event before a pull may begin.
     */
    boolean canPullDown();

    boolean canPullUp();
}
