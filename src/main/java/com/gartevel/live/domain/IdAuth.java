/*
 * Holds identity verification data: a status, a real name, a card number and references to front
 * and back images. Each getter maps null to an empty string.
 */
package com.gartevel.live.domain;

public class IdAuth {

    /**
     * The field starts with a capital letter, while its accessor pair is getIdcardStatus and
     * setIdcardStatus, so tools that match names strictly against fields may treat the two
     * differently.
     */
    private String IdcardStatus;
    private String realName;
    private String IDCardNo;
    private String IDCardFront;
    private String IDCardBack;

    public String getIdcardStatus() {
        return IdcardStatus == null ? "" : IdcardStatus;
    }

    public void setIdcardStatus(String idcardStatus) {
        IdcardStatus = idcardStatus;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIDCardNo() {
        return IDCardNo == null ? "" : IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getIDCardFront() {
        return IDCardFront == null ? "" : IDCardFront;
    }

    public void setIDCardFront(String IDCardFront) {
        this.IDCardFront = IDCardFront;
    }

    public String getIDCardBack() {
        return IDCardBack == null ? "" : IDCardBack;
    }

    public void setIDCardBack(String IDCardBack) {
        this.IDCardBack = IDCardBack;
    }
}
