/*
 * Permission gate for the camera and gallery actions of IDAuthActivity. Each WithPermissionCheck
 * method runs the action at once when every permission in its set is held. Otherwise it asks the
 * system, with request code 4 for the camera set and 5 for the gallery set. The activity forwards
 * the answer to onRequestPermissionsResult, which matches the code and runs the action or the
 * denied handler. Only the camera path consults the rationale, handing the activity a
 * PermissionRequest that can resume or cancel the request.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IDAuthActivityPermissionsDispatcher {
  private static final int REQUEST_ONNEEDCAMERA = 4;

  private static final String[] PERMISSION_ONNEEDCAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONNEEDPHOTO = 5;

  private static final String[] PERMISSION_ONNEEDPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private IDAuthActivityPermissionsDispatcher() {
  }

  static void onNeedCameraWithPermissionCheck(IDAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDCAMERA)) {
        target.onShowRationale(new IDAuthActivityOnNeedCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
      }
    }
  }

  static void onNeedPhotoWithPermissionCheck(IDAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }

  /**
   * The action runs only if every entry in grantResults is granted. Codes other than 4 and 5 fall
   * to default and do nothing.
   */
  static void onRequestPermissionsResult(IDAuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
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
   * The activity is held weakly so a stored request does not keep a destroyed activity alive; once
   * it is collected, proceed and cancel do nothing.
   */
  private static final class IDAuthActivityOnNeedCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<IDAuthActivity> weakTarget;

    private IDAuthActivityOnNeedCameraPermissionRequest(IDAuthActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      IDAuthActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }

    @Override
    public void cancel() {
      IDAuthActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
