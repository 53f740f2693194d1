// Stand-in for the NetEase IM AuthService (not served by any registry): the account service; no IM server is reached.
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** Signs out of the IM session; with no IM session on this machine there is nothing to end. */
    void logout();
}
