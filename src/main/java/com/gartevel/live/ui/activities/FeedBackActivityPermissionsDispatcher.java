/*
 * Wraps the two image-source actions of FeedBackActivity in runtime permission checks. Each
 * ...WithPermissionCheck method runs the action at once when every listed permission is held.
 * Otherwise it asks the system under its own request code. onRequestPermissionsResult maps that
 * code back and calls either the action or the matching denied handler. Only the camera path has a
 * rationale step, through a PermissionRequest that holds the activity weakly.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedBackActivityPermissionsDispatcher {
  /**
   * These two codes only need to differ from each other; onRequestPermissionsResult uses them to
   * tell the camera flow from the gallery flow.
   */
  private static final int REQUEST_ONNEEDCAMERA = 2;
  private static final int REQUEST_ONNEEDPHOTO = 3;
  private static final String[] PERMISSION_ONNEEDCAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
  private static final String[] PERMISSION_ONNEEDPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
  private FeedBackActivityPermissionsDispatcher() {
  }
  static void onNeedCameraWithPermissionCheck(FeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else {
      // When a rationale is due, the activity gets a request object and the system dialog waits
      // until proceed is called.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDCAMERA)) {
        target.onShowRationale(new FeedBackActivityOnNeedCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
      }
    }
  }
  static void onNeedPhotoWithPermissionCheck(FeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }
  static void onRequestPermissionsResult(FeedBackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
        // Any refused permission in the set sends the flow to onDeniedCamera instead of opening
        // the camera.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onNeedCamera();
        } else {
           target.onDeniedCamera();
        }
        break;
      case REQUEST_ONNEEDPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onNeedPhoto();
        } else {
           target.onDeniedSDcard();
        }
        break;
      // Codes other than 2 and 3 are ignored.
      default:
        break;
    }
  }
  private static final class FeedBackActivityOnNeedCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale request from holding a destroyed activity;
     * proceed and cancel do nothing once it is gone.
     */
    private final WeakReference<FeedBackActivity> weakTarget;
    private FeedBackActivityOnNeedCameraPermissionRequest(FeedBackActivity target) {
      this.weakTarget = new WeakReference<FeedBackActivity>(target);
    }
    @Override
    public void proceed() {
      FeedBackActivity target = weakTarget.get();
      if (target == null) return;
      // The camera code is reused so the answer lands in the REQUEST_ONNEEDCAMERA branch.
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }
    @Override
    public void cancel() {
      FeedBackActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
