/*
 * Exercises the signed-in personal screens: followed courses, own comments, the message centre,
 * feedback, and screens that open a web page. Tests log in through AppTestBase, start a screen,
 * wait for its list to fill, read rows and check the intent a tap starts. deleteRow long-presses a
 * row, confirms the delete dialog and waits for the success toast, and assertOpens checks the
 * started screen's class and one string extra. The message and web tests follow a started intent
 * into the next activity to check what that screen shows.
 */
package com.gartevel.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevel.live.AppTestBase;
import com.gartevel.live.R;
import com.gartevel.live.ui.activities.CourseIntroduceActivity;
import com.gartevel.live.ui.activities.FeedBackActivity;
import com.gartevel.live.ui.activities.MainActivity;
import com.gartevel.live.ui.activities.MyAttentionActivity;
import com.gartevel.live.ui.activities.MyCommentActivity;
import com.gartevel.live.ui.activities.MyMessageDetailListActivity;
import com.gartevel.live.ui.activities.MyMessageListActivity;
import com.gartevel.live.ui.activities.SettingActivity;
import com.gartevel.live.ui.activities.WebActivity;
import com.gartevel.live.view.dialog.SureAndCancelDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J29-J32, J36: followed courses, comments, messages, feedback and the web page callers. */
public class MyAreaTest extends AppTestBase {

    /** Long-presses the row and confirms the "确定要删除吗？" dialog. */
    private static void deleteRow(RecyclerView rv, int position) {
        row(rv, position).performLongClick();
        // The cast fails if the long press opened any dialog other than the confirmation dialog.
        SureAndCancelDialog dialog = (SureAndCancelDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", dialog.getTvTitle().getText().toString());
        dialog.getTvEnsure().performClick();
        waitToast("删除成功");
    }

    private static void assertOpens(Activity from, Class<?> screen, String key, String value) {
        // Checks both the target class and a single string extra of the started intent.
        Intent next = waitStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    @Test
    public void followedCoursesOpenAndDeleteReloadsTheList() {
        login(STUDENT);
        MyAttentionActivity screen = start(MyAttentionActivity.class);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_attention);
        waitFor(() -> data(rv).size() == 2);
        assertEquals("小学语文阅读录播课", text(row(rv, 0), R.id.tv_title));
        assertEquals("三年级数学思维直播课", text(row(rv, 1), R.id.tv_title));

        row(rv, 1).performClick();
        // Row 1 holds course 1.
        assertOpens(screen, CourseIntroduceActivity.class, "courseId", "1");

        deleteRow(rv, 1);
        // The delete reloads the list, so the new count is awaited rather than read at once.
        waitFor(() -> data(rv).size() == 1);
        assertEquals("小学语文阅读录播课", text(row(rv, 0), R.id.tv_title));

        // After that short page, a reload with a full first page pages on again: 12 followed, one
        // deleted, 10 shown and then the 11th from page 2 as the list end comes into view.
        for (int id = 4; id <= 14; id++) {
            // Eleven ids from 4 to 14, plus the one course still followed, make the 12 in the
            // comment above.
            AuthTest.post("course/addLike", "courseId", String.valueOf(id));
        }
        deleteRow(rv, 0);
        // A non-null row 0 means the reloaded list has been laid out; 11 means page 2 was fetched
        // after the first page of 10.
        waitFor(() -> row(rv, 0) != null && data(rv).size() == 11);
    }

    @Test
    public void myCommentsOpenAndDelete() {
        login("13800000005");
        MyCommentActivity screen = start(MyCommentActivity.class);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_comments);
        waitFor(() -> data(rv).size() == 2);
        View first = row(rv, 0);
        assertEquals("三年级数学思维直播课", text(first, R.id.tv_title));
        assertEquals("小红", text(first, R.id.tv_name));
        assertEquals("讲得很清楚，孩子很喜欢。", text(first, R.id.tv_content));
        assertEquals("初一英语语法精讲", text(row(rv, 1), R.id.tv_title));

        row(rv, 1).performClick();
        assertOpens(screen, CourseIntroduceActivity.class, "courseId", "2");

        deleteRow(rv, 0);
        waitFor(() -> data(rv).size() == 1);
        // After row 0 is deleted, the other comment moves up to row 0.
        assertEquals("点播课可以反复看。", text(row(rv, 0), R.id.tv_content));
    }

    @Test
    public void messageCentreOpensACategoryAndItsLinks() {
        login(STUDENT);
        MyMessageListActivity centre = start(MyMessageListActivity.class);
        RecyclerView cats = (RecyclerView) centre.findViewById(R.id.rv_message);
        waitFor(() -> data(cats).size() == 5);
        View promo = row(cats, 0);
        assertEquals("优惠活动", text(promo, R.id.tv_title));
        assertEquals("寒假课程8折优惠", text(promo, R.id.tv_content));
        // A category with messages shows the read marker; the empty one below keeps it INVISIBLE,
        // so it still takes its space.
        assertEquals(View.VISIBLE, promo.findViewById(R.id.iv_read).getVisibility());
        View articles = row(cats, 3);
        assertEquals("文章精选", text(articles, R.id.tv_title));
        assertEquals("暂无消息", text(articles, R.id.tv_content));
        assertEquals(View.INVISIBLE, articles.findViewById(R.id.iv_read).getVisibility());

        row(cats, 0).performClick();
        Intent list = waitStarted(centre);
        assertEquals("1", list.getStringExtra("messageType"));
        // The started intent is run as the next screen so its title and list can be checked.
        MyMessageDetailListActivity detail = (MyMessageDetailListActivity) startNext(list);
        assertEquals("优惠活动", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv_message);
        waitFor(() -> data(rv).size() == 2);
        assertEquals("寒假课程8折优惠", text(row(rv, 0), R.id.tv_title));
        assertEquals("新用户专享券", text(row(rv, 1), R.id.tv_title));

        row(rv, 0).performClick();
        assertOpens(detail, WebActivity.class, "url", "http://www.course-site.example/activity/1");
        // Both a row tap and the row's tv_detail link open that row's url.
        row(rv, 1).findViewById(R.id.tv_detail).performClick();
        assertOpens(detail, WebActivity.class, "url", "http://www.course-site.example/activity/2");

        deleteRow(rv, 0);
        waitFor(() -> data(rv).size() == 1);
        assertEquals("新用户专享券", text(row(rv, 0), R.id.tv_title));
    }

    @Test
    public void feedbackWithCategoryAndGalleryPicture() throws Exception {
        login(STUDENT);
        FeedBackActivity screen = start(FeedBackActivity.class);
        // Empty content is reported before a missing phone number.
        click(screen, R.id.sb_submit);
        waitToast("请输入内容");
        type(screen, R.id.edit_content, "希望增加夜间模式");
        click(screen, R.id.sb_submit);
        waitToast("请输入手机号码");

        click(screen, R.id.tv_cate);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView column = (ListView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // Position 1 of the picker's list gives 课程内容, and the choice applies only once the
        // positive button is pressed.
        column.performItemClick(null, 1, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView cate = (TextView) screen.findViewById(R.id.tv_cate);
        waitFor(() -> "课程内容".equals(cate.getText().toString()));

        // With storage read already granted, the gallery option starts the pick intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.tv_no_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A small temp file is returned as the picked image; a successful upload swaps the
        // placeholder for the picture view.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitToast("上传成功");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_pic).getVisibility());

        type(screen, R.id.edit_phone, STUDENT);
        click(screen, R.id.sb_submit);
        waitToast("提交成功");
        // A successful submit finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPageCallersPassTheirUrl() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.stv_question);
        // The help page's url is checked as the web view's last loaded url.
        Intent help = waitStarted(settings);
        WebView web = (WebView) startNext(help).findViewById(R.id.web_view);
        assertEquals("http://www.sample-site.example/app/help", shadowOf(web).getLastLoadedUrl());

        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.stv_shop);
        Intent mall = waitStarted(main);
        // The mall link is passed on with two leading spaces, and the web page loads it without
        // them.
        assertEquals("  http://www.course-site.example/mall", mall.getStringExtra("url"));
        web = (WebView) startNext(mall).findViewById(R.id.web_view);
        assertEquals("http://www.course-site.example/mall", shadowOf(web).getLastLoadedUrl());
    }
}
