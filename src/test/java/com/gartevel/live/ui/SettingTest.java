/*
 * Covers the settings screen logged out and logged in, the version check with its upgrade dialog,
 * and the main screen's tab switching. The helpers read views by position or by fragment class.
 * tab and shown look fragments up in the support fragment manager, and mineRow needs the Mine
 * fragment to exist already.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.ui.activities.LoginActivity;
import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.SettingActivity;
import com.gartevel.live.ui.fragments.ChooseCourseFragment;
import com.gartevel.live.ui.fragments.MineFragment;
import com.gartevel.live.ui.fragments.StudyFragment;
import com.youth.xframe.utils.XPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J7, J8, the main screen's tabs and the web page. */
public class SettingTest extends AppTestBase {

    /** The left text of a SuperTextView row. */
    private static String leftText(Activity activity, int id) {
        // Depends on the SuperTextView layout: child 1 is read as the left text, so a change in
        // its child order breaks this helper.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        // Compares only the target class name, which is all these checks need from the started
        // intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void settingsShowTheUserAndLogOut() {
        SettingActivity out = start(SettingActivity.class);
        // Logged out, the avatar row asks the user to log in, the logout button is hidden, and
        // even the version row leads to the login screen.
        assertEquals("请登录", leftText(out, R.id.stv_avatar));
        assertEquals(View.GONE, out.findViewById(R.id.sb_exit_login).getVisibility());
        click(out, R.id.stv_version);
        assertOpens(LoginActivity.class, waitStarted(out));

        String token = login(STUDENT).getToken();
        // The saved credentials are filled in so the logout below can be seen to clear them.
        XPreferencesUtils.put("token", token);
        XPreferencesUtils.put("username", STUDENT);
        XPreferencesUtils.put("pwd", "123456");
        SettingActivity in = start(SettingActivity.class);
        assertEquals("小明", leftText(in, R.id.stv_avatar));
        click(in, R.id.sb_exit_login);
        assertOpens(LoginActivity.class, waitStarted(in));
        assertTrue(in.isFinishing());
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(MyApplication.getInstance().getmUser());
        for (String key : new String[]{"token", "username", "pwd"}) {
            // The default x comes back only for a missing key, so reading an empty string shows
            // each key was overwritten with empty text rather than removed.
            assertEquals("", XPreferencesUtils.get(key, "x"));
        }
    }

    @Test
    public void versionCheckOffersTheUpgrade() {
        login(STUDENT);
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("1.0.0", text(setting, R.id.stv_version));
        click(setting, R.id.stv_version);
        // The upgrade dialog shows only after the version reply, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1.0：直播体验优化", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Confirming opens the download link in a browser: ACTION_VIEW on the apk under the
        // server's files path.
        Intent browser = waitStarted(setting);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "files/app-1.1.0.apk", browser.getDataString());
    }

    private static Fragment tab(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the first fragment of the class in the activity's fragment manager, or null when
        // none has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> cls) {
        Fragment f = tab(main, cls);
        return f != null && f.isVisible();
    }

    /** A view of the Mine tab. */
    private static View mineRow(MainActivity main, int id) {
        // Throws if the Mine fragment has not been created yet, so call it only after that tab was
        // shown.
        return tab(main, MineFragment.class).getView().findViewById(id);
    }

    @Test
    public void mainTabsAndMyCoursesOpenTheStudyTab() {
        login(STUDENT);
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(shown(main, ChooseCourseFragment.class));
        click(main, R.id.rb_mine);
        assertTrue(shown(main, MineFragment.class) && !shown(main, ChooseCourseFragment.class));
        waitFor(() -> "小明".equals(((TextView) mineRow(main, R.id.tv_name)).getText().toString()));

        mineRow(main, R.id.stv_course).performClick();
        // The main looper is run to idle so the switch to the study tab, which follows the Mine
        // row's click, has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_study)).isChecked());
        assertTrue(shown(main, StudyFragment.class) && !shown(main, MineFragment.class));
        controller.pause().stop().destroy();
    }
}
