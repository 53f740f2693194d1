/*
 * Checks runtime permissions for the two photo-source actions of TeacherAuthActivity. Each action
 * method either runs at once when its permissions are held or asks the system with its own request
 * code. onRequestPermissionsResult maps that code back to the action or to its denial handler.
 * Only the camera path checks for a rationale, and it hands a request object to the activity.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TeacherAuthActivityPermissionsDispatcher {
  /**
   * These request codes are matched in onRequestPermissionsResult, so each one must stay distinct.
   */
  private static final int REQUEST_ONNEEDCAMERA = 8;

  private static final int REQUEST_ONNEEDPHOTO = 9;

  private static final String[] PERMISSION_ONNEEDCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONNEEDPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private TeacherAuthActivityPermissionsDispatcher() {
  }

  static void onNeedCameraWithPermissionCheck(TeacherAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else {
      // When a rationale is due, no request is made here. It happens only if the activity calls
      // proceed() on the given request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDCAMERA)) {
        target.onShowRationale(new TeacherAuthActivityOnNeedCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
      }
    }
  }

  /**
   * The photo path checks for no rationale and always goes straight to the system request when a
   * permission is missing.
   */
  static void onNeedPhotoWithPermissionCheck(TeacherAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }

  static void onRequestPermissionsResult(TeacherAuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
      // The action runs only when every entry in grantResults is a grant. Anything else goes to
      // that action's denial handler.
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
      // Codes from other requests in the activity are ignored.
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so that a pending rationale does not keep a destroyed activity
   * alive. Both callbacks return quietly if it has been collected.
   */
  private static final class TeacherAuthActivityOnNeedCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<TeacherAuthActivity> weakTarget;

    private TeacherAuthActivityOnNeedCameraPermissionRequest(TeacherAuthActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      TeacherAuthActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }

    @Override
    public void cancel() {
      TeacherAuthActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
