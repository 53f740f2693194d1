/*
 * Drives the earnings screens through the UI and checks the figures and navigation they show. Each
 * test logs in, starts an activity, waits for its server-backed fields to fill, then taps controls
 * and inspects the Intent the activity started. The titles and filter helpers read the detail
 * list's adapter data and pick entries from the filter popups, while clickIn and target are
 * borrowed from TeacherTest. The last test follows an agency from its lecturer list into one
 * lecturer's page, earnings and deals, then back to its own combined earnings.
 */
package com.gartevel.live.ui;

import static com.gartevel.live.ui.TeacherTest.clickIn;
import static com.gartevel.live.ui.TeacherTest.target;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.domain.DealDetail;
import com.gartevel.live.ui.activities.AgencyTeacherListActivity;
import com.gartevel.live.ui.activities.EarningsCenterActivity;
import com.gartevel.live.ui.activities.EarningsDetailActivity;
import com.gartevel.live.ui.activities.TeacherDetailActivity;
import com.gartevel.live.ui.activities.WebActivity;
import com.gartevel.live.util.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J41-J43: the earnings centre and its detail as the teacher 13800000002, the agency's lecturers. */
public class AgencyTest extends AppTestBase {

    /**
     * Maps each adapter item to its DealDetail title, in list order, so a whole list can be
     * compared with one equals; an item of another type would throw ClassCastException.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (Object deal : data(rv)) {
            titles.add(((DealDetail) deal).getTitle());
        }
        return titles;
    }

    /** Opens a filter of the earnings detail and picks an entry of its popup list. */
    private static void filter(Activity detail, int filterId, int position) {
        click(detail, filterId);
        // The filter opens a PopupWindow rather than an activity, so its list is found through the
        // latest popup the shadow application recorded; this holds only if the click just made
        // showed one.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // position is the zero-based index in the popup's list, not the entry's label.
        row((RecyclerView) content.findViewById(R.id.rv_list), position).performClick();
    }

    @Test
    public void teacherEarningsShowTheMonthAndLeadOn() {
        login(TEACHER);
        EarningsCenterActivity centre = start(EarningsCenterActivity.class);
        // The month figures below add up to this total: 199 + 30 + 50 - 10 = 269. Waiting on it
        // first means the following reads see the same server reply.
        waitFor(() -> text(centre, R.id.tv_total_money).equals("269.00"));
        assertEquals("199.00", text(centre, R.id.tv_month_live_money));
        assertEquals("30.00", text(centre, R.id.tv_month_reward_money));
        assertEquals("50.00", text(centre, R.id.tv_month_award_money));
        assertEquals("10.00", text(centre, R.id.tv_month_fine_money));
        assertEquals("1000.00", text(centre, R.id.tv_calculate_money));
        assertEquals("318.00", text(centre, R.id.tv_account_money));
        SuperTextView bind = (SuperTextView) centre.findViewById(R.id.stv_bank_card);
        assertEquals(View.VISIBLE, bind.getVisibility());
        assertEquals("(王明)  更改", bind.getRightString());

        click(centre, R.id.stv_income);
        Intent detail = waitStarted(centre);
        assertEquals(EarningsDetailActivity.class.getName(), target(detail));
        // The centre's own income tap passes no teacherId, unlike the agency's bill tap later in
        // this file, which carries one.
        assertNull(detail.getStringExtra("teacherId"));
        click(centre, R.id.iv_problem);
        Intent web = waitStarted(centre);
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("常见问题", web.getStringExtra("title"));
        assertEquals("http://www.sample-host.example/app/problem", web.getStringExtra("url"));
    }

    @Test
    public void earningsDetailFiltersByCategoryAndMonth() {
        login(TEACHER);
        EarningsDetailActivity detail = start(EarningsDetailActivity.class);
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv_detail);
        // Four deals before any filter, and the month label starts at the current month.
        waitFor(() -> data(rv).size() == 4);
        assertEquals(DateUtil.getCurrentMonth() + "月", text(detail, R.id.tv_month));

        // Category entry 1 narrows the list to the single live-income deal, as the label and title
        // checks confirm.
        filter(detail, R.id.ll_cate, 1);
        assertEquals("直播收入", text(detail, R.id.tv_cate));
        waitFor(() -> data(rv).size() == 1);
        assertEquals("课程收入：初一英语语法精讲", titles(rv).get(0));
        // Entry 5 in the same popup leaves only the fine.
        filter(detail, R.id.ll_cate, 5);
        waitFor(() -> titles(rv).equals(singletonList("平台罚款：迟到开播")));

        // The recorded-course income 35 days ago falls in one of the two earlier months.
        Calendar before = Calendar.getInstance();
        // Thirty-five days back can never be the current month, since no month has more than 31
        // days; from 3 March in a common year it gives 27 January, two months back.
        before.add(Calendar.DAY_OF_MONTH, -35);
        // MM gives a zero-padded two-digit month, so indexOf below must find the same form among
        // the entries of DateUtil.getCurrentMonthThree().
        String month = new SimpleDateFormat("MM").format(before.getTime());
        // Resets the category to entry 0 first, so the fine filter left from above does not hide
        // the recorded-course deal.
        filter(detail, R.id.ll_cate, 0);
        filter(detail, R.id.ll_month, DateUtil.getCurrentMonthThree().indexOf(month));
        assertEquals(month + "月", text(detail, R.id.tv_month));
        waitFor(() -> titles(rv).equals(singletonList("课程收入：小学语文阅读录播课")));
    }

    @Test
    public void agencyLecturersLeadToTheirPageAndEarnings() {
        login(AGENCY);
        AgencyTeacherListActivity list = start(AgencyTeacherListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_teacher);
        // The agency has two lecturers; the first row is checked field by field.
        waitFor(() -> data(rv).size() == 2);
        View first = row(rv, 0);
        assertEquals("王明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("讲师编号：T0002", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_vip).getVisibility());
        // INVISIBLE, not GONE, so the second row's icon still takes its space.
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.iv_vip).getVisibility());

        clickIn(first, R.id.tv_introduce);
        Intent lecturer = waitStarted(list);
        assertEquals(TeacherDetailActivity.class.getName(), target(lecturer));
        // The id travels as a String extra; getStringExtra would give null if it had been put as
        // another type.
        assertEquals("1", lecturer.getStringExtra("teacherId"));
        clickIn(row(rv, 1), R.id.tv_bill);
        Intent bill = waitStarted(list);
        assertEquals("2", bill.getStringExtra("teacherId"));

        // One lecturer's earnings hide the bind row; the agency's own sum both lecturers.
        Activity lecturerEarnings = startNext(bill);
        // 299.00 is this lecturer's total; the agency total below is 269 + 299 = 568, the first
        // test's teacher plus this lecturer.
        waitFor(() -> text(lecturerEarnings, R.id.tv_total_money).equals("299.00"));
        assertEquals(View.GONE, lecturerEarnings.findViewById(R.id.stv_bank_card).getVisibility());
        click(lecturerEarnings, R.id.stv_income);
        Activity lecturerDetail = startNext(waitStarted(lecturerEarnings));
        RecyclerView deals = (RecyclerView) lecturerDetail.findViewById(R.id.rv_detail);
        waitFor(() -> titles(deals).equals(singletonList("课程收入：高三数学冲刺班")));

        // A fresh centre started with no teacherId extra, so the bind row shows again.
        Activity own = start(EarningsCenterActivity.class);
        waitFor(() -> text(own, R.id.tv_total_money).equals("568.00"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.stv_bank_card).getVisibility());
    }
}
