/*
 * Holds one charge option: the amount, its display name, a checked flag and typed input. The flag
 * defaults to false, and the string getters turn null into an empty string. ChargeMoneyAdapter
 * reads the amount, the name and the flag when it binds a row.
 */
package com.gartevel.live.domain;

public class ChargeMoney {

    private String money;
    private String moneyName;
    private boolean isChecked = false;
    /**
     * Kept apart from money, and no constructor sets it, so it holds only what setInputMoney
     * stores.
     */
    private String inputMoney;

    public ChargeMoney() {
    }

    public ChargeMoney(String money) {
        this.money = money;
    }

    public ChargeMoney(String money, boolean isChecked) {
        this.money = money;
        this.isChecked = isChecked;
    }

    public String getInputMoney() {
        return inputMoney == null ? "" : inputMoney;
    }

    public void setInputMoney(String inputMoney) {
        this.inputMoney = inputMoney;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getMoneyName() {
        return moneyName == null ? "" : moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }
}
