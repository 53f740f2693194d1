/*
 * Shows the agency's lecturers in a paged list with pull-to-refresh and load-more, and each row
 * links to that lecturer's detail and earnings screens. mPage is the shared state: refresh resets
 * it to 1, load-more increments it, and getTeacher sends it to the agent/lecturer endpoint. The
 * response callback clears the list only for page 1, appends the new rows, and turns load-more on
 * or off depending on whether a full page came back. A failed load-more steps mPage back so the
 * same page is requested again next time.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.AgencyTeahcer;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/agency/teacher")
public class AgencyTeacherListActivity extends BaseActivity{
    //content
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * The backing list is handed to the adapter by reference, so getTeacher changes it in place
     * and then notifies the adapter.
     */
    private List<AgencyTeahcer> mTeachers;
    private BaseQuickAdapter<AgencyTeahcer,BaseViewHolder> mAdapter;

    /**
     * 1-based page number, sent to the server as pageNo.
     */
    private int mPage = 1;

    @Override
    protected void initTitle() {
        initTitleToolbar("我的讲师");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_teacher_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTeachers = new ArrayList<>();
    }

    @Override
    public void initView() {

        rvTeacher.setLayoutManager(new LinearLayoutManager(mContext));
        rvTeacher.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        rvTeacher.setAdapter(mAdapter = new BaseQuickAdapter<AgencyTeahcer, BaseViewHolder>(R.layout.item_agency_teacher_list,mTeachers) {
            @Override
            protected void convert(BaseViewHolder helper, AgencyTeahcer item) {
                helper.setText(R.id.tv_name,item.getName())
                        .setText(R.id.tv_number,"讲师编号："+item.getUserNo());
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideUtil.loadCircleImageViewLoding(mContext,item.getAvatar(),ivAvatar);
                // Only the exact string "1" shows the VIP badge. Null or any other value hides it,
                // which also resets the badge on recycled rows.
                if("1".equals(item.getIsVip())){
                    helper.setVisible(R.id.iv_vip,true);
                }else {
                    helper.setVisible(R.id.iv_vip,false);
                }
                // Listeners are reassigned on every bind, so a recycled row opens the lecturer it
                // currently shows.
                helper.getView(R.id.tv_introduce).setOnClickListener(v -> ARouter
                        .getInstance()
                        .build("/lecturer/detail")
                        .withString("teacherId",item.getLecturerId())
                        .navigation());
                helper.getView(R.id.tv_bill).setOnClickListener(v -> ARouter
                        .getInstance()
                        .build("/agency/earnings")
                        .withString("teacherId",item.getLecturerId())
                        .navigation());
            }
        });
        // Incremented before the request is sent; the failure paths in getTeacher decrement it
        // again if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage ++;
            getTeacher();
        },rvTeacher);
        mAdapter.setEmptyView(R.layout.list_no_data);
        // Resets to page 1 so the next successful response clears the old rows before adding the
        // new ones.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getTeacher();
        });
        getTeacher();
    }

    private void getTeacher(){
        Map<String, Object> in = new HashMap<>();
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        // Registers the request tag with BaseActivity so onDestroy can cancel it. Each call
        // appends the same tag again.
        addRequest("agent/lecturer");
        BaseAPI.get(mContext, "agent/lecturer", in,new IHttpListCallBack<List<AgencyTeahcer>>(){
            @Override
            public void onSuccess(List<AgencyTeahcer> response) {
                if(response != null){
                    if (mPage == 1) {
                        mTeachers.clear();
                    }

                    if (response.size() >= 0) {
                        mTeachers.addAll(response);
                    }

                    mAdapter.notifyDataSetChanged();

                    // A full page means more rows may follow. For example, with a page size of N,
                    // a response of exactly N rows keeps load-more on, while fewer rows, including
                    // zero, end loading and disable it.
                    if (response.size() == ConstantUtil.PAGE_SIZE) {
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<AgencyTeahcer> response) {
                super.onNext(tag, code, message, response);
                refreshLayout.setRefreshing(false);
                // A non-success code is rolled back only during load-more; a failed page 1 leaves
                // mPage at 1.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
