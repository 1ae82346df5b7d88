package com.baidu.navisdk.framework.statemachine;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A flat state machine: named states, one current state, and messages (ints) that the current
 * state handles, possibly by moving to another state. Messages are handled on the caller's thread.
 */
public abstract class StateMachine {

    /** One state: its handling of a message returns true when it took the message. */
    public abstract static class State {
        public void enter() {
        }

        public void exit() {
        }

        public abstract boolean processMessage(int what);

        public String getName() {
            return getClass().getSimpleName();
        }
    }

    /**
     * Keyed by getName(), which is the simple class name, so adding a second state of the same
     * class replaces the first.
     */
    private final Map<String, State> states = new LinkedHashMap<>();
    private State initialState;
    private State currentState;

    public void addState(State state) {
        states.put(state.getName(), state);
    }

    /** Sets the state the machine starts in and returns to on {@link #reset()}; enters it. */
    public void setInitialState(State state) {
        // Added first so that reset() and transitionTo can find the state by name.
        addState(state);
        initialState = state;
        // Enters only when nothing is current; a later call changes where reset() returns to but
        // leaves the current state alone.
        if (currentState == null) {
            currentState = state;
            state.enter();
        }
    }

    public State getCurrentState() {
        return currentState;
    }

    /** Leaves the current state and enters the named one; unknown names are ignored. */
    public void transitionTo(String name) {
        State next = states.get(name);
        if (next == null) {
            LogUtil.e("StateMachine", "transitionTo unknown state " + name);
            return;
        }
        // Moving to the current state's own name exits and re-enters it.
        if (currentState != null) {
            currentState.exit();
        }
        currentState = next;
        next.enter();
    }

    /** Hands the message to the current state; returns false when nothing handled it. */
    public boolean sendMessage(int what) {
        // Having no current state and a false from processMessage both count as unhandled.
        if (currentState == null || !currentState.processMessage(what)) {
            LogUtil.e("StateMachine", "unhandled message " + what + " in " + currentState);
            return false;
        }
        return true;
    }

    /** Returns to the initial state, re-entering it. */
    protected void reset() {
        // When already in the initial state, nothing happens, so that state is not re-entered.
        if (initialState != null && currentState != initialState) {
            transitionTo(initialState.getName());
        }
    }
}
