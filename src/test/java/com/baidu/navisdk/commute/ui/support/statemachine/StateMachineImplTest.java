/*
 * Tests the command state machine with two states that move to each other on their own command. A
 * command the current state does not handle is refused and changes nothing. Reset returns to the
 * initial state.
 */
package com.baidu.navisdk.commute.ui.support.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.navisdk.framework.statemachine.StateMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateMachineImplTest {

    /** A state that moves to {@code next} on {@code command}. */
    private static StateMachine.State state(final String name, final int command, final StateMachine m, final String next) {
        return new StateMachine.State() {
            @Override
            public boolean processMessage(int what) {
                if (what != command) {
                    return false;
                }
                m.transitionTo(next);
                return true;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Test
    public void commandsMoveBetweenStatesAndResetReturns() {
        // No other collaborator is needed for these transitions, so the constructor gets null.
        StateMachineImpl machine = new StateMachineImpl(null);
        machine.setInitialState(state("Route", 1, machine, "Guide"));
        machine.addState(state("Guide", 2, machine, "Route"));
        machine.dispatchCommand(1);
        assertEquals("Guide", machine.getCurrentState().getName());
        // Guide only handles command 2, so command 1 is refused and the state stays the same.
        assertFalse(machine.sendMessage(1));
        assertEquals("Guide", machine.getCurrentState().getName());
        machine.reset();
        assertEquals("Route", machine.getCurrentState().getName());
    }
}
