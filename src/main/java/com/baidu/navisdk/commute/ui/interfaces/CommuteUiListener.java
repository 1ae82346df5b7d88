package com.baidu.navisdk.commute.ui.interfaces;

/**
 * Listener of the commute page's UI, held by its state machine until reset.
 */
public interface CommuteUiListener {
}
