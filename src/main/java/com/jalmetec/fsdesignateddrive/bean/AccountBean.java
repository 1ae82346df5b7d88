/*
 * A plain data holder with a getter and a setter for each field, read and written as strings.
 */
package com.jalmetec.fsdesignateddrive.bean;

/**
 * The driver's account: name and cash balance, from GetDriverTotalCashValue.
 */
public class AccountBean {
    private String driverName;
    /**
     * The balance is kept as text, not a number, so it must be parsed before any arithmetic.
     */
    private String cashValue;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }
}
