package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.IDAuthActivity;
import com.gartevel.live.ui.activities.SchoolAuthActivity;
import com.gartevel.live.ui.activities.TeacherAuthActivity;
import com.gartevel.live.util.ImagePhotoUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J26 ID, J27 school and J28 lecturer verification, and the camera permission prompt. */
public class AuthTest extends AppTestBase {

    static final String STUDENT5 = "13800000005";

    // ---- the photo flow shared with ProfileTest: chooser -> gallery -> crop -> upload

    /** Picks the gallery in the open chooser, returns a picture as the 5002 result and runs the crop; gives the cropped file. */
    static File galleryPhoto(Activity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5002, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(a.getCacheDir(), "gallery" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return crop(a);
    }

    /** Picks the camera in the open chooser, "takes" a picture into its output uri and runs the crop. */
    static File cameraPhoto(Activity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5001, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
            Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.GREEN);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return crop(a);
    }

    /** Runs the crop screen the activity started and hands its result back; the upload follows. */
    private static File crop(Activity a) {
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        File cropped = new File(UCrop.getOutput(result).getPath());
        assertTrue(cropped.length() > 0);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, result);
        return cropped;
    }

    /** Taps the picture grid's add slot (its last row), which opens the chooser. */
    private static void tapAddSlot(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_pic);
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
    }

    private static List<String> pictures(Activity a) {
        return data((RecyclerView) a.findViewById(R.id.rv_pic));
    }

    static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** Taps OK; the dialog hands the click on through the main looper. */
    static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    private static void submitShows(Activity a, String toast) {
        click(a, R.id.sb_submit);
        waitToast(toast);
    }

    @Test
    public void idVerificationUploadsBothSidesAndTurnsPending() {
        login(STUDENT5);
        IDAuthActivity a = start(IDAuthActivity.class);
        waitFor(() -> text(a, R.id.tv_status).equals("暂时未提交认证"));
        submitShows(a, "请输入真实姓名");
        type(a, R.id.edit_name, "张小红");
        submitShows(a, "请输入正确的身份证号码");
        type(a, R.id.edit_cardnumber, "440305201001010022");
        submitShows(a, "请先上传身份证照片");

        click(a, R.id.ll_front);
        galleryPhoto(a);
        waitFor(() -> a.findViewById(R.id.iv_front).getVisibility() == View.VISIBLE);
        submitShows(a, "请先上传身份证照片");
        click(a, R.id.ll_reverse);
        cameraPhoto(a);
        waitFor(() -> a.findViewById(R.id.iv_reverse).getVisibility() == View.VISIBLE);
        click(a, R.id.sb_submit);
        waitFor(a::isFinishing);

        IDAuthActivity again = start(IDAuthActivity.class);
        waitFor(() -> text(again, R.id.tv_status).equals("正在认证审核中"));
        assertEquals("张小红", text(again, R.id.edit_name));
        assertEquals("440305201001010022", text(again, R.id.edit_cardnumber));
        assertEquals(View.GONE, again.findViewById(R.id.sb_submit).getVisibility());
    }

    @Test
    public void schoolVerificationPicksLevelAndTimeAndTurnsPending() {
        login(STUDENT);
        SchoolAuthActivity a = start(SchoolAuthActivity.class);
        waitFor(() -> text(a, R.id.tv_status).equals("暂时未提交认证"));
        submitShows(a, "请输入学校");
        type(a, R.id.edit_school, "深圳中学");
        submitShows(a, "请选择层次");

        click(a, R.id.stv_teacher);
        AlertDialog level = ShadowAlertDialog.getLatestAlertDialog();
        List<ListView> columns = views(level.getWindow().getDecorView(), ListView.class);
        columns.get(0).performItemClick(null, 1, 1);
        columns.get(1).performItemClick(null, 1, 1);
        confirm(level);
        assertEquals("初中/二年级", text(a, R.id.stv_teacher));
        submitShows(a, "请选择入学时间");

        click(a, R.id.stv_gradation);
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> fields = views(time.getWindow().getDecorView(), NumberPicker.class);
        fields.get(0).setValue(2015);
        fields.get(1).setValue(9);
        confirm(time);
        assertEquals("2015/09", text(a, R.id.stv_gradation));
        submitShows(a, "请先上传证书照片");

        tapAddSlot(a);
        galleryPhoto(a);
        waitFor(() -> pictures(a).size() == 2);
        click(a, R.id.sb_submit);
        waitFor(a::isFinishing);

        SchoolAuthActivity again = start(SchoolAuthActivity.class);
        waitFor(() -> text(again, R.id.tv_status).equals("正在认证审核中"));
        assertEquals("深圳中学", text(again, R.id.edit_school));
        assertEquals("初中/二年级", text(again, R.id.stv_teacher));
        assertEquals("2015/09", text(again, R.id.stv_gradation));
        assertEquals(pictures(a), pictures(again));
    }

    /** Registers a new teacher through the app's API calls and logs in. */
    private static void loginNewTeacher() throws Exception {
        String mobile = "13900000009";
        post("base/sendSms", "mobile", mobile, "type", "1");
        try (InputStream in = new URL(server.baseUrl() + "sms/last?mobile=" + mobile).openStream()) {
            String code = new String(in.readAllBytes(), "UTF-8");
            post("user/register", "mobile", mobile, "verifyCode", code, "userType", "1", "password", "123456");
        }
        login(mobile);
    }

    static void post(String action, String... pairs) {
        Map<String, Object> in = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            in.put(pairs[i], pairs[i + 1]);
        }
        boolean[] done = new boolean[1];
        BaseAPI.post(MyApplication.getInstance(), action, in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void lecturerVerificationSendsTwoCertificatesAndReturnsOk() throws Exception {
        loginNewTeacher();
        TeacherAuthActivity a = start(TeacherAuthActivity.class);
        waitFor(() -> text(a, R.id.tv_status).equals("暂时未提交认证"));
        submitShows(a, "请输入学历");
        type(a, R.id.edit_edu, "本科");
        submitShows(a, "请输入毕业院校");
        type(a, R.id.edit_name, "华南师范大学");
        submitShows(a, "请输入专业");
        type(a, R.id.edit_major, "物理学");
        submitShows(a, "请先上传证书照片");

        tapAddSlot(a);
        galleryPhoto(a);
        waitFor(() -> pictures(a).size() == 2);
        tapAddSlot(a);
        galleryPhoto(a);
        waitFor(() -> pictures(a).size() == 3);
        click(a, R.id.sb_submit);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        TeacherAuthActivity again = start(TeacherAuthActivity.class);
        waitFor(() -> text(again, R.id.tv_status).equals("正在认证审核中"));
        assertEquals("华南师范大学", text(again, R.id.edit_name));
        assertEquals(pictures(a), pictures(again));
        assertEquals(View.GONE, again.findViewById(R.id.sb_submit).getVisibility());
    }

    /** Issue 8 point 1: the answer to the permission prompt reaches the screen's dispatcher. */
    @Test
    public void permissionAnswerGoesOnToTheCameraOrRefuses() {
        login(STUDENT5);
        IDAuthActivity a = start(IDAuthActivity.class);
        click(a, R.id.ll_front);
        answer(a, R.id.tv_camera, PackageManager.PERMISSION_DENIED);
        waitToast("请打开手机拍照权限");
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        click(a, R.id.ll_front);
        answer(a, R.id.tv_camera, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5001, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ImagePhotoUtil.imageUriFromCamera, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.ll_reverse);
        answer(a, R.id.tv_file, PackageManager.PERMISSION_DENIED);
        waitToast("请打开手机储存权限");
    }

    /** Taps the chooser's choice, sees the system prompt open and answers it the way the system does. */
    private static void answer(Activity a, int choice, int result) {
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent prompt = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(choice == R.id.tv_camera, Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(a.getApplication()).grantPermissions(asked);
        }
        shadowOf(a).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
