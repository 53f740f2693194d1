/*
 * Puts the activity's camera and gallery actions behind a runtime permission check. Each
 * WithPermissionCheck method runs its action at once when every listed permission is held, and
 * otherwise asks the system. onRequestPermissionsResult maps the answer back by request code to
 * the action or to its denial handler. Only the camera path consults the rationale step, handing
 * out a PermissionRequest that can continue or cancel later.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddLiveActivityPermissionsDispatcher {
  /**
   * Codes 0 and 1 tell onRequestPermissionsResult which action an answer belongs to.
   */
  private static final int REQUEST_ONNEEDCAMERA = 0;

  private static final String[] PERMISSION_ONNEEDCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONNEEDPHOTO = 1;

  private static final String[] PERMISSION_ONNEEDPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private AddLiveActivityPermissionsDispatcher() {
  }

  static void onNeedCameraWithPermissionCheck(AddLiveActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else {
      // When a rationale is due, the activity gets a request object instead of an immediate
      // prompt; calling proceed asks with the same code 0.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDCAMERA)) {
        target.onShowRationale(new AddLiveActivityOnNeedCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
      }
    }
  }

  static void onNeedPhotoWithPermissionCheck(AddLiveActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      // The gallery path asks directly, with no rationale step.
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }

  static void onRequestPermissionsResult(AddLiveActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
      // verifyPermissions passes only when every result is granted; otherwise the matching denial
      // handler runs.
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

  private static final class AddLiveActivityOnNeedCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep a destroyed activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<AddLiveActivity> weakTarget;

    private AddLiveActivityOnNeedCameraPermissionRequest(AddLiveActivity target) {
      this.weakTarget = new WeakReference<AddLiveActivity>(target);
    }

    @Override
    public void proceed() {
      AddLiveActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }

    @Override
    public void cancel() {
      AddLiveActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
