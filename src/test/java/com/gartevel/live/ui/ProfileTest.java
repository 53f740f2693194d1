/*
 * Checks the profile screen against the test server: each field as loaded, changes of sex, region
 * and nickname, and the avatar upload. Each change is proven by reopening the screen or querying
 * user/profile, so a test passes only when the server kept the value and not just the view.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.UserDetailActivity;
import com.gartevel.live.ui.activities.UserDetatilEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** J24: the profile screen, its edit screen and the avatar. */
public class ProfileTest extends AppTestBase {

    /**
     * Returns the profile screen once the nickname has text, the sign that the profile reply has
     * filled the rows.
     */
    private static UserDetailActivity open() {
        UserDetailActivity a = start(UserDetailActivity.class);
        waitFor(() -> !text(a, R.id.stv_nickname).isEmpty());
        return a;
    }

    @Test
    public void profileShowsFieldsAndKeepsSexAndRegion() {
        login(STUDENT);
        UserDetailActivity a = open();
        assertEquals("小明", text(a, R.id.stv_nickname));
        assertEquals("学生", text(a, R.id.stv_occupation));
        assertEquals("好好学习", text(a, R.id.stv_signature));
        assertEquals("广东省 深圳市 南山区", text(a, R.id.stv_area));
        assertEquals(STUDENT, text(a, R.id.stv_phone));
        assertEquals("xiaoming@mail.example", text(a, R.id.stv_email));
        assertEquals("已认证", text(a, R.id.stv_auth));
        assertEquals("未认证", text(a, R.id.stv_school));
        assertEquals(View.GONE, a.findViewById(R.id.stv_teacher).getVisibility());

        click(a, R.id.sb_female);
        waitToast("修改成功");
        // the region picker opens once region/index has answered
        waitFor(() -> {
            // The click is retried on each poll because a tap before the region data arrives opens
            // no dialog.
            click(a, R.id.stv_area);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Only the third column's item at position 1 is clicked before confirming.
        AuthTest.views(picker.getWindow().getDecorView(), ListView.class).get(2).performItemClick(null, 1, 1);
        AuthTest.confirm(picker);
        waitFor(() -> text(a, R.id.stv_area).equals("北京市/北京市/朝阳区"));

        UserDetailActivity again = open();
        // The picker writes the region slash-separated, while a reopened screen shows the saved
        // value space-separated, so this second read proves the region was stored.
        assertEquals("北京市 北京市 朝阳区", text(again, R.id.stv_area));
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.sb_female)).getCurrentTextColor());
    }

    @Test
    public void nicknameEditRejectsEmptyThenRefreshesTheProfile() {
        login(STUDENT);
        UserDetailActivity a = open();
        click(a, R.id.stv_nickname);
        // The nickname row starts the edit screen for a result, with request code 100 and a type
        // extra of 2.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, edit.requestCode);
        assertEquals(2, edit.intent.getIntExtra("type", -1));
        UserDetatilEditActivity e = (UserDetatilEditActivity) startNext(edit.intent);
        assertEquals("小明", text(e, R.id.edit_content));

        type(e, R.id.edit_content, "");
        // An empty nickname is refused with a toast and the edit screen stays open.
        click(e, R.id.sb_complete);
        waitToast("请输入内容");
        type(e, R.id.edit_content, "大明");
        click(e, R.id.sb_complete);
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The result is handed back with receiveResult so the profile screen reloads and shows the
        // new nickname.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(a, R.id.stv_nickname).equals("大明"));
    }

    /** Issue 8 point 2: the uploaded avatar is saved, so the next user/profile returns it. */
    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        login(STUDENT);
        UserDetailActivity a = open();
        click(a, R.id.stv_avatar);
        File cropped = AuthTest.galleryPhoto(a);
        waitToast("头像修改成功");
        String url = MyApplication.getInstance().getmUser().getAvatar();
        // The avatar URL must serve exactly the bytes of the cropped file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }

        // A one-element array lets the anonymous callback hand the reply back to the test method.
        User[] profile = new User[1];
        BaseAPI.post(a, "user/profile", new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                profile[0] = response;
            }
        });
        waitFor(() -> profile[0] != null);
        assertEquals(url, profile[0].getAvatar());
        assertTrue(url.startsWith(server.baseUrl() + "files/"));

        // Forcing a 500 on upload/index makes the next avatar change fail with a toast.
        server.answer("upload/index", 500, "服务器错误");
        click(a, R.id.stv_avatar);
        AuthTest.galleryPhoto(a);
        waitToast("上传失败");
    }
}
