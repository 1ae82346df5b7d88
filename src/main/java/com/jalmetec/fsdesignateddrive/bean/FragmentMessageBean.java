/*
 * Carries one message record as a set of String properties, each read and written through a
 * getter/setter pair with no checks or conversion. Because the class implements Serializable,
 * instances can pass through Java object serialization.
 */
package com.jalmetec.fsdesignateddrive.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class shape.
 * Adding, removing or renaming a field changes that value, and previously serialized instances
 * then fail to load.
 */
public class FragmentMessageBean implements Serializable{

    /**
     * Every field starts as null and stays null until its setter runs. Times and state are kept as
     * text, so any parsing or ordering of them is left to the caller.
     */
    private String ID;
    private String msgSysCode;
    private String complent;
    private String msgtype;
    private String msgtitle;
    private String msgContent;
    private String msgCreateUserName;
    private String msgCreateDatetime;
    private String msgState;
    private String msgPublishDatetime;
    private String msgReceiveUserSysCode;
    private String msgReadedUserSysCode;
    private String msgReadedUserName;
    private String Row;

    public String getRow() {
        return Row;
    }

    /**
     * The parameter is lower-case row and the field is Row, so the bare assignment reaches the
     * field without a this qualifier.
     */
    public void setRow(String row) {
        Row = row;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is required; a bare ID = ID would
     * only reassign the parameter and leave the field null.
     */
    public void setID(String ID) {
        this.ID = ID;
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
}
