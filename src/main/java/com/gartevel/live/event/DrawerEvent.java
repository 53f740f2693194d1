/*
 * Holds an integer action plus optional grade and subject id strings, set through the constructors
 * or setters; both id getters turn a missing id into an empty string.
 */
package com.gartevel.live.event;

public class DrawerEvent {
    /**
     * Stays 0 when the no-argument constructor is used and setAction is never called.
     */
    private int action = 0;
    private String catGradeId;
    private String mCatSubjectId;

    public DrawerEvent() {
    }

    public DrawerEvent(int action) {
        this.action = action;
    }

    public DrawerEvent(int action, String catGradeId) {
        this.action = action;
        this.catGradeId = catGradeId;
    }

    public DrawerEvent(int action, String catGradeId, String mCatSubjectId) {
        this.action = action;
        this.catGradeId = catGradeId;
        this.mCatSubjectId = mCatSubjectId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Returns "" instead of null, so for new DrawerEvent(1) this gives "" and callers can use
     * string methods on it without a null check.
     */
    public String getCatGradeId() {
        return catGradeId == null ? "" : catGradeId;
    }

    public void setCatGradeId(String catGradeId) {
        this.catGradeId = catGradeId;
    }

    public String getmCatSubjectId() {
        return mCatSubjectId == null ? "" : mCatSubjectId;
    }

    public void setmCatSubjectId(String mCatSubjectId) {
        this.mCatSubjectId = mCatSubjectId;
    }
}
