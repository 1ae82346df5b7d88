/*
 * Carries thirteen String values as a plain JavaBean with one get/set pair per field and no other
 * code. Every setter assigns through this. because its parameter has the same name as the field,
 * and every getter returns the stored reference, null until set. Two fields are declared at the
 * bottom, after the accessors that use them, which Java allows because a field is visible
 * throughout its class body.
 */
package com.jalmetec.fsdesignateddrive.bean;

public class MessageBean {
	 private String  msgCreateUserName ;
	 /**
	  * Date and time values are kept as text, so ordering by them with compareTo compares
	  * characters; that matches time order only when all values share one fixed-width format, e.g.
	  * 09:00 sorts before 10:00 but 9:00 sorts after it.
	  */
	 private String  msgPublishDatetime;
	 private String  msgState        ;
	 private String  msgCreateDatetime;
	 private String  msgtitle         ;
	 private String  msgReadedUserSysCode;
	 private String  ID               ;
	 private String  msgReadedUserName ;
	 private String  msgReceiveUserSysCode;
	 private String  complent;
	 private String  msgtype               ;
	/**
	 * Because its first two letters are capitals, getID gives the property ID, while getMsgtitle
	 * gives msgtitle with the lower-case t kept as written, so a name-matching mapper must use
	 * exactly these spellings.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMsgSysCode() {
		return msgSysCode;
	}
	public void setMsgSysCode(String msgSysCode) {
		this.msgSysCode = msgSysCode;
	}
	public String getComplent() {
		return complent;
	}
	public void setComplent(String complent) {
		this.complent = complent;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getMsgtitle() {
		return msgtitle;
	}
	public void setMsgtitle(String msgtitle) {
		this.msgtitle = msgtitle;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getMsgCreateUserName() {
		return msgCreateUserName;
	}
	public void setMsgCreateUserName(String msgCreateUserName) {
		this.msgCreateUserName = msgCreateUserName;
	}
	public String getMsgCreateDatetime() {
		return msgCreateDatetime;
	}
	public void setMsgCreateDatetime(String msgCreateDatetime) {
		this.msgCreateDatetime = msgCreateDatetime;
	}
	public String getMsgState() {
		return msgState;
	}
	public void setMsgState(String msgState) {
		this.msgState = msgState;
	}
	public String getMsgPublishDatetime() {
		return msgPublishDatetime;
	}
	public void setMsgPublishDatetime(String msgPublishDatetime) {
		this.msgPublishDatetime = msgPublishDatetime;
	}
	public String getMsgReceiveUserSysCode() {
		return msgReceiveUserSysCode;
	}
	public void setMsgReceiveUserSysCode(String msgReceiveUserSysCode) {
		this.msgReceiveUserSysCode = msgReceiveUserSysCode;
	}
	public String getMsgReadedUserSysCode() {
		return msgReadedUserSysCode;
	}
	public void setMsgReadedUserSysCode(String msgReadedUserSysCode) {
		this.msgReadedUserSysCode = msgReadedUserSysCode;
	}
	public String getMsgReadedUserName() {
		return msgReadedUserName;
	}
	public void setMsgReadedUserName(String msgReadedUserName) {
		this.msgReadedUserName = msgReadedUserName;
	}
	/**
	 * Declared after all the accessors; moving this or msgSysCode up beside the other fields
	 * changes nothing, since getMsgContent and getMsgSysCode above already compile against them.
	 */
	private String  msgContent            ;
	
	 private String  msgSysCode            ;
	
}
