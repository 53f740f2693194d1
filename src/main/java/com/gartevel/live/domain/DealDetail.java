/*
 * Holds one wallet transaction: title, time, amount, type and moneyId, all strings with null
 * mapped to "".
 */
package com.gartevel.live.domain;

/**
 * Wallet transaction row (money/listing); type "1" is income.
 */
public class DealDetail {

    private String title;
    private String payTime;
    /**
     * The amount is stored as text; nothing here attaches a sign or parses it.
     */
    private String money;
    /**
     * type is compared as text. A missing type reads as "", so it can never equal "1".
     */
    private String type;
    private String moneyId;

    public String getTitle() {
        return title == null ? "" : title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type == null ? "" : type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getMoneyId() {
        return moneyId == null ? "" : moneyId;
    }
    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }
}
