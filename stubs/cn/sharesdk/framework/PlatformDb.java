// Stand-in for ShareSDK's PlatformDb (not served by any registry): the signed-in account of a platform; empty, as no account exists here.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
