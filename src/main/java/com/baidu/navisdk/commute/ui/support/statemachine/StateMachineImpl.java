/*
 * Adapts the framework state machine to the commute command interface: dispatchCommand passes the
 * int command to the base class as a message through sendMessage. reset runs the base reset and
 * then drops the listener.
 */
package com.baidu.navisdk.commute.ui.support.statemachine;

import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.commute.ui.interfaces.CommuteUiListener;
import com.baidu.navisdk.commute.ui.support.statemachine.interfaces.StateMachineCommands;
import com.baidu.navisdk.framework.statemachine.StateMachine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通勤页UI类 状态机
 */
public class StateMachineImpl extends StateMachine implements StateMachineCommands {
    private CommuteUiListener listener;

    /**
     * Static, so one handler is shared by all instances; its handleMessage only calls super and
     * acts on nothing itself.
     */
    private static Handler handler;

    static {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    public StateMachineImpl(CommuteUiListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();
        // After reset the listener is null, so the machine no longer holds the UI callback.
        listener = null;
    }

    @Override
    public void dispatchCommand(@CommuteCommandType int command) {
        sendMessage(command);
    }

    /**
     * 事件请求命令
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommuteCommandType {
    }
}
