/*
 * Reports whether the build targets the test environment by comparing ServerEnvs.SERVER with TEST.
 * PRE_REL and REL both count as non-test.
 */
package com.gartevel.live.third.netease.cionfig;

final class ServerConfig {

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    public enum ServerEnv {
        TEST("t"), // 测试
        PRE_REL("p"), // 预发布
        REL("r"); // 线上

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }
}
