/*
 * A plain data holder for one month's figures, with a matching getter and setter for each of its
 * three string fields.
 */
package com.jalmetec.fsdesignateddrive.bean;

/**
 * One of the driver's last five months: month, income and spending.
 */
public class AccountFiveMouthBean {
    private String month;
    /**
     * Income and spending are both text and must be parsed before they can be summed or compared.
     */
    private String input;
    private String output;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
