/*
 * Carries the signed-in user's profile together with the login token, as filled from login or
 * profile data. All fields except userType are text, and each String getter returns "" for null so
 * views and checks never see null. Because userType is a primitive, it can't mark absence and is 0
 * when unset.
 */
package com.gartevel.live.domain;

/**
 * Profile and login result (user/login, user/profile); userType 0 student, 1 teacher, 2 agency.
 */
public class User {

    private String userId;
    private String token;
    /**
     * An int, so data without a type leaves it at 0, which the class comment maps to student.
     */
    private int userType;
    private String userNo;
    private String nickname;
    private String mobile;
    private String avatar;
    private String sex;
    private String email;
    private String profession;
    private String introduce;
    private String regionName;
    /**
     * The three verification statuses are free text compared by value; an unset status reads as
     * "", distinct from any status the server sends.
     */
    private String idcardStatus;
    private String schoolStatus;
    private String lecturerStatus;
    /**
     * The balance stays text as set, with no parsing here, and reads as "" when unset.
     */
    private String money;
    private String isBindWeixin;
    private String bindWeixinName;

    public String getUserId() {
        return userId == null ? "" : userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns "" rather than null when no token is held, so an empty-token test tells whether one
     * was set.
     */
    public String getToken() {
        return token == null ? "" : token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserNo() {
        return userNo == null ? "" : userNo;
    }
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfession() {
        return profession == null ? "" : profession;
    }
    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getRegionName() {
        return regionName == null ? "" : regionName;
    }
    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getIdcardStatus() {
        return idcardStatus == null ? "" : idcardStatus;
    }
    public void setIdcardStatus(String idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    public String getSchoolStatus() {
        return schoolStatus == null ? "" : schoolStatus;
    }
    public void setSchoolStatus(String schoolStatus) {
        this.schoolStatus = schoolStatus;
    }

    public String getLecturerStatus() {
        return lecturerStatus == null ? "" : lecturerStatus;
    }
    public void setLecturerStatus(String lecturerStatus) {
        this.lecturerStatus = lecturerStatus;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * isBindWeixin is text, not a boolean, and reads as "" when unset.
     */
    public String getIsBindWeixin() {
        return isBindWeixin == null ? "" : isBindWeixin;
    }
    public void setIsBindWeixin(String isBindWeixin) {
        this.isBindWeixin = isBindWeixin;
    }

    public String getBindWeixinName() {
        return bindWeixinName == null ? "" : bindWeixinName;
    }
    public void setBindWeixinName(String bindWeixinName) {
        this.bindWeixinName = bindWeixinName;
    }
}
