/*
 * Wraps a single int isbind flag that reads 0 until it is set.
 */
package com.gartevel.live.domain;

public class ThirdLogin {

    //是否已经绑定手机号，1：表示绑定；0：表示未绑定

    /**
     * isbind : 1
     */

    private int isbind;

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }
}
