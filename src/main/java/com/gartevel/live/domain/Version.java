/*
 * Holds the result of an update check, with text getters returning "" for null.
 */
package com.gartevel.live.domain;

/**
 * Update check (version/index): newest version code, notes and download URL.
 */
public class Version {

    /**
     * Defaults to 0 when absent, which is lower than any positive version code.
     */
    private int versionCode;
    private String upgradecontent;
    private String fileName;

    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpgradecontent() {
        return upgradecontent == null ? "" : upgradecontent;
    }
    public void setUpgradecontent(String upgradecontent) {
        this.upgradecontent = upgradecontent;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
