/*
 * Helpers that turn a picked image uri into a readable File and hand a url to another app to open.
 */
package com.gartevel.live.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * A file:// uri gives its file; a content:// uri is copied into a file in the cache dir.
     * Returns null when the uri can't be read.
     */
    public static File getFilePhotoFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // A file uri is returned as it is, with no copy made, but only if the file can be
            // read.
            return file.canRead() ? file : null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // Each call writes a new cache file named by the current time in milliseconds, so
            // earlier copies stay in the cache dir.
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static void openBrowser(Context context, String url) {
        // If no app handles the uri, startActivity throws ActivityNotFoundException, which reaches
        // the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
