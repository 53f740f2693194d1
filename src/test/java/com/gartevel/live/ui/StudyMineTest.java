/*
 * Tests MainActivity's study and mine tabs against the test server for each kind of user. tab
 * starts a fresh MainActivity, switches to a tab and stores the activity in main, and next then
 * reads the screen a tapped view starts from that activity. list finds a course page of the study
 * tab by its type argument and gives its RecyclerView a size, so rows are bound and can be clicked
 * or deleted.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.domain.Course;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.ui.activities.LoginActivity;
import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.MyAttentionActivity;
import com.gartevel.live.ui.activities.MyWalletActivity;
import com.gartevel.live.ui.activities.SettingActivity;
import com.gartevel.live.ui.activities.UserDetailActivity;
import com.gartevel.live.ui.activities.WebActivity;
import com.gartevel.live.ui.fragments.CourseListFragment;
import com.gartevel.live.ui.fragments.MineFragment;
import com.gartevel.live.ui.fragments.StudyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J22 the study tab, J23 the mine tab of MainActivity. */
public class StudyMineTest extends AppTestBase {

    /**
     * Set by each call of tab; next reads started intents from this activity, so tab must run
     * before next.
     */
    private MainActivity main;

    /** Opens MainActivity and the tab of the radio button; returns the tab's fragment. */
    private <T extends Fragment> T tab(int radio, Class<T> cls) {
        // A new MainActivity is started on every call, so fragments found here belong to the
        // latest one.
        main = start(MainActivity.class);
        click(main, radio);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Fails the test when the clicked radio button did not add a fragment of the expected
        // class.
        throw new AssertionError(cls + " not shown");
    }

    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static RecyclerView list(StudyFragment study, String type) {
        for (Fragment f : study.getChildFragmentManager().getFragments()) {
            // Pages are told apart by the type string stored in their arguments, not by their
            // position in the pager.
            if (f instanceof CourseListFragment && type.equals(f.getArguments().getString(CourseListFragment.COURSE_TYPR))) {
                RecyclerView rv = (RecyclerView) view(f, R.id.rv_course);
                // Measuring and laying out at 1080 by 1920 gives the list a size; without it no
                // view holders exist and findViewHolderForAdapterPosition returns null.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv;
            }
        }
        throw new AssertionError("no page " + type);
    }

    @SuppressWarnings("unchecked")
    private static List<Course> rows(RecyclerView rv) {
        // Reads the adapter's own data list, so counts include rows that are off screen.
        return ((BaseQuickAdapter<Course, ?>) rv.getAdapter()).getData();
    }

    private Intent next(View v) {
        // Clicks the view and returns the intent the main activity started in response.
        v.performClick();
        return waitStarted(main);
    }

    private String opened(View v) {
        return next(v).getComponent().getClassName();
    }

    @Test
    public void studyTabListsCountsOpensAndDeletesMyCourses() {
        login(STUDENT);
        StudyFragment study = tab(R.id.rb_study, StudyFragment.class);
        waitFor(() -> text(study, R.id.tv_course_num).equals("2"));

        // all four owned courses; the ended page (fourth, beyond the kept pages) has course 7 only
        waitFor(() -> rows(list(study, "0")).size() == 4);
        ((ViewPager) view(study, R.id.vp_course)).setCurrentItem(3);
        waitFor(() -> rows(list(study, "3")).size() == 1);
        assertEquals("7", rows(list(study, "3")).get(0).getCourseId());

        // The first course id on the all page is kept to match both the opened intent and the
        // delete below.
        RecyclerView all = list(study, "0");
        String first = rows(all).get(0).getCourseId();
        // A tap on the first row opens the course introduction for that same course id.
        Intent intro = next(all.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(CourseIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(first, intro.getStringExtra("courseId"));

        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // The delete button shows a confirmation dialog, and its ensure button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        waitToast("删除成功");
        waitFor(() -> rows(list(study, "0")).size() == 3);
        // The deleted course id must be gone from the reloaded list.
        for (Course c : rows(list(study, "0"))) {
            assertFalse(first.equals(c.getCourseId()));
        }
    }

    @Test
    public void mineTabShowsEachUserTypeAndGatesRows() {
        MineFragment mine = tab(R.id.rb_mine, MineFragment.class);
        assertEquals("点击登录", text(mine, R.id.tv_name));
        // Logged out, attention and wallet lead to login, while settings opens directly.
        assertEquals(LoginActivity.class.getName(), opened(view(mine, R.id.stv_attention)));
        assertEquals(LoginActivity.class.getName(), opened(view(mine, R.id.stv_wallet)));
        assertEquals(SettingActivity.class.getName(), opened(view(mine, R.id.stv_setting)));

        login(STUDENT);
        MineFragment student = tab(R.id.rb_mine, MineFragment.class);
        waitFor(() -> text(student, R.id.tv_name).equals("小明"));
        assertEquals("学号：S0001", text(student, R.id.tv_num));
        assertEquals(View.GONE, view(student, R.id.ll_teacher).getVisibility());
        assertEquals(View.GONE, view(student, R.id.ll_agency).getVisibility());
        assertEquals(MyAttentionActivity.class.getName(), opened(view(student, R.id.stv_attention)));
        assertEquals(MyWalletActivity.class.getName(), opened(view(student, R.id.stv_wallet)));
        assertEquals(UserDetailActivity.class.getName(), opened(view(student, R.id.iv_avatar)));
        // The my-courses row on the mine tab switches MainActivity to the study tab.
        view(student, R.id.stv_course).performClick();
        waitFor(() -> ((RadioButton) main.findViewById(R.id.rb_study)).isChecked());

        login(TEACHER);
        MineFragment teacher = tab(R.id.rb_mine, MineFragment.class);
        // Each user type gets its own number label; a teacher sees the teacher block and not the
        // agency block.
        waitFor(() -> text(teacher, R.id.tv_num).equals("讲师编号：T0002"));
        assertEquals("王明老师", text(teacher, R.id.tv_name));
        assertEquals(View.VISIBLE, view(teacher, R.id.ll_teacher).getVisibility());
        assertEquals(View.GONE, view(teacher, R.id.ll_agency).getVisibility());

        login(AGENCY);
        MineFragment agency = tab(R.id.rb_mine, MineFragment.class);
        waitFor(() -> text(agency, R.id.tv_num).equals("工号：A0003"));
        assertEquals(View.GONE, view(agency, R.id.ll_teacher).getVisibility());
        assertEquals(View.VISIBLE, view(agency, R.id.ll_agency).getVisibility());
        Intent manage = next(view(agency, R.id.tv_manage_agency));
        assertEquals(WebActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("我的管理", manage.getStringExtra("title"));
        // The management page is a WebActivity whose URL ends with the agency user's id.
        assertTrue(manage.getStringExtra("url").endsWith("userId=3"));
    }
}
