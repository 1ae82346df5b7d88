/*
 * Carries nineteen String values as a plain JavaBean, each private field paired with a getter that
 * returns the stored reference and a setter that replaces it, with no other logic. Nothing is
 * parsed, checked or defaulted, so a property never set reads back as null and a setter given null
 * puts it back in that state. Only the implicit no-argument constructor exists, so callers create
 * an empty instance and fill it through setters in any order.
 */
package com.jalmetec.fsdesignateddrive.bean;

public class InComeBean {
	 /**
	  * Fields begin with a capital letter while setter parameters begin in lower case, which lets
	  * an assignment such as Row = row reach the field without this.; if a parameter were renamed
	  * to match its field, the setter would assign the parameter to itself and leave the field
	  * null. A mapper that reads fields directly sees Row, while one that goes through getRow sees
	  * the property row.
	  */
	 private String  Row  ;
	 private String  ID ;
	 private String  DriverSysCode;
	 private String  DriverNumber  ;
	 private String  DriverName   ;
	 private String  Sex      ;
	 private String  JobType   ;
	 private String  DriverLevel  ;
	 private String  Mobile    ;
	 private String  TEL       ;
	 private String  CardID     ;
	 private String  CashAccountSysCode;
	 /**
	  * RechargeMoney and DrawMoney are text, so any sum or comparison must parse them first;
	  * Double.parseDouble or new BigDecimal throws on a null or blank value instead of treating it
	  * as zero.
	  */
	 private String  RechargeMoney ;
	 private String  DrawMoney    ;
	 private String  TransactionType ;
	 private String  OperationTime  ;
	 private String  OperationUserSysCode;
	 private String  OrderSysCode    ;
	 private String  OperationReason  ;
	 public String getRow() {
		return Row;
	}
	public void setRow(String row) {
		Row = row;
	}
	/**
	 * The JavaBeans naming rule leaves a name unchanged when its first two letters are capitals,
	 * so getID and setID form the property ID rather than iD, and getTEL likewise gives TEL, while
	 * getDriverSysCode gives driverSysCode.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDriverSysCode() {
		return DriverSysCode;
	}
	public void setDriverSysCode(String driverSysCode) {
		DriverSysCode = driverSysCode;
	}
	public String getDriverNumber() {
		return DriverNumber;
	}
	public void setDriverNumber(String driverNumber) {
		DriverNumber = driverNumber;
	}
	public String getDriverName() {
		return DriverName;
	}
	public void setDriverName(String driverName) {
		DriverName = driverName;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getJobType() {
		return JobType;
	}
	public void setJobType(String jobType) {
		JobType = jobType;
	}
	public String getDriverLevel() {
		return DriverLevel;
	}
	public void setDriverLevel(String driverLevel) {
		DriverLevel = driverLevel;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getTEL() {
		return TEL;
	}
	public void setTEL(String tEL) {
		TEL = tEL;
	}
	public String getCardID() {
		return CardID;
	}
	public void setCardID(String cardID) {
		CardID = cardID;
	}
	public String getCashAccountSysCode() {
		return CashAccountSysCode;
	}
	public void setCashAccountSysCode(String cashAccountSysCode) {
		CashAccountSysCode = cashAccountSysCode;
	}
	public String getRechargeMoney() {
		return RechargeMoney;
	}
	public void setRechargeMoney(String rechargeMoney) {
		RechargeMoney = rechargeMoney;
	}
	public String getDrawMoney() {
		return DrawMoney;
	}
	public void setDrawMoney(String drawMoney) {
		DrawMoney = drawMoney;
	}
	public String getTransactionType() {
		return TransactionType;
	}
	public void setTransactionType(String transactionType) {
		TransactionType = transactionType;
	}
	public String getOperationTime() {
		return OperationTime;
	}
	public void setOperationTime(String operationTime) {
		OperationTime = operationTime;
	}
	public String getOperationUserSysCode() {
		return OperationUserSysCode;
	}
	public void setOperationUserSysCode(String operationUserSysCode) {
		OperationUserSysCode = operationUserSysCode;
	}
	public String getOrderSysCode() {
		return OrderSysCode;
	}
	public void setOrderSysCode(String orderSysCode) {
		OrderSysCode = orderSysCode;
	}
	public String getOperationReason() {
		return OperationReason;
	}
	public void setOperationReason(String operationReason) {
		OperationReason = operationReason;
	}
	 
	 
}
