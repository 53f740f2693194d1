/*
 * Routes SchoolAuthActivity's camera and photo actions through a runtime permission check. Each
 * WithPermissionCheck method runs the action at once when every listed permission is already held,
 * and otherwise asks the system for them. onRequestPermissionsResult then uses the request code to
 * call either the action or its denial handler. Only the camera path can first show a rationale,
 * through a PermissionRequest that later resumes or cancels the request. The activity has to
 * forward its permission results here, or a request never reaches its action or denial handler.
 */
package com.gartevel.live.ui.activities;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SchoolAuthActivityPermissionsDispatcher {

  /**
   * Request codes tag each flow so that the result callback can tell them apart. The same constant
   * has to be used when requesting and when matching the result.
   */
  private static final int REQUEST_ONNEEDCAMERA = 6;

  private static final int REQUEST_ONNEEDPHOTO = 7;

  private static final String[] PERMISSION_ONNEEDCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONNEEDPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SchoolAuthActivityPermissionsDispatcher() {
  }

  static void onNeedCameraWithPermissionCheck(SchoolAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDCAMERA)) {
      target.onNeedCamera();
    } else {
      // Only the camera flow offers a rationale. The photo flow below always goes straight to the
      // system request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDCAMERA)) {
        target.onShowRationale(new SchoolAuthActivityOnNeedCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
      }
    }
  }

  static void onNeedPhotoWithPermissionCheck(SchoolAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDPHOTO)) {
      target.onNeedPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDPHOTO, REQUEST_ONNEEDPHOTO);
    }
  }

  static void onRequestPermissionsResult(SchoolAuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONNEEDCAMERA:
        // The action runs only when verifyPermissions accepts the grant results; otherwise the
        // denial callback for that flow runs.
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
      // Codes not issued by this class are ignored, so other permission results pass through with
      // no effect.
      default:
        break;
    }
  }

  private static final class SchoolAuthActivityOnNeedCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the activity alive. If the activity
     * has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<SchoolAuthActivity> weakTarget;

    private SchoolAuthActivityOnNeedCameraPermissionRequest(SchoolAuthActivity target) {
      this.weakTarget = new WeakReference<SchoolAuthActivity>(target);
    }

    @Override
    public void proceed() {
      SchoolAuthActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDCAMERA, REQUEST_ONNEEDCAMERA);
    }

    @Override
    public void cancel() {
      SchoolAuthActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedCamera();
    }
  }
}
