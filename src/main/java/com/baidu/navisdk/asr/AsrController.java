/*
 * Static relay holding one AsrCallback: sendText and cancel forward to it and isAvailable asks it,
 * each doing nothing or returning false while no handler is set.
 */
package com.baidu.navisdk.asr;

/**
 * 语音识别控制
 *
 */
public class AsrController {
	
	private static AsrCallback handler;
	
	
	
	public static interface AsrCallback {
		boolean isActive();
		
		void onText(String order);
		
		void onCancel();
	}
	
	
	
	public static void setHandler(AsrCallback handler) {
		AsrController.handler = handler;
	}
	
	public static void clearHandler() {
		handler = null;
	}
	
	public static boolean isAvailable() {
		if (handler != null)
			return handler.isActive();
		
		return false;
	}
	
	public static void sendText(String order) {
		if (handler != null)
			handler.onText(order);
	}
	
	public static void cancel() {
		if (handler != null)
			handler.onCancel();
	}
	
}
