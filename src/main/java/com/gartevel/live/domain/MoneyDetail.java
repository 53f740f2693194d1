/*
 * Holds one bill entry as ten text fields filled by setters, with every getter returning "" in
 * place of null so lists can bind each value straight into a view. No field is parsed or checked
 * here, so values keep whatever form they were set in.
 */
package com.gartevel.live.domain;

/**
 * One bill (money/detail).
 */
public class MoneyDetail {

    private String payType;
    private String type;
    /**
     * The amount stays text exactly as set, with no number parsing or rounding, and an unset
     * amount reads as "".
     */
    private String money;
    private String title;
    private String paySatus;
    private String paySource;
    private String payCate;
    private String payName;
    private String payTime;
    private String paySn;

    public String getPayType() {
        return payType == null ? "" : payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getType() {
        return type == null ? "" : type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The spelling paySatus is kept as it stands in the field, getter and setter alike.
     */
    public String getPaySatus() {
        return paySatus == null ? "" : paySatus;
    }
    public void setPaySatus(String paySatus) {
        this.paySatus = paySatus;
    }

    public String getPaySource() {
        return paySource == null ? "" : paySource;
    }
    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public String getPayCate() {
        return payCate == null ? "" : payCate;
    }
    public void setPayCate(String payCate) {
        this.payCate = payCate;
    }

    public String getPayName() {
        return payName == null ? "" : payName;
    }
    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPaySn() {
        return paySn == null ? "" : paySn;
    }
    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }
}
