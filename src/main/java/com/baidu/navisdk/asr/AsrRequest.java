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

	/** The recognised text of the submitted order. */
	protected abstract void onResult(String text);

	/** The recognition was cancelled before a result. */
	protected abstract void onCancel();

}
