/*
 * Builds API base URLs and picks the test or live server through ServerConfig.testServer(). Each
 * returned URL ends in a slash, so paths can be appended directly.
 */
package com.gartevel.live.third.netease.cionfig;

public class BoKaoService {

    private static final String API_SERVER = "https://app.netease.im/api/";

    private static final String API_SERVER_TEST = "http://223.252.220.238:8080/api/";

    /**
     * baseURL地址（最后面需要带上/）
     *
     * @return
     */
    public static final String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

    /**
     * 直播间相关URL
     *
     * @return
     */
    public static final String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }
}
