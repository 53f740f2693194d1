// Stand-in for ShareSDK's OnekeyShare (not served by any registry): with no account on this machine no share is made,
// so the content is not kept and show answers through the callback's onCancel on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Opens the share panel; no platform can be signed in here, so the share is cancelled. */
    public void show(Context context) {
        final PlatformActionListener l = callback;
        if (l != null) {
            // No platform was picked, so none is passed.
            new Handler(Looper.getMainLooper()).post(() -> l.onCancel(null, ACTION_SHARE));
        }
    }
}
