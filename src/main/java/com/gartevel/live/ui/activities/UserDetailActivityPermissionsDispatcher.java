/*
 * Gates the user detail screen's camera and photo actions behind runtime permissions. Each
 * WithPermissionCheck entry point runs the action at once if every listed permission is held, and
 * otherwise asks the system using a request code. The activity must forward its permission results
 * to onRequestPermissionsResult, which maps that code back to the action or to its denial
 * callback. Only the camera path can show a rationale first, handing the activity a request object
 * that later proceeds or cancels.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserDetailActivityPermissionsDispatcher {

  /**
   * Request codes route system results back in onRequestPermissionsResult, so the two values must
   * stay distinct.
   */
  private static final int REQUEST_ONNEEDCAMERA = 10;

  private static final int REQUEST_ONNEEDPHOTO = 11;

  private static final String[] PERMISSION_ONNEEDCAMERA = new String[] {
      "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONNEEDPHOTO = new String[] {
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private UserDetailActivityPermissionsDispatcher() {
  }

  static void onNeedCameraWithPermissionCheck(UserDetailActivity target) {
    // Checks all listed permissions together; a single missing one sends control to the rationale
    // or request branch.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
          PERMISSION_ONNEEDCAMERA)) {
      target.onShowRationale(new UserDetailActivityOnNeedCameraPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }
  }

  static void onNeedPhotoWithPermissionCheck(UserDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }

  /**
   * Request codes other than these two fall to default and are ignored.
   */
  static void onRequestPermissionsResult(UserDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
        // verifyPermissions requires every grant result to be granted; a single denial leads to
        // onDeniedCamera.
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
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly, so an open rationale does not keep a destroyed activity alive;
   * once the activity is collected, proceed and cancel do nothing.
   */
  private static final class UserDetailActivityOnNeedCameraPermissionRequest
      implements PermissionRequest {
    private final WeakReference<UserDetailActivity> weakTarget;

    private UserDetailActivityOnNeedCameraPermissionRequest(UserDetailActivity target) {
      this.weakTarget = new WeakReference<UserDetailActivity>(target);
    }

    @Override
    public void proceed() {
      UserDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }

    @Override
    public void cancel() {
      UserDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
