/*
 * Holds earnings figures for one result, covering month totals by source, fines, balance, last
 * month, overall total and a binding flag. Every value is a String, and each getter turns null
 * into an empty string. No number is parsed or checked here, so callers that do arithmetic must
 * convert the strings and handle an empty value themselves.
 */
package com.gartevel.live.domain;

public class EarningMoney {

    /**
     * monthMoney : 0
     * monthVideoMoney : 0
     * monthLiveMoney : 0
     * monthRewardMoney : 0
     * monthAwardMoney : 0
     * monthFineMoney : 0
     * balanceMoney : 0
     * lastMonthMoney : 0
     * totalMoney : 0.82
     * isBinding : 1
     */

    private String monthMoney;
    private String monthVideoMoney;
    private String monthLiveMoney;
    private String monthRewardMoney;
    private String monthAwardMoney;
    private String monthFineMoney;
    private String balanceMoney;
    private String lastMonthMoney;
    /**
     * Kept as text, so a value like the sample's 0.82 keeps its exact digits with no float
     * rounding until a caller parses it.
     */
    private String totalMoney;
    /**
     * A String flag rather than a boolean, so callers compare text, and an unset value reads as
     * empty rather than false or zero.
     */
    private String isBinding;

    /**
     * An unset value reads as an empty string, not "0", so parsing it straight into a number would
     * fail.
     */
    public String getMonthMoney() {
        return monthMoney == null ? "" : monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getMonthVideoMoney() {
        return monthVideoMoney == null ? "" : monthVideoMoney;
    }

    public void setMonthVideoMoney(String monthVideoMoney) {
        this.monthVideoMoney = monthVideoMoney;
    }

    public String getMonthLiveMoney() {
        return monthLiveMoney == null ? "" : monthLiveMoney;
    }

    public void setMonthLiveMoney(String monthLiveMoney) {
        this.monthLiveMoney = monthLiveMoney;
    }

    public String getMonthRewardMoney() {
        return monthRewardMoney == null ? "" : monthRewardMoney;
    }

    public void setMonthRewardMoney(String monthRewardMoney) {
        this.monthRewardMoney = monthRewardMoney;
    }

    public String getMonthAwardMoney() {
        return monthAwardMoney == null ? "" : monthAwardMoney;
    }

    public void setMonthAwardMoney(String monthAwardMoney) {
        this.monthAwardMoney = monthAwardMoney;
    }

    public String getMonthFineMoney() {
        return monthFineMoney == null ? "" : monthFineMoney;
    }

    public void setMonthFineMoney(String monthFineMoney) {
        this.monthFineMoney = monthFineMoney;
    }

    public String getBalanceMoney() {
        return balanceMoney == null ? "" : balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getLastMonthMoney() {
        return lastMonthMoney == null ? "" : lastMonthMoney;
    }

    public void setLastMonthMoney(String lastMonthMoney) {
        this.lastMonthMoney = lastMonthMoney;
    }

    public String getTotalMoney() {
        return totalMoney == null ? "" : totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getIsBinding() {
        return isBinding == null ? "" : isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }
}
