package com.baidu.navisdk.asr;

import android.text.TextUtils;

/**
 * 语音识别请求
 *
 */
public abstract class AsrRequest {
	
	private String pendingOrder;
	
	
	public void submit(String order) {
		if(TextUtils.isEmpty(order))
			throw new IllegalArgumentException();	
		
		// Rejects null or empty orders before storing, so pendingOrder is never empty.
		pendingOrder = order;
		
		AsrEngine.getInstance().addRequest(order, this);
	}
	
	
}
