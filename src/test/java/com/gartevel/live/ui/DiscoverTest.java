/*
 * Drives the discovery screens under Robolectric against the shared server from AppTestBase. Each
 * test starts an activity, waits for its lists, tabs or banner to fill, and forces a layout so
 * RecyclerView rows exist. It then clicks rows or views and checks the intent the screen starts.
 * The load-more footer asks for the next page only once it is laid out, so the paging tests
 * alternate layout and waitFor. Several tests replace the server's answer for one action, either
 * to reshape the data or, through count, to tally requests or fail one of them.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.Search;
import com.gartevel.live.third.greendao.ModelHistory;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.ui.activities.LiveCourseActivity;
import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.SearchResultActivity;
import com.gartevel.live.ui.activities.TeacherDetailActivity;
import com.gartevel.live.ui.activities.TeacherListActivity;
import com.gartevel.live.ui.activities.WebActivity;
import com.gartevel.live.ui.fragments.LiveCourseListFragment;
import com.gartevel.live.ui.fragments.LiveLevelFragment;
import com.gartevel.live.ui.fragments.LiveRecommendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** J9 to J13: home page, catalogue, search, famous teachers, teacher profile; paging and search history rules. */
public class DiscoverTest extends AppTestBase {

    @Test
    public void homeShowsBannerNoticesRecommendationsAndShortcuts() {
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_course);
        BaseQuickAdapter<?, ?> courses = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        ViewGroup notices = (ViewGroup) main.findViewById(R.id.vbAnnouncement);
        // The first page of recommendations, the banner adapter and the notice views fill
        // independently, so all three are awaited together before any assertion reads them.
        waitFor(() -> courses.getData().size() >= 10 && banner.getAdapter() != null && notices.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        // Every notice title is shown; each opens its own notice.
        assertEquals(4, notices.getChildCount());
        assertEquals("名师答疑周开启", ((TextView) notices.getChildAt(1).findViewById(R.id.tv_notice)).getText().toString());
        // Laying the list out shows its load-more footer, which asks for the second page; 13 is a
        // full first page of 10 plus a last page of 3.
        layout(main);
        waitFor(() -> courses.getData().size() == 13);

        // Position 12 is the last course, which exists only after the second page arrived and the
        // list was laid out.
        rv.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent course = waitStarted(main);
        assertEquals(CourseIntroduceActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(((ChooseCourse) courses.getData().get(12)).getCourseId(), course.getStringExtra("courseId"));
        // Banner item 0 carries a course and item 1 a web link, so both kinds of banner click are
        // covered.
        banner.getChildAt(0).performClick();
        assertEquals("1", waitStarted(main).getStringExtra("courseId"));
        banner.getChildAt(1).performClick();
        Intent web = waitStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.course-site.example/activity/1", web.getStringExtra("url"));
        notices.getChildAt(1).performClick();
        assertEquals("http://www.course-site.example/notice/2", waitStarted(main).getStringExtra("url"));

        // The default 0 passed to getIntExtra makes a missing type extra fail the check for 1.
        click(main, R.id.tv_live);
        Intent live = waitStarted(main);
        assertEquals(LiveCourseActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("type", 0));
        click(main, R.id.tv_teacher);
        assertEquals(TeacherListActivity.class.getName(), waitStarted(main).getComponent().getClassName());
        click(main, R.id.sb_search);
        assertEquals(SearchResultActivity.class.getName(), waitStarted(main).getComponent().getClassName());
    }

    @Test
    public void catalogueShowsCategoriesRecommendationsAndFiltersBySubject() {
        // 小学 also has a 五年级 with no subjects yet.
        server.answer("category/index", cats -> {
            // The default reply is round-tripped through JSON to get a mutable JSONArray; the
            // extra grade is appended to the child list of the first top-level category.
            JSONArray all = JSON.parseArray(JSON.toJSONString(cats));
            all.getJSONObject(0).getJSONArray("cat").add(JSON.parseObject("{\"catid\":\"13\",\"catname\":\"五年级\",\"cat\":[]}"));
            return all;
        });
        LiveCourseActivity act = start(LiveCourseActivity.class, new Intent().putExtra("type", 1));
        TabLayout tabs = (TabLayout) act.findViewById(R.id.tab_level);
        // Tab 0 is the recommend page and the top-level categories follow from tab 1.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("小学", tabs.getTabAt(1).getText().toString());
        // The first pass makes the category pages, the second their sub-tab pages.
        layout(act);
        layout(act);

        // fragment returns the first attached instance of the class in the activity's top-level
        // manager.
        LiveRecommendFragment recommend = fragment(act, LiveRecommendFragment.class);
        RecyclerView news = (RecyclerView) recommend.getView().findViewById(R.id.rv_news);
        RecyclerView recommended = (RecyclerView) recommend.getView().findViewById(R.id.rv_recommend);
        waitFor(() -> news.getAdapter().getItemCount() == 4);
        assertEquals(3, recommended.getAdapter().getItemCount());

        // 小学 ▸ 三年级 lists the live courses 1 and 9.
        LiveLevelFragment primary = (LiveLevelFragment) act.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveLevelFragment && "1".equals(f.getArguments().getString("catId1")))
                .findFirst().get();
        // Sub-tab pages live in the level fragment's child manager and are told apart only by
        // their catId2 argument.
        LiveCourseListFragment third = (LiveCourseListFragment) primary.getChildFragmentManager().getFragments().stream()
                .filter(f -> "11".equals(f.getArguments().getString("catId2"))).findFirst().get();
        RecyclerView list = (RecyclerView) third.getView().findViewById(R.id.rv_course);
        BaseQuickAdapter<?, ?> listAdapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> listAdapter.getData().size() == 2);
        // ids keeps adapter order, so this also checks that course 9 comes before course 1.
        assertEquals("[9, 1]", ids(listAdapter.getData()));

        // The filter opens the drawer with the grade's subjects; picking 数学 reloads the list.
        primary.getView().findViewById(R.id.iv_filtrate).performClick();
        RecyclerView subjects = (RecyclerView) act.findViewById(R.id.rv_subjects);
        assertEquals(3, subjects.getAdapter().getItemCount());
        // The drawer's subject rows have no view holders until a layout pass has run.
        layout(act);
        // Position 1 is the subject named in the comment above; picking it refetches the list,
        // which shrinks from 2 courses to 1.
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> listAdapter.getData().size() == 1);
        assertEquals("[1]", ids(listAdapter.getData()));
        layout(act);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", waitStarted(act).getStringExtra("courseId"));

        // The drawer of a grade with no subjects is empty, not the last grade's.
        ((ViewPager) primary.getView().findViewById(R.id.vp_course)).setCurrentItem(2);
        // Opening the filter again after the pager moved to page 2 rebuilds the drawer from that
        // grade, so a count of 0 shows the previous grade's subjects were not kept.
        primary.getView().findViewById(R.id.iv_filtrate).performClick();
        assertEquals(0, subjects.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsTagsResultsAndHistory() {
        SearchResultActivity act = start(SearchResultActivity.class);
        ViewGroup tags = (ViewGroup) act.findViewById(R.id.tag_layout);
        // The five tags must be present before any of them is tapped by index later on.
        waitFor(() -> tags.getChildCount() == 5);
        EditText edit = (EditText) act.findViewById(R.id.edit_search);
        // 3 is the search action id in EditorInfo; with the box still empty the screen answers
        // with a toast instead of searching.
        edit.onEditorAction(3);
        waitToast("请输入搜索关键字");

        RecyclerView results = (RecyclerView) act.findViewById(R.id.rv_result);
        BaseQuickAdapter<?, ?> resultAdapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        type(act, R.id.edit_search, "数学");
        edit.onEditorAction(3);
        // The result list becomes visible only after a search, so both visibility and data are
        // awaited.
        waitFor(() -> results.getVisibility() == View.VISIBLE && resultAdapter.getData().size() > 0);
        assertEquals(5, resultAdapter.getData().size());
        layout(act);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = waitStarted(act);
        assertEquals(((Search) resultAdapter.getData().get(0)).getCourseId(), course.getStringExtra("courseId"));

        // Tapping tag 1 fills the box with its word and searches it, which adds a second history
        // entry after 数学.
        tags.getChildAt(1).performClick();
        waitFor(() -> "英语".equals(edit.getText().toString()));
        type(act, R.id.edit_search, "");
        // Both searches are kept, in the order they were made.
        assertEquals("[数学, 英语]", history(act));

        // A freshly started screen also reads an empty history, so the clear reaches the stored
        // history and not only this adapter.
        click(act, R.id.iv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertEquals("[]", history(act));
        assertEquals("[]", history(start(SearchResultActivity.class)));
    }

    @Test
    public void teacherListOpensTheTeacher() {
        TeacherListActivity act = start(TeacherListActivity.class);
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rv_teacher);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 4);
        assertEquals(4, rv.getAdapter().getItemCount());
        layout(act);
        TextView first = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        TextView second = (TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("王明", first.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, set for the first teacher
        // and absent for the second.
        assertNotNull(first.getCompoundDrawables()[2]);
        assertEquals("李华", second.getText().toString());
        assertNull(second.getCompoundDrawables()[2]);
        // Row 1 holds the teacher whose id is 2, so the extra comes from the clicked row's data.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = waitStarted(act);
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("teacherId"));
    }

    @Test
    public void teacherProfileShowsCoursesAndShares() {
        TeacherDetailActivity act = start(TeacherDetailActivity.class, new Intent().putExtra("teacherId", "1"));
        TextView name = (TextView) act.findViewById(R.id.tv_name);
        waitFor(() -> "王明".equals(name.getText().toString()));
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rv_course);
        assertEquals(6, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // The lesson count must be a positive integer without a leading zero followed by 门课时; its
        // exact value is not checked.
        assertTrue(((TextView) act.findViewById(R.id.sb_class_num)).getText().toString().matches("[1-9]\\d*门课时"));
        // shows accepts either the view itself or any TextView under it, so the check holds
        // whichever view carries the text.
        assertTrue(shows(act.findViewById(R.id.stv_watch_times), "观看121次"));
        layout(act);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CourseIntroduceActivity.class.getName(), waitStarted(act).getComponent().getClassName());
        // The share panel has no signed-in platform and cancels; the profile stays.
        click(act, R.id.iv_share);
        assertFalse(act.isFinishing());

        // With no course only the list's header goes; the profile stays.
        TeacherDetailActivity none = start(TeacherDetailActivity.class, new Intent().putExtra("teacherId", "4"));
        // Teacher 4 has no courses; the hidden header is the sign that the empty course list was
        // handled.
        waitFor(() -> none.findViewById(R.id.ll_header).getVisibility() == View.GONE);
        assertEquals("赵敏", text(none, R.id.tv_name));
        assertTrue(none.findViewById(R.id.tv_name).isShown() && none.findViewById(R.id.iv_avatar).isShown());

        // An id the server does not know ends in the not-found toast.
        start(TeacherDetailActivity.class, new Intent().putExtra("teacherId", "99"));
        waitToast("讲师不存在");

        // Share waits for the teacher; a reply without one leaves the page as it is, with no error.
        CountDownLatch reply = new CountDownLatch(1);
        // The answer holds the reply until the latch opens, at most 10 seconds, and then replies
        // with null, so share is tapped while the teacher is still pending.
        server.answer("lecturer/detail", teacher -> {
            reply.await(10, TimeUnit.SECONDS);
            return null;
        });
        TeacherDetailActivity empty = start(TeacherDetailActivity.class, new Intent().putExtra("teacherId", "1"));
        click(empty, R.id.iv_share);
        // A one-element array lets the anonymous observer set a flag that the waitFor lambda
        // reads; the observer is registered before countDown so the change after the reply cannot
        // be missed.
        boolean[] answered = new boolean[1];
        ((RecyclerView) empty.findViewById(R.id.rv_course)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        // The toast count is taken before the reply is released; the same count afterwards means
        // the pending share and the empty reply showed no message.
        int toasts = ShadowToast.shownToastCount();
        reply.countDown();
        waitFor(() -> answered[0]);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void pagingStopsAfterAPageShorterThanPageSize() {
        // With no failing request, count only tallies index/recommend calls and keeps the normal
        // data.
        AtomicInteger calls = count("index/recommend");
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_course);
        BaseQuickAdapter<?, ?> courses = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // A full first page shows the load-more footer; laying it out asks for the second page.
        waitFor(() -> courses.getData().size() >= 10);
        layout(main);
        waitFor(() -> courses.getData().size() == 13);
        // The page of 3 ends paging: no footer, and laying the list out again asks for nothing.
        assertEquals(13, courses.getItemCount());
        // If paging had not ended, this second layout would show the footer and ask for a third
        // page.
        layout(main);
        // Another screen's reply comes after any stray request sent by that layout.
        TeacherListActivity barrier = start(TeacherListActivity.class);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) barrier.findViewById(R.id.rv_teacher)).getAdapter()).getData().size() == 4);
        // 2 is the first page and the page of 3; a third call would mean the short page did not
        // end paging.
        assertEquals(2, calls.get());
    }

    @Test
    public void aFailedPageIsAskedForAgainFromItsFooter() {
        // Request 2, the second page, gets a body no list can be read from, so the screen shows
        // the network toast.
        AtomicInteger calls = count("index/recommend", 2);
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_course);
        BaseQuickAdapter<?, ?> courses = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> courses.getData().size() >= 10);
        layout(main);
        waitToast("网络不顺畅，请稍后再试");
        // The second page failed; a tap on the footer asks for that page again, once.
        row(rv, 10).performClick();
        layout(main);
        waitFor(() -> courses.getData().size() == 13);
        // 3 is the first page, the failed second page and its single retry.
        assertEquals(3, calls.get());
    }

    @Test
    public void searchHistoryKeepsEachWordOnce() {
        SearchResultActivity act = start(SearchResultActivity.class);
        ViewGroup tags = (ViewGroup) act.findViewById(R.id.tag_layout);
        waitFor(() -> tags.getChildCount() == 5);
        EditText edit = (EditText) act.findViewById(R.id.edit_search);
        type(act, R.id.edit_search, "物理");
        // Two searches for 物理 and a tap on tag 2 still leave a single 物理 in the history read by a
        // new screen.
        edit.onEditorAction(3);
        edit.onEditorAction(3);
        tags.getChildAt(2).performClick();
        assertEquals("[物理]", history(start(SearchResultActivity.class)));
    }

    // ---------------------------------------------------------------- helpers

    /** Lays the whole screen out on a 1080 x 1920 window and runs what that posts. */
    private static void layout(Activity activity) {
        // Exact measure specs on the decor view make RecyclerView create holders for the rows that
        // fit; idling the main looper then runs what layout posted, such as a load-more request.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // get throws NoSuchElementException when no fragment of that class is attached.
        return cls.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(cls::isInstance).findFirst().get());
    }

    private static String ids(List<?> courses) {
        // Each item must be a ChooseCourse; List.toString gives text such as [9, 1].
        return courses.stream().map(c -> ((ChooseCourse) c).getCourseId()).collect(Collectors.toList()).toString();
    }

    /** The words the screen's history list shows. */
    private static String history(SearchResultActivity act) {
        // Reads the adapter data, not the views, so rows need no layout; each item must be a
        // ModelHistory.
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rv_search);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().stream()
                .map(h -> ((ModelHistory) h).getWord()).collect(Collectors.toList()).toString();
    }

    private static boolean shows(View view, String text) {
        // A TextView matches only on exact text, a ViewGroup matches when any descendant does, and
        // any other view never matches.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static AtomicInteger count(String action) {
        // incrementAndGet never returns 0, so with failing 0 every request gets the normal data.
        return count(action, 0);
    }

    /**
     * Counts the requests the server answers for an action; the request numbered failing (from 1)
     * gets data no list can be read from, so the screen sees it fail.
     */
    private static AtomicInteger count(String action, int failing) {
        AtomicInteger calls = new AtomicInteger();
        // Requests are numbered from 1 by incrementAndGet; the one equal to failing gets a
        // one-element list holding 1 in place of the data.
        server.answer(action, data -> calls.incrementAndGet() == failing ? Collections.singletonList(1) : data);
        return calls;
    }
}
