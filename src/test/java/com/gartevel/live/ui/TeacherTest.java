/*
 * Drives the teacher's production screens against the test server: the list of live courses,
 * creating and editing a course, a course's classes with editing, deleting and starting the
 * broadcast room, and the recorded course list. Every test first logs in as TEACHER. Rows are
 * found by course or class id through indexOfCourse and indexOfClass rather than by fixed
 * positions. Screens opened for a result get their result by hand through receiveResult. Paging
 * tests add items through AuthTest.post, then delete one so the list reloads and reads the new
 * server count.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.Live;
import com.gartevel.live.domain.LiveCourse;
import com.gartevel.live.third.netease.ui.LiveActivity;
import com.gartevel.live.ui.activities.AddLiveActivity;
import com.gartevel.live.ui.activities.AddLiveContentActivity;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.ui.activities.LiveCourseDetailActivity;
import com.gartevel.live.ui.activities.ProductionLiveActivity;
import com.gartevel.live.ui.activities.ProductionLiveCourseListActivity;
import com.gartevel.live.ui.activities.ProductionRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** J37-J40 and the live class screen and broadcast room, as the teacher 13800000002. */
public class TeacherTest extends AppTestBase {

    /**
     * Runs before each test, so every screen here opens as the teacher account.
     */
    @Before
    public void loginTeacher() {
        login(TEACHER);
    }

    /**
     * Clicks a child of a list row, then runs the main looper to idle so work posted by the click
     * has run before the test reads the outcome.
     */
    static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The class name of the screen the intent targets, for comparing against expected activity
     * classes.
     */
    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The screen started for a result, taken off both of Robolectric's started lists. */
    static IntentForResult startedForResult(Activity activity) {
        // A start for a result shows up in both started lists; the plain entry is drained first so
        // it is not read later as a new start.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    static void confirmDelete() {
        // Checks the delete confirmation by its title before pressing ensure, so any other dialog
        // fails the test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ensure).performClick();
    }

    static void ok(AlertDialog dialog) {
        // Presses OK and idles the main looper so the dialog's listener has updated the screen
        // before callers read it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOfCourse(List<Live> lives, String courseId) {
        // Linear search by course id that returns -1 when the id is absent, which the delete
        // checks rely on.
        for (int i = 0; i < lives.size(); i++) {
            if (courseId.equals(lives.get(i).getCourseId())) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfClass(List<LiveCourse> classes, String classId) {
        // The same search by class id over a class list.
        for (int i = 0; i < classes.size(); i++) {
            if (classId.equals(classes.get(i).getClassId())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks a class time next year and returns it as the screen shows it. */
    static String pickNextYear(Activity detail) {
        click(detail, R.id.tv_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Child 0 of the picker's view is set as the year; next year keeps the picked time in the
        // future whatever today's date is.
        NumberPicker year = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        ok(picker);
        return ((TextView) detail.findViewById(R.id.tv_time)).getText().toString();
    }

    private static RecyclerView listOf(ProductionLiveActivity screen, int tab) {
        // Index 0 is taken as the upcoming tab and index 1 as the ended tab, in the order the
        // fragments were added.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_course);
    }

    @Test
    public void liveCoursesTabsOpenEditAndDelete() {
        ProductionLiveActivity screen = start(ProductionLiveActivity.class);
        RecyclerView upcoming = listOf(screen, 0), ended = listOf(screen, 1);
        // The seeded teacher has four upcoming live courses and one ended one, and both lists must
        // finish loading first.
        waitFor(() -> data(upcoming).size() == 4 && data(ended).size() == 1);
        List<Live> lives = data(upcoming);
        assertEquals("六年级数学总复习", ((Live) data(ended).get(0)).getTitle());
        int first = indexOfCourse(lives, "1");
        assertEquals("三年级数学思维直播课", ((TextView) row(upcoming, first).findViewById(R.id.tv_name)).getText().toString());

        // A tap on the row opens its class list, tv_edit opens the course editor and tv_course
        // opens a new class, each carrying liveId 1.
        row(upcoming, first).performClick();
        Intent classes = waitStarted(screen);
        assertEquals(ProductionLiveCourseListActivity.class.getName(), target(classes));
        assertEquals("1", classes.getStringExtra("liveId"));
        clickIn(row(upcoming, first), R.id.tv_edit);
        Intent edit = waitStarted(screen);
        assertEquals(AddLiveActivity.class.getName(), target(edit));
        assertEquals("1", edit.getStringExtra("liveId"));
        clickIn(row(upcoming, first), R.id.tv_course);
        Intent lesson = waitStarted(screen);
        assertEquals(LiveCourseDetailActivity.class.getName(), target(lesson));
        assertEquals("1", lesson.getStringExtra("liveId"));
        row(ended, 0).performClick();
        // The ended tab's row opens with liveId 7.
        assertEquals("7", waitStarted(screen).getStringExtra("liveId"));

        // Deleting course 14 is confirmed, shows a toast, closes the dialog and reloads the list
        // with three rows.
        clickIn(row(upcoming, indexOfCourse(lives, "14")), R.id.tv_del);
        confirmDelete();
        waitToast("删除成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> data(upcoming).size() == 3);
        assertEquals(-1, indexOfCourse(data(upcoming), "14"));

        // That short page ended paging; with nine more lives the reload after the next delete is a
        // full page, and paging goes on to the eleventh.
        for (int i = 0; i < 9; i++) {
            // Worked count: three remaining plus nine added makes twelve, and deleting row 0
            // leaves eleven, so the reload fills a first page of ten.
            AuthTest.post("teacher/addEditLive", "title", "直播" + i, "catid", "1,11,112");
        }
        clickIn(row(upcoming, 0), R.id.tv_del);
        confirmDelete();
        waitFor(() -> data(upcoming).size() == 10);
        // Asking for row 9, the last row of that page, is followed by the next page with the
        // eleventh course.
        row(upcoming, 9);
        waitFor(() -> data(upcoming).size() == 11);
    }

    @Test
    public void createLiveCourseThroughTitleScreenAndSubjectPicker() {
        ProductionLiveActivity lives = start(ProductionLiveActivity.class);
        RecyclerView upcoming = listOf(lives, 0);
        waitFor(() -> data(upcoming).size() == 4);
        click(lives, R.id.ll_ope);
        Intent create = waitStarted(lives);
        // The create screen opens with no liveId, which sets it apart from an edit.
        assertNull(create.getStringExtra("liveId"));
        Activity add = startNext(create);

        // Submit checks the title first and refuses without one.
        click(add, R.id.sb_complete);
        waitToast("请输入直播预告标题");
        click(add, R.id.stv_title);
        IntentForResult titleScreen = startedForResult(add);
        assertEquals(100, titleScreen.requestCode);
        Activity content = startNext(titleScreen.intent);
        assertEquals(AddLiveContentActivity.class, content.getClass());
        type(content, R.id.edit_content, "五年级几何直播");
        click(content, R.id.sb_complete);
        assertTrue(content.isFinishing());
        // The title screen's result code and intent are passed back by hand, so the title row
        // shows the typed text.
        shadowOf(add).receiveResult(titleScreen.intent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        assertEquals("五年级几何直播", ((SuperTextView) add.findViewById(R.id.stv_title)).getRightString());
        // With a title but no subject, submit asks for the subject next.
        click(add, R.id.sb_complete);
        waitToast("请选择学科");

        // 初中 / 初三 / 化学, picked column by column.
        waitFor(() -> {
            // Retried on each poll because the subject picker opens only once its data has loaded.
            click(add, R.id.stv_subject);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Each column is a ListView child of the picker's view; the item at position 1 is picked
        // in all three, left to right.
        ViewGroup columns = (ViewGroup) shadowOf(picker).getView();
        ((ListView) columns.getChildAt(0)).performItemClick(null, 1, 1);
        ((ListView) columns.getChildAt(1)).performItemClick(null, 1, 1);
        ((ListView) columns.getChildAt(2)).performItemClick(null, 1, 1);
        ok(picker);
        // The picked names are joined with slashes, and the ids behind them are checked on the
        // created course below.
        assertEquals("初中/初三/化学", ((SuperTextView) add.findViewById(R.id.stv_subject)).getRightString());
        type(add, R.id.edit_price, "99");
        click(add, R.id.sb_complete);

        // Saving a new course finishes the create screen and opens the class detail screen for the
        // new liveId.
        Intent detail = waitStarted(add);
        assertEquals(LiveCourseDetailActivity.class.getName(), target(detail));
        String liveId = detail.getStringExtra("liveId");
        assertTrue(add.isFinishing());
        waitFor(() -> data(upcoming).size() == 5);
        Live created = (Live) data(upcoming).get(indexOfCourse(data(upcoming), liveId));
        assertEquals("五年级几何直播", created.getTitle());
        assertEquals("2,22,222", created.getCatid());
        assertEquals("化学", created.getCatname());
        // A new course starts with no classes, so its count shows zero.
        assertEquals("共0课时", created.getClassNum());

        // Its first class, saved on the screen the create opened, shows in the list at once.
        Activity lesson = startNext(detail);
        type(lesson, R.id.edit_title, "第1讲 三角形");
        // The class time is required, so it is set to next year before saving.
        pickNextYear(lesson);
        click(lesson, R.id.sb_complete);
        // Saving the class must update the course's class count in the still-open list without any
        // manual refresh.
        waitFor(() -> "共1课时".equals(((Live) data(upcoming).get(indexOfCourse(data(upcoming), liveId))).getClassNum()));
    }

    @Test
    public void editLiveCourseLoadsAndSaves() {
        Intent intent = new Intent().putExtra("liveId", "1");
        // Opening with liveId 1 loads the stored course into the form before any change.
        AddLiveActivity edit = start(AddLiveActivity.class, intent);
        SuperTextView title = (SuperTextView) edit.findViewById(R.id.stv_title);
        waitFor(() -> "三年级数学思维直播课".equals(title.getRightString()));
        assertEquals("99", ((TextView) edit.findViewById(R.id.edit_price)).getText().toString());
        // No subject is picked: the stored one is kept.
        type(edit, R.id.edit_price, "120");
        // Only the price changes, and saving finishes the screen with a success toast.
        click(edit, R.id.sb_complete);
        waitToast("修改成功");
        assertTrue(edit.isFinishing());

        // Reopening reads the course back from the server, so the new price 120 and the unchanged
        // subject prove that the save kept both.
        AddLiveActivity again = start(AddLiveActivity.class, intent);
        TextView price = (TextView) again.findViewById(R.id.edit_price);
        waitFor(() -> "120".equals(price.getText().toString()));
        assertEquals("三年级数学思维直播课", ((SuperTextView) again.findViewById(R.id.stv_title)).getRightString());
        assertEquals("数学", ((SuperTextView) again.findViewById(R.id.stv_subject)).getRightString());
    }

    @Test
    public void editAsksForWhatTheStoredCourseLacks() {
        Intent intent = new Intent().putExtra("liveId", "1");
        // A reply with no course: submit asks for the title and the title row still opens.
        server.answer("teacher/detailLive", live -> null);
        AddLiveActivity blank = start(AddLiveActivity.class, intent);
        click(blank, R.id.sb_complete);
        waitToast("请输入直播预告标题");
        click(blank, R.id.stv_title);
        // The title row uses request code 100, as on the create screen.
        assertEquals(100, startedForResult(blank).requestCode);

        // A stored course with no subject asks for one when none is picked.
        server.answer("teacher/detailLive", live -> ((JSONObject) live).fluentPut("catid", ""));
        // Waiting for the title makes sure submit runs after the detail has loaded, not before.
        AddLiveActivity edit = start(AddLiveActivity.class, intent);
        SuperTextView title = (SuperTextView) edit.findViewById(R.id.stv_title);
        waitFor(() -> "三年级数学思维直播课".equals(title.getRightString()));
        click(edit, R.id.sb_complete);
        waitToast("请选择学科");
    }

    @Test
    public void classesOfLiveCourseEditDeleteAndStart() {
        ProductionLiveCourseListActivity list = start(ProductionLiveCourseListActivity.class,
                new Intent().putExtra("liveId", "1"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_course);
        // Course 1 has five classes, and rows are found by class id since their order is not
        // fixed.
        waitFor(() -> data(rv).size() == 5);
        List<LiveCourse> classes = data(rv);
        int upcoming = indexOfClass(classes, "103"), live = indexOfClass(classes, "102");
        // Class 103 has status 1, 102 has status 2 and 101 has status 3; only the status 1 row
        // shows tv_edit, and the status 2 row's button starts the broadcast.
        assertEquals(1, classes.get(upcoming).getStatus());
        assertEquals(2, classes.get(live).getStatus());
        assertEquals(3, classes.get(indexOfClass(classes, "101")).getStatus());
        assertEquals(View.VISIBLE, row(rv, upcoming).findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, row(rv, live).findViewById(R.id.tv_edit).getVisibility());
        assertEquals("开始直播", ((TextView) row(rv, live).findViewById(R.id.sb_status)).getText().toString());

        clickIn(row(rv, upcoming), R.id.tv_edit);
        IntentForResult edit = startedForResult(list);
        // Editing a class uses request code 200 and passes both the course id and the class id.
        assertEquals(200, edit.requestCode);
        assertEquals(LiveCourseDetailActivity.class.getName(), target(edit.intent));
        assertEquals("1", edit.intent.getStringExtra("liveId"));
        assertEquals("103", edit.intent.getStringExtra("courseId"));

        clickIn(row(rv, live), R.id.sb_status);
        Intent room = waitStarted(list);
        // Starting the broadcast opens LiveActivity, whose title names room102 for class 102;
        // exiting finishes it.
        assertEquals(LiveActivity.class.getName(), target(room));
        Activity broadcast = startNext(room);
        assertEquals("直播间 room102", ((TextView) broadcast.findViewById(R.id.toolbar_title)).getText().toString());
        click(broadcast, R.id.player_exit);
        assertTrue(broadcast.isFinishing());

        // Deleting the upcoming class leaves four rows without 103.
        clickIn(row(rv, upcoming), R.id.tv_del);
        confirmDelete();
        waitToast("删除成功");
        waitFor(() -> data(rv).size() == 4);
        assertEquals(-1, indexOfClass(data(rv), "103"));
    }

    @Test
    public void classListPagesOnOnceAReloadFillsItsFirstPage() {
        ProductionLiveCourseListActivity list = start(ProductionLiveCourseListActivity.class,
                new Intent().putExtra("liveId", "1"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_course);
        waitFor(() -> data(rv).size() == 5);
        // The short page ended paging; with 7 more classes, the reload after a delete fills page 1
        // and the end of the list brings page 2.
        String time = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-01 10:00";
        for (int i = 0; i < 7; i++) {
            // Worked count: five plus seven makes twelve, and deleting 103 leaves eleven, so the
            // reload fills a first page of ten and the next page brings the eleventh; next year's
            // date keeps the added classes in the future.
            AuthTest.post("teacher/addEditClass", "courseId", "1", "title", "加课" + i, "courseTime", time);
        }
        clickIn(row(rv, indexOfClass(data(rv), "103")), R.id.tv_del);
        confirmDelete();
        waitFor(() -> data(rv).size() == 10);
        row(rv, 0);
        waitFor(() -> data(rv).size() == 11);
    }

    @Test
    public void createClassThenEditIt() {
        ProductionLiveCourseListActivity list = start(ProductionLiveCourseListActivity.class,
                new Intent().putExtra("liveId", "1"));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_course);
        waitFor(() -> data(rv).size() == 5);
        click(list, R.id.ll_ope);
        IntentForResult create = startedForResult(list);
        // Creating a class uses request code 100 and carries no courseId.
        assertEquals(100, create.requestCode);
        assertNull(create.intent.getStringExtra("courseId"));
        Activity detail = startNext(create.intent);

        // Submit checks the title first, then the class time.
        click(detail, R.id.sb_complete);
        waitToast("请输入课程标题");
        type(detail, R.id.edit_title, "第4讲 应用题");
        click(detail, R.id.sb_complete);
        waitToast("请选择上课时间");
        String time = pickNextYear(detail);
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The time is formatted as year-month-day hour:minute, with the year picked above.
        assertTrue(time, time.matches(next + "-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        click(detail, R.id.sb_complete);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Handing back RESULT_OK makes the list reload, with the new class as a sixth row.
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, null);
        waitFor(() -> data(rv).size() == 6);
        LiveCourse added = null;
        // Scans every row; if titles repeat, the last match wins.
        for (Object o : data(rv)) {
            if ("第4讲 应用题".equals(((LiveCourse) o).getTitle())) {
                added = (LiveCourse) o;
            }
        }
        assertEquals(time, added.getCourseTime());
        // The saved time matches what the screen showed, and the new class starts at status 1.
        assertEquals(1, added.getStatus());

        // The edit screen reopens by liveId and the new class id, and its form loads the title and
        // time.
        Intent editIntent = new Intent().putExtra("liveId", "1").putExtra("courseId", added.getClassId());
        Activity edit = start(LiveCourseDetailActivity.class, editIntent);
        TextView title = (TextView) edit.findViewById(R.id.edit_title);
        waitFor(() -> "第4讲 应用题".equals(title.getText().toString()));
        assertEquals(time, ((TextView) edit.findViewById(R.id.tv_time)).getText().toString());
        type(edit, R.id.edit_title, "第4讲 行程问题");
        click(edit, R.id.sb_complete);
        waitFor(edit::isFinishing);
        // A fresh screen reads the class back, which proves the new title was stored.
        Activity reopened = start(LiveCourseDetailActivity.class, editIntent);
        TextView title2 = (TextView) reopened.findViewById(R.id.edit_title);
        waitFor(() -> "第4讲 行程问题".equals(title2.getText().toString()));

        // A class already given can no longer be changed: the screen stays with the server's reason.
        Activity ended = start(LiveCourseDetailActivity.class, new Intent().putExtra("liveId", "1").putExtra("courseId", "101"));
        // Class 101 is the status 3 class from the list test, and its detail still loads before
        // the save is tried.
        TextView endedTitle = (TextView) ended.findViewById(R.id.edit_title);
        waitFor(() -> "第1讲 数的规律".equals(endedTitle.getText().toString()));
        click(ended, R.id.sb_complete);
        waitToast("直播已开始或已结束，不能修改");
        assertFalse(ended.isFinishing());
    }

    @Test
    public void recordedCoursesOpenTheCourse() {
        ProductionRecordListActivity screen = start(ProductionRecordListActivity.class);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_course);
        // Four recorded courses are listed; row 1's name matches its data, and tapping the row
        // opens the course introduction with the same course id.
        waitFor(() -> data(rv).size() == 4);
        ChooseCourse course = (ChooseCourse) data(rv).get(1);
        assertEquals(course.getTitle(), ((TextView) row(rv, 1).findViewById(R.id.tv_name)).getText().toString());
        row(rv, 1).performClick();
        Intent next = waitStarted(screen);
        assertEquals(CourseIntroduceActivity.class.getName(), target(next));
        assertEquals(course.getCourseId(), next.getStringExtra("courseId"));
    }
}
