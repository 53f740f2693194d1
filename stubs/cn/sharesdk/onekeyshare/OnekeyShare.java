// Stand-in for ShareSDK's OnekeyShare (not served by any registry): keeps the share content; with no account on this
// machine, show answers through the callback's onCancel on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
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
