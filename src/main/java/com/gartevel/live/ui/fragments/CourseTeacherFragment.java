/*
 * Shows the lecturers of one course. initView sets up a vertical list with dividers and requests
 * the lecturers for the course id taken from the arguments. A non-null response replaces the
 * adapter's data. Tapping a row routes to the lecturer detail screen with that lecturer's id.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.CourseTeahcer;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//讲师信息
public class CourseTeacherFragment extends BaseFragment {


    /**
     * Course id from the arguments; it is the only request parameter.
     */
    private String mCourseId;
    private BaseQuickAdapter<CourseTeahcer,BaseViewHolder> mAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Stores the course id under the "courseId" key, which initData reads back.
     */
    public static Fragment getInstance(String courseId) {
        CourseTeacherFragment fragment=new CourseTeacherFragment();
        Bundle bundle=new Bundle();
        bundle.putString("courseId",courseId);
        fragment.setArguments(bundle);

        return  fragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_teacher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments()!=null){
            mCourseId=  getArguments().getString("courseId");
        }

    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        // The adapter starts with no list of its own; rows arrive through setNewData in
        // getIntroduce.
        rvList.setAdapter(mAdapter=new BaseQuickAdapter<CourseTeahcer, BaseViewHolder>(R.layout.item_course_teacher_list) {


            @Override
            protected void convert(BaseViewHolder helper, CourseTeahcer item) {
                helper.setText(R.id.tv_name,item.getName())
                        .setText(R.id.tv_content,item.getIntroduce());

                ImageView imageView= helper.getView(R.id.iv_avatar);
                GlideUtil.loadImageView(mContext,item.getAvatar(),imageView);

            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is read from the adapter's current data, which the last setNewData call
            // supplied.
            CourseTeahcer teacher=mAdapter.getData().get(position);
            // The lecturer id is passed to the detail route under the key "teacherId".
            ARouter.getInstance().build("/lecturer/detail")
                    .withString("teacherId",teacher.getLecturerId()).navigation();
        });
        getIntroduce();
    }

    private void getIntroduce() {
        // The host activity must be a BaseActivity, since the next line casts it to register the
        // request path.
        Map<String, Object> in = new HashMap<>();
        in.put("courseId",mCourseId);
        ((BaseActivity)getActivity()).addRequest("course/lecturer");
        BaseAPI.post(mContext, "course/lecturer", in, new IHttpListCallBack<List<CourseTeahcer>>() {
            @Override
            public void onSuccess(List<CourseTeahcer> response) {
                // A null response keeps the current rows, but the adapter is notified either way.
                if (response!=null){
                    mAdapter.setNewData(response);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


}
