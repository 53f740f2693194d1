/*
 * Starts the camera or the gallery for an image with startActivityForResult, using request codes
 * 5001 and 5002. For the camera it first makes a target file and a FileProvider uri for it. It
 * stores the uri in imageUriFromCamera and grants the camera app read and write access.
 */
package com.gartevel.live.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图工具类
 */
public class ImagePhotoUtil {

    private static final int REQUEST_CAMERA = 5001;
    private static final int REQUEST_LOCAL = 5002;
    private static final String AUTHORITY = "com.gartevel.live.fileprovider";

    /**
     * Where the camera writes its photo; the camera's result Intent carries no uri.
     */
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // cache dir is used instead.
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "images");
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the app's declared FileProvider, and its paths must cover this
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        imageUriFromCamera = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The chosen image comes back in the result's getData().
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_LOCAL);
    }
}
