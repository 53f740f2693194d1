/*
 * Fixes the environment at compile time; REL makes testServer() return false.
 */
package com.gartevel.live.third.netease.cionfig;

final class ServerEnvs {
    final static ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
