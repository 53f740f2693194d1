// Stand-in for the NetEase IM NIMClient (not served by any registry): hands out the IM services; only AuthService exists.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public class NIMClient {

    private static final AuthService AUTH_SERVICE = () -> {
    };

    public static <T> T getService(Class<T> clazz) {
        return clazz == AuthService.class ? clazz.cast(AUTH_SERVICE) : null;
    }
}
