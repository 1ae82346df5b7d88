package com.baidu.navisdk.framework.message.bean;

/**
 * An event on the message bus that tells views their content may have changed.
 */
public class MessageEvent {
}
