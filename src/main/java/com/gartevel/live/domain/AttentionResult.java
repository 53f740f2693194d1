/*
 * Carries one isLike string that reads back as empty when it was never set.
 */
package com.gartevel.live.domain;

public class AttentionResult {

    /**
     * isLike : 1
     */

    private String isLike;

    public String getIsLike() {
        return isLike == null ? "" : isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
