/*
 * Checks the course page through its UI: the tabs, the main action button, following, free
 * sign-up, recorded and live lessons, reviews and sharing, both as a guest and after login. open
 * starts the page and waits for its pager, and the fragment lookups then search the fragment tree,
 * child managers included, for a tab by class and by its type argument. Lists are read through
 * their adapter data and tapped row by row, with the main looper idled so each click's effects
 * land before the next check. Several tests change the test server's replies to refuse or hold
 * back an action.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.domain.CourseCourse;
import com.gartevel.live.domain.CourseEvaluate;
import com.gartevel.live.domain.CourseTeahcer;
import com.gartevel.live.third.netease.ui.AudienceActivity;
import com.gartevel.live.ui.activities.BuyCourseActivity;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.ui.activities.LoginActivity;
import com.gartevel.live.ui.fragments.CourseCourseListFragment;
import com.gartevel.live.ui.fragments.CourseEvaluateFragment;
import com.gartevel.live.ui.fragments.CourseIntroduceFragment;
import com.gartevel.live.ui.fragments.CourseTeacherFragment;
import com.gartevel.live.view.StarBar;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** J14-J21: the course page, its tabs, following, sign-up, lessons, live rooms, reviews and sharing. */
public class CourseTest extends AppTestBase {

    /** Opens /course/introduce as its callers do and waits for course/setting. */
    static CourseIntroduceActivity open(String courseId) {
        CourseIntroduceActivity page = start(CourseIntroduceActivity.class, new Intent().putExtra("courseId", courseId));
        // tv_ope shows the layout's 购买 from the start; the pager is filled when course/setting answers.
        waitFor(() -> ((ViewPager) page.findViewById(R.id.vp_course)).getAdapter() != null);
        return page;
    }

    /**
     * Depth-first over the manager's fragments and their child managers. A null type matches any
     * fragment of cls; otherwise the fragment's type argument must equal it. Returns the first
     * match, or null.
     */
    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> cls, String type) {
        List<Fragment> all = fm.getFragments();
        // getFragments may return null, and that is treated here as no fragments.
        for (Fragment f : all == null ? Collections.<Fragment>emptyList() : all) {
            if (cls.isInstance(f) && (type == null || type.equals(f.getArguments().getString("type")))) {
                return cls.cast(f);
            }
            // Null entries and fragments with no host are skipped, since a fragment not yet
            // attached throws when asked for its child manager.
            F inner = f == null || f.getHost() == null ? null : fragment(f.getChildFragmentManager(), cls, type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The page's tab fragment of that class (and lesson type), once the tabs are built. */
    static <F extends Fragment> F fragment(CourseIntroduceActivity page, Class<F> cls, String type) {
        // Waits until the tab exists, then looks it up again to return it, because the lambda
        // cannot hand back what it found.
        waitFor(() -> fragment(page.getSupportFragmentManager(), cls, type) != null);
        return fragment(page.getSupportFragmentManager(), cls, type);
    }

    /** The rows of a screen's list once they have arrived. */
    static <T> List<T> rows(View root, int count) {
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // count must be exact; a list that settles at another size never meets the condition.
        waitFor(() -> data(rv).size() == count);
        return data(rv);
    }

    /** Taps the row of the screen's list as a user would. */
    static void tapRow(View root, int position) {
        row((RecyclerView) root.findViewById(R.id.rv_list), position).performClick();
        // Idling the main looper runs what the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int indexOf(List<CourseCourse> lessons, String classId) {
        for (int i = 0; i < lessons.size(); i++) {
            if (classId.equals(lessons.get(i).getClassId())) {
                return i;
            }
        }
        // Throws instead of returning -1, so a missing lesson fails naming its id.
        throw new AssertionError("no lesson " + classId);
    }

    /** Types an invite code into the latest code dialog and confirms it. */
    static void enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edit_pwd)).setText(code);
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Runs the confirm click's posted work before the caller checks toasts or titles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page has built its player and plays. */
    static VodPlayer playing(Activity page) {
        // Reads the page's private player field by name, so renaming that field breaks this
        // helper.
        VodPlayer player = ReflectionHelpers.getField(page, "player");
        assertTrue(player.isPlaying());
        return player;
    }

    /** The phone reports its call state the way the system broadcasts it. */
    private static void callState(Activity page, String state) {
        // Uses the same action and state extra as the system's call-state broadcast; idling
        // delivers it to the page's receiver.
        page.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Activity from, Class<?> cls) {
        assertEquals(cls.getName(), waitStarted(from).getComponent().getClassName());
    }

    @Test
    public void introductionShowsTheTabsAndTheButtonGoesToLoginThenBuy() {
        // As a guest the button still reads buy; the first tap goes to login, and the second,
        // after login, goes to the buy screen with the course id.
        CourseIntroduceActivity page = open("5");
        assertEquals("高三数学冲刺班", text(page, R.id.toolbar_title));
        assertEquals("立即购买", text(page, R.id.tv_ope));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_course);
        assertEquals(4, tabs.getTabCount());
        assertEquals("简介", tabs.getTabAt(0).getText());
        assertEquals("评价", tabs.getTabAt(3).getText());

        View intro = fragment(page, CourseIntroduceFragment.class, null).getView();
        waitFor(() -> !text(intro, R.id.tv_title).isEmpty());
        assertEquals("高三数学冲刺班", text(intro, R.id.tv_title));
        assertEquals("第2期", text(intro, R.id.tv_type));
        assertEquals("共2课时", text(intro, R.id.tv_class_num));
        assertEquals("￥299", text(intro, R.id.tv_price));
        assertEquals("原价￥399", text(intro, R.id.tv_old_price));
        assertEquals("预约人数", text(intro, R.id.tv_apply_text));
        assertEquals("18", text(intro, R.id.tv_apply_num));

        List<CourseTeahcer> teachers = rows(fragment(page, CourseTeacherFragment.class, null).getView(), 2);
        assertEquals("李华", teachers.get(0).getName());
        assertEquals("张伟", teachers.get(1).getName());

        // The same page instance is tapped again after login, so the button checks the login state
        // at tap time, not at page start.
        click(page, R.id.tv_ope);
        assertStarted(page, LoginActivity.class);
        login(STUDENT);
        click(page, R.id.tv_ope);
        Intent buy = waitStarted(page);
        assertEquals(BuyCourseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("5", buy.getStringExtra("courseId"));
    }

    @Test
    public void followTogglesAfterLogin() {
        CourseIntroduceActivity guest = open("3");
        click(guest, R.id.tv_attention);
        assertStarted(guest, LoginActivity.class);

        login(STUDENT);
        // This student already follows course 3, so the button starts at unfollow and each tap
        // flips it.
        CourseIntroduceActivity page = open("3");
        assertEquals("取消关注", text(page, R.id.tv_attention));
        click(page, R.id.tv_attention);
        waitFor(() -> "关注".equals(text(page, R.id.tv_attention)));
        waitToast("操作成功");
        click(page, R.id.tv_attention);
        waitFor(() -> "取消关注".equals(text(page, R.id.tv_attention)));
    }

    @Test
    public void freeCourseSignsUp() {
        login(STUDENT);
        CourseIntroduceActivity page = open("4");
        assertEquals("免费报名", text(page, R.id.tv_ope));
        View intro = fragment(page, CourseIntroduceFragment.class, null).getView();
        // 80 before sign-up, 81 after: the intro tab's count rises by one.
        waitFor(() -> "80".equals(text(intro, R.id.tv_apply_num)));
        assertEquals("免费", text(intro, R.id.tv_price));
        assertEquals("报名人数", text(intro, R.id.tv_apply_text));

        click(page, R.id.tv_ope);
        waitToast("报名成功");
        waitFor(() -> "开始学习".equals(text(page, R.id.tv_ope)));
        waitFor(() -> "81".equals(text(intro, R.id.tv_apply_num)));

        ViewPager pages = (ViewPager) page.findViewById(R.id.vp_course);
        // Once signed up, the button moves the pager to page index 2 from wherever it is.
        pages.setCurrentItem(0);
        click(page, R.id.tv_ope);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void recordedLessonsPlayInThePage() {
        login(STUDENT);
        CourseIntroduceActivity page = open("2");
        // The live list, type 1, is loaded first with two lessons; the recorded list, type 2, has
        // three.
        rows(fragment(page, CourseCourseListFragment.class, "1").getView(), 2);
        View recorded = fragment(page, CourseCourseListFragment.class, "2").getView();
        List<CourseCourse> lessons = rows(recorded, 3);
        int free = indexOf(lessons, "203"), watched = indexOf(lessons, "204");
        assertEquals("免费试看", lessons.get(free).getTips());
        assertEquals("14", lessons.get(watched).getStatus());

        // Playing a lesson shows the render layout in place of the header image and retitles the
        // page.
        tapRow(recorded, free);
        waitFor(() -> "点播 一般现在时".equals(text(page, R.id.toolbar_title)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.render_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_header).getVisibility());
        VodPlayer player = playing(page);
        // A call stops the lesson; hanging up plays it again.
        callState(page, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(player.isPlaying());
        callState(page, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(player.isPlaying());
        tapRow(recorded, watched);
        waitFor(() -> "点播 一般过去时".equals(text(page, R.id.toolbar_title)));
        // Switching lessons keeps the same player instance, checked by identity.
        assertTrue(player == playing(page));
    }

    @Test
    public void playbackNeedsLoginAndTheInviteCode() {
        CourseIntroduceActivity page = open("5");
        View live = fragment(page, CourseCourseListFragment.class, "1").getView();
        // A guest tapping the playback lesson is sent to login.
        tapRow(live, indexOf(rows(live, 2), "502"));
        assertStarted(page, LoginActivity.class);

        login(STUDENT);
        CourseIntroduceActivity mine = open("5");
        View lessons = fragment(mine, CourseCourseListFragment.class, "1").getView();
        int playback = indexOf(rows(lessons, 2), "502");
        assertEquals("看回放", CourseTest.<CourseCourse>rows(lessons, 2).get(playback).getTips());
        tapRow(lessons, playback);
        // An empty code only shows a toast, so the second enterCode finds the latest dialog still
        // showing.
        enterCode("");
        waitToast("请输入邀请码");
        enterCode("8888");
        waitFor(() -> "圆锥曲线".equals(text(mine, R.id.toolbar_title)));
        playing(mine);
    }

    @Test
    public void aRefusedPageOfLessonsIsAskedForAgainFromItsFooter() {
        login(TEACHER);
        // A date next year keeps the added lessons in the future, whatever day the test runs.
        String time = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-01 10:00";
        // Six more lessons bring course 1 to 11, ten on the first page and one on the second.
        for (int i = 0; i < 6; i++) {
            AuthTest.post("teacher/addEditClass", "courseId", "1", "title", "加课" + i, "courseTime", time);
        }
        // The server refuses page 2, the one lesson past the first ten, once.
        boolean[] refused = {false};
        server.answer("course/classlist", data -> {
            // Page 2 is recognised by holding one lesson and refused only once, so the retry
            // succeeds.
            if (((List<?>) data).size() == 1 && !refused[0]) {
                refused[0] = true;
                throw new IllegalStateException("忙");
            }
            return data;
        });
        View live = fragment(open("1"), CourseCourseListFragment.class, "1").getView();
        RecyclerView rv = live.findViewById(R.id.rv_list);
        rows(live, 10);
        row(rv, 0);
        waitToast("服务器错误：java.lang.IllegalStateException: 忙");
        // Row 10, after the ten lessons, is the footer; tapping it asks for page 2 again.
        row(rv, 10).performClick();
        waitFor(() -> row(rv, 0) != null && data(rv).size() == 11);
    }

    @Test
    public void liveClassOpensTheViewerRoomFromTheButtonAndTheLesson() {
        login(STUDENT);
        CourseIntroduceActivity page = open("5");
        assertEquals("进入直播", text(page, R.id.tv_ope));
        click(page, R.id.tv_ope);
        // The live room also needs the invite code; its intent carries the room, course and class
        // ids.
        enterCode("8888");
        Intent room = waitStarted(page);
        assertEquals(AudienceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room501", room.getStringExtra("roomId"));
        assertEquals("5", room.getStringExtra("courseId"));
        assertEquals("501", room.getStringExtra("classId"));

        page = open("2");
        View live = fragment(page, CourseCourseListFragment.class, "1").getView();
        List<CourseCourse> lessons = rows(live, 2);
        int now = indexOf(lessons, "201");
        // Lesson 201, with status 2, opens the room straight from its row with no code dialog.
        assertEquals("2", lessons.get(now).getStatus());
        tapRow(live, now);
        room = waitStarted(page);
        assertEquals("room201", room.getStringExtra("roomId"));
        assertEquals("rtmp://127.0.0.1/live/cid201", room.getStringExtra("rtmpPullUrl"));
        assertEquals("2", room.getStringExtra("courseId"));
        assertEquals("201", room.getStringExtra("classId"));

        // startNext launches the intent the page started, so the audience screen itself plays and
        // then closes on its exit button.
        Activity audience = startNext(room);
        playing(audience);
        click(audience, R.id.player_exit);
        assertTrue(audience.isFinishing());
    }

    @Test
    public void reviewNeedsStarsThenJoinsTheList() {
        CourseIntroduceActivity page = open("1");
        View reviews = fragment(page, CourseEvaluateFragment.class, null).getView();
        rows(reviews, 1);
        // A guest tapping the stars is sent to login.
        reviews.findViewById(R.id.ll_star).performClick();
        assertStarted(page, LoginActivity.class);

        login(STUDENT);
        page = open("1");
        View mine = fragment(page, CourseEvaluateFragment.class, null).getView();
        rows(mine, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_star).getVisibility());
        mine.findViewById(R.id.ll_star).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_content)).setText("例题讲得透");
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Text alone is refused until a star mark is set.
        waitToast("请选择星级");

        StarBar stars = dialog.findViewById(R.id.tv_star);
        // Laying the bar out at 500 by 50 gives the touch a size to measure against; an up event
        // at x 350, y 25 is expected to set four stars.
        stars.layout(0, 0, 500, 50);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 25, 0));
        assertEquals(4f, stars.getStarMark(), 0f);
        dialog.findViewById(R.id.tv_ensure).performClick();
        waitToast("提交成功");
        List<CourseEvaluate.ListBean> list = rows(mine, 2);
        assertEquals("例题讲得透", list.get(0).getIntroduce());
        assertEquals("4.0", list.get(0).getCommentStar());
        // After reviewing, the star entry hides and the count rises to 2.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_star).getVisibility());
        assertEquals("2", text(mine, R.id.tv_num));
    }

    @Test
    public void shareIsCancelledWithNoAccount() {
        // Before course/setting answers, a tap on share does nothing.
        CountDownLatch reply = new CountDownLatch(1);
        // The reply to course/setting is held until the latch opens, so share is tapped while the
        // page still lacks its data.
        server.answer("course/setting", course -> {
            reply.await(10, TimeUnit.SECONDS);
            return course;
        });
        // Built directly with setup, without open's wait for the pager.
        ActivityController<CourseIntroduceActivity> early = Robolectric.buildActivity(CourseIntroduceActivity.class,
                new Intent().putExtra("courseId", "1")).setup();
        click(early.get(), R.id.toolbar_right);
        // Releases the held reply once the early tap is done.
        reply.countDown();
        // Closed with no lesson played, the page stops its progress ticker.
        Handler ticker = ReflectionHelpers.getField(early.get(), "mHandler");
        early.pause().stop().destroy();
        // After destroy, no message with what 1 may still be queued on that handler.
        assertFalse(ticker.hasMessages(1));

        CourseIntroduceActivity page = open("1");
        View intro = fragment(page, CourseIntroduceFragment.class, null).getView();
        waitFor(() -> !text(intro, R.id.tv_title).isEmpty());
        click(page, R.id.toolbar_right);
        // With no sharing account set up, the share ends cancelled.
        waitToast("取消了分享");
    }
}
