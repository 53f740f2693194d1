package com.gartevel.live.domain;

/**
 * Upload result: where the server stored the file.
 */
public class FileUrl {

    private String filepath;

    public String getFilepath() {
        // The path is "" when the server sent none, never null.
        return filepath == null ? "" : filepath;
    }
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
