package com.baidu.navisdk.commute.ui.support.statemachine.interfaces;

/**
 * Commands that the commute page sends to its state machine.
 */
public interface StateMachineCommands {
    /**
     * Sends one command, given as an int code, to the state machine.
     */
    void dispatchCommand(int command);
}
