/*
 * Carries a result as three booleans, a float and two Strings, each behind an is/set or get/set
 * pair. The fields have no access modifier, so classes in the same package can read and write them
 * directly without the accessors. A new instance holds false, 0.0 and null until set.
 */
package com.jalmetec.fsdesignateddrive.bean;

public class RceCodeReturnInfo {
	boolean need_to_pay;
	boolean validated;
	/**
	 * @return the validated
	 */
	public boolean isValidated() {
		return validated;
	}

	/**
	 * @param validated the validated to set
	 */
	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	boolean paid;
	float charge;
	String message;
	/**
	 * The is prefix on a boolean getter makes the property name need_to_pay, with underscores kept
	 * as written.
	 */
	public boolean isNeed_to_pay() {
		return need_to_pay;
	}

	public void setNeed_to_pay(boolean need_to_pay) {
		this.need_to_pay = need_to_pay;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public float getCharge() {
		return charge;
	}

	public void setCharge(float charge) {
		this.charge = charge;
	}

	public String getWechat_qr_content() {
		return wechat_qr_content;
	}

	public void setWechat_qr_content(String wechat_qr_content) {
		this.wechat_qr_content = wechat_qr_content;
	}

	String wechat_qr_content;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
