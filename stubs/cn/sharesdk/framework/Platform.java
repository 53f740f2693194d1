// Stand-in for ShareSDK's Platform (not served by any registry): a sign-in service with no account on this machine,
// so every request is answered through the listener's onCancel on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the stored account; none is ever stored here. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Asks for the user's profile; no one can sign in here, so the request is cancelled. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onCancel(this, ACTION_USER_INFOR));
        }
    }
}
