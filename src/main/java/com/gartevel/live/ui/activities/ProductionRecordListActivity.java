/*
 * Shows the teacher's on-demand courses as a paged two-column grid and opens a course's
 * introduction page when a cell is tapped. getLiveCourseList fetches one page at a time based on
 * mPage. Refresh resets mPage to 1, load-more bumps it first, and the failure callbacks undo the
 * bump. convert sizes each cell from the screen width so two cells fit side by side.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/record/courseList")
public class ProductionRecordListActivity extends BaseActivity {
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private BaseQuickAdapter<ChooseCourse, BaseViewHolder> mAdapter;
    /**
     * Backing list of the adapter; replies for page 1 replace its contents and later pages append
     * to it.
     */
    private List<ChooseCourse> mCourse;
    private String mId;
    private int mPage = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar("点播课");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_production_record_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCourse = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Two columns, matching the half-screen cell widths set in convert.
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<ChooseCourse, BaseViewHolder>(R.layout.item_choose_course_list, mCourse) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseCourse item) {
                helper.setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_subject, item.getCatname())
                        .setText(R.id.tv_person, item.getLecturer())
                        .setText(R.id.tv_type, item.getTypename());
                // Type 1 gets the green badge and every other value gets red.
                if (item.getType() == 1) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
                } else {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_red_radius_5);
                }
                ImageView imageView = helper.getView(R.id.iv_piv);
                // The image is half the screen wide less 15dp, and its height is a quarter of the
                // screen width. Example: on a 1080px-wide screen at 3x density, width is 540 - 45
                // = 495px and height is 270px.
                int width = XDensityUtils.getScreenWidth() / 2 - XDensityUtils.dp2px(15);
                int height = (XDensityUtils.getScreenWidth() / 2) / 2;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);


                ConstraintLayout root = helper.getView(R.id.rl_root);
                ViewGroup.LayoutParams rootParams = root.getLayoutParams();
                // Each cell root is set to half the screen width so the two grid columns split the
                // screen evenly.
                rootParams.width = XDensityUtils.getScreenWidth() / 2;
                root.setLayoutParams(rootParams);

                //圆角图片
                GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(), imageView, 15);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // mPage is raised before the request; onNext and onError lower it again if that page
            // fails.
            mPage++;
            getLiveCourseList();
        }, rvCourse);
        // Reads the tapped item from the adapter's data, which is mCourse, and passes its course
        // id to the intro route.
        mAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance().
                build("/course/introduce")
                .withString("courseId", mAdapter.getData().get(position).getCourseId())
                .navigation());
        refresh.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the success handler clear the grid before adding the fresh
            // reply.
            mPage = 1;
            getLiveCourseList();
        });
        mAdapter.setEmptyView(R.layout.list_no_data);
        getLiveCourseList();
    }

    /**
     * Requests the teacher's video list with no course filter, only the page number and page size.
     */
    private void getLiveCourseList() {
        HashMap<String, Object> in = new HashMap<>();
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        BaseAPI.get(mContext, "teacher/videoList", in, new IHttpListCallBack<List<ChooseCourse>>() {
            @Override
            public void onSuccess(List<ChooseCourse> body) {
                // Page 1 clears the old rows first, so a refresh replaces the list rather than
                // appending to it.
                if (mPage == 1 && mCourse != null && mCourse.size() != 0) {
                    mCourse.clear();
                }
                refresh.setRefreshing(false);
                if (body != null && body.size() >= 0) {
                    mCourse.addAll(body);
                    mAdapter.notifyDataSetChanged();
                }
                // Only a full page of 10 keeps load-more on; a shorter or null reply turns it off
                // until a refresh brings a full page again.
                if (body != null && body.size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(false);
                    mAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String msg, List<ChooseCourse> body) {
                // A non-success code on a later page rolls mPage back and flags the load as
                // failed, so the next load-more retries that same page. For example, a failed page
                // 4 leaves mPage at 3.
                super.onNext(tag, code, msg, body);
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Errors use the same rollback; on page 1 nothing is undone, since mPage stays 1.
                super.onError(tag, e);
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
