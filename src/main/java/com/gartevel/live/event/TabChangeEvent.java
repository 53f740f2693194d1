/*
 * Carries the index of a selected tab as an int, which stays 0 when the no-argument constructor is
 * used.
 */
package com.gartevel.live.event;

public class TabChangeEvent {
    private int selectTab;

    public TabChangeEvent() {
    }

    public TabChangeEvent(int selectTab) {
        this.selectTab = selectTab;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }
}
