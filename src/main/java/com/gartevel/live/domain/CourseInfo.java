/*
 * Holds the data of an order confirmation: buyer name and phone, order total, the buyer's money
 * balance, and one ListBean per lesson bought. All amounts are strings, and nothing here sums or
 * compares them, so totalPrice is taken as sent rather than derived from the lesson prices.
 * getList creates an empty list when none was set.
 */
package com.gartevel.live.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation (course/order): buyer, total, balance and the lessons bought.
 */
public class CourseInfo {

    private String nickname;
    private String mobile;
    /**
     * totalPrice and money are text. Comparing them as strings orders by characters, e.g. "100"
     * sorts before "25", so callers must parse both to numbers before checking the balance against
     * the total.
     */
    private String totalPrice;
    private String money;
    private List<ListBean> list;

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

    public String getTotalPrice() {
        return totalPrice == null ? "" : totalPrice;
    }
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMoney() {
        return money == null ? "" : money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public List<ListBean> getList() {
        // The list is created lazily and stored, so later calls return the same instance and
        // additions persist.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One lesson of the order.
     */
    public static class ListBean {

        private String courseTime;
        private String className;
        private String title;
        /**
         * lecturer is kept as plain text per lesson; an order may list different lecturers on
         * different rows.
         */
        private String lecturer;
        /**
         * Each lesson's price is its own string, and the sum of these is never checked against
         * totalPrice.
         */
        private String price;

        public String getCourseTime() {
            return courseTime == null ? "" : courseTime;
        }
        public void setCourseTime(String courseTime) {
            this.courseTime = courseTime;
        }

        public String getClassName() {
            return className == null ? "" : className;
        }
        public void setClassName(String className) {
            this.className = className;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        public String getLecturer() {
            return lecturer == null ? "" : lecturer;
        }
        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
    }
}
