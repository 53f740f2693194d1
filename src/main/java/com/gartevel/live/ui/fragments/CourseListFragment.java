/*
 * Lists the user's own courses of one type as a paged, pull-to-refresh list. Tapping a row opens
 * the course introduction, and a row's delete icon removes that course after confirmation. mPage
 * is the shared cursor: refresh, login events and a successful delete reset it to 1, and load-more
 * increments it. getCourseData sends mPage with the type and page size, then replaces the list on
 * page 1 and appends otherwise. A page shorter than the page size ends paging, and a failed later
 * page rolls the cursor back so the next load-more asks for it again.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.Course;
import com.gartevel.live.domain.NoData;
import com.gartevel.live.event.LoginEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.view.dialog.SureAndCancelDialog;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseFragment {


    /**
     * Arguments key for the course type; newInstance writes it and initData reads it.
     */
    public static final String COURSE_TYPR = "course_type";
    private String mType;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    private BaseQuickAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView. It is cleared and appended in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<Course> mCourses;
    /**
     * One-based page number, sent as pageNo.
     */
    private int mPage = 1;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both loginEvent and loginSuccess subscribe to LoginEvent. One posted event therefore
        // runs both, and each issues a page-1 request.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        mPage = 1;
        getCourseData();
    }

    public static CourseListFragment newInstance(String type) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_TYPR, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mType = getArguments().getString(COURSE_TYPR);
        }
        mCourses = new ArrayList<>();
    }

    @Override
    public void initView() {
        rvCourse.setLayoutManager(new LinearLayoutManager(mContext));
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<Course, BaseViewHolder>(R.layout.item_course_list, mCourses) {

            @Override
            protected void convert(BaseViewHolder helper, Course item) {
                helper.setText(R.id.tv_subject, item.getCatname())
                        .setText(R.id.tv_type, item.getSerial())
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_tips,item.getTips())

                        .setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_number,item.getClassName());
                ImageView imageView = helper.getView(R.id.iv_pic);
                // The image height is half of the screen width minus 20dp. For a 1080px screen at
                // density 3: (1080 - 60) / 2 = 510px.
                imageView.getLayoutParams().height = (XDensityUtils.getScreenWidth() - XDensityUtils.dp2px(20)) / 2;
                GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(), imageView, 10);

                // A new listener is set on every bind so that it captures the course bound to this
                // row, not one from a recycled row.
                helper.getView(R.id.iv_del).setOnClickListener(v->{
                    showDialog(item);
                });


            }
        });
        // Load-more advances the page before fetching. The error paths in getCourseData step it
        // back if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getCourseData();
        }, rvCourse);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mCourses directly, since that list is the adapter's data.
            ARouter.getInstance().build("/course/introduce").withString("courseId", mCourses.get(position).getCourseId()).navigation();
        });
        mAdapter.setEmptyView(R.layout.list_no_data);
        // Without a login nothing is requested here and the list starts empty. A later LoginEvent
        // triggers the first load.
        if (MyApplication.getInstance().isLogin())
        getCourseData();
        refreshLayout.setOnRefreshListener(() -> {
            // A pull-to-refresh restarts from page 1, so the response replaces the current rows.
            mPage=1;
            getCourseData();
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {

        mPage = 1;
        getCourseData();
    }
    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and then sends the delete request for
     * the given course.
     */
    final void showDialog(Course item){
        SureAndCancelDialog sureAndCancelDialog=new SureAndCancelDialog(mContext);
                sureAndCancelDialog.setTitle("确定要删除吗？");
                sureAndCancelDialog.setCancelListener(v->{
                    sureAndCancelDialog.dismiss();
                });
                sureAndCancelDialog.setSureListener((v)->{
                    sureAndCancelDialog.dismiss();
                    delCourse(item);
                });

        sureAndCancelDialog.show();
    }
    private void delCourse(Course item) {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", item.getCourseId());
        ((BaseActivity)getActivity()).addRequest("user/delCourse");
        BaseAPI.post(mContext, "user/delCourse", in, new IHttpResultCallBack<NoData>() {
            @Override
            public void onSuccess(NoData response) {
                // After a non-null response, the list is reloaded from page 1 so the deleted
                // course drops out.
                if (response!=null){
                    XToast.normal("删除成功");

                    mPage=1;
                    getCourseData();
                }

            }
        });
    }

    /**
     *  获取数据
     */
    private void getCourseData() {
        // Request parameters are the type from the arguments, the current page and the fixed page
        // size.
        Map<String, Object> in = new HashMap<>();
        in.put("type", mType);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        ((BaseActivity)getActivity()).addRequest("user/course");
        BaseAPI.get(mContext, "user/course", in, new IHttpListCallBack<List<Course>>() {
            @Override
            public void onSuccess(List<Course> response) {
                // The refresh spinner stops on every success call, including one with a null
                // response.
                refreshLayout.setRefreshing(false);
                if (response!=null){
                    // Page 1 replaces the list and later pages append. A null response skips this
                    // whole block, so the list stays as it was.
                    if (mPage == 1) {
                        mCourses.clear();
                    }
                    if (response.size() >= 0) {
                        mCourses.addAll(response);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Exactly PAGE_SIZE items means more may follow. Any shorter page ends
                    // load-more.
                    if (response.size() == ConstantUtil.PAGE_SIZE) {
                        mAdapter.loadMoreComplete();
                    }else {
                        mAdapter.loadMoreEnd(true);
                    }
                }


            }

            @Override
            public void onNext(Object tag, int code, String message, List<Course> response) {
                super.onNext(tag, code, message, response);
                // A non-success result code on a page after the first undoes the increment and
                // marks load-more as failed, so a retry requests the same page. On page 1 the
                // cursor is left unchanged.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A transport error gets the same rollback as a failed result code, again only
                // beyond page 1.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
