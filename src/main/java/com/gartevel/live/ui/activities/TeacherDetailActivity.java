/*
 * Shows one lecturer's profile above a paged two-column grid of that lecturer's courses, and lets
 * the user share the profile or open a course. initData reads the lecturer id and creates mList,
 * and initView builds the grid adapter over mList and sends the first request; each load-more
 * advances mPage and calls getTeacherDetail again. One endpoint returns both the profile fields
 * and one page of courses, so each successful response rewrites the header views and merges its
 * course list into mList. mPage is shared by the load-more listener and the callbacks, and a
 * failed later page rolls it back so the next attempt asks for the same page.
 */
package com.gartevel.live.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.TeacherDetail;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.youth.xframe.utils.XDensityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名师详情
 */
@Route(path = "/lecturer/detail")
public class TeacherDetailActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.sb_class_num)
    SuperButton sbClassNum;
    @BindView(R.id.stv_watch_times)
    SuperTextView stvWatchTimes;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_class_num)
    LinearLayout llClassNum;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    /**
     * Lecturer id from the "teacherId" intent extra; it is sent as lecturerId on every request and
     * appended to the share links.
     */
    private String mTeacherId;
    private BaseQuickAdapter<ChooseCourse, BaseViewHolder> mAdapter;
    /**
     * The same list object is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged refreshes the grid; item clicks index into it by position.
     */
    private List<ChooseCourse> mList;
    /**
     * 1-based page number: advanced before a load-more request and restored by onNext or onError
     * when that page fails.
     */
    private int mPage = 1;
    /**
     * Holds the first non-null response only; later pages never replace it.
     */
    private TeacherDetail mTeacher;

    @Override
    protected void initTitle() {
        StatusBarUtil.setTranslucent(this); //设置透明状态栏
        ivBack.setOnClickListener(view1 -> finish());
        ivShare.setOnClickListener(view -> showShareDialog());
    }

    /**
     * Needs mTeacher, which is set only after the first request succeeds; until then a tap on
     * share does nothing.
     */
    private void showShareDialog() {
        if (mTeacher == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(mTeacher.getName());
        //标题的网络链接
        oks.setTitleUrl("http://www.lessons.example/lecturer/detail/" + mTeacherId);
        //分享文本
        oks.setText(mTeacher.getIntroduce());
        //图片的网络路径
        oks.setImageUrl(mTeacher.getAvatar());
        //分享链接地址
        oks.setUrl("http://www.lessons.example/lecturer/detail/" + mTeacherId);
        //评论
        oks.setComment("");
        //分享此内容的网站名称
        oks.setSite(mTeacher.getName());
        //分享此内容的网站地址
        oks.setSiteUrl("http://www.lessons.example/lecturer/detail/" + mTeacherId);
        //启动分享GUI
        oks.show(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getTeacherDetail, first called from initView, depends on this id and on mList being
        // created here.
        mTeacherId = getIntent().getStringExtra("teacherId");
        mList = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Two columns; each cell is then sized to half the screen width in convert.
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<ChooseCourse, BaseViewHolder>(R.layout.item_choose_course_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseCourse item) {
                helper.setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_subject, item.getCatname())
                        .setText(R.id.tv_person, item.getLecturer())
                        .setText(R.id.tv_type, item.getTypeName());
                // The type picks the tag background: 0 and 1 are green, 2 is red. Any other value
                // sets nothing here, so the layout's background, or the one left on a reused view,
                // stays.
                if (item.getType() == 0) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
                } else if (item.getType() == 1) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
                } else if (item.getType() == 2) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_red_radius_5);
                }
                ImageView imageView = helper.getView(R.id.iv_piv);
                //设置图片大小
                int w = XDensityUtils.getScreenWidth() / 2 - XDensityUtils.dp2px(15);
                int h = (XDensityUtils.getScreenWidth() / 2) / 2;
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = w;
                params.height = h;
                imageView.setLayoutParams(params);

                ConstraintLayout llRoot = helper.getView(R.id.rl_root);
                ViewGroup.LayoutParams vpParams = llRoot.getLayoutParams();
                // The cell root always takes half the screen width, e.g. 540px on a 1080px screen,
                // whatever the grid measures.
                vpParams.width = XDensityUtils.getScreenWidth() / 2;
                llRoot.setLayoutParams(vpParams);
                GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(), imageView, 15);
            }
        });
        // The position maps straight into mList because this adapter adds no header views.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/course/introduce")
                    .withString("courseId", mList.get(position).getCourseId())
                    .navigation();
        });
        // Bound to rvCourse; the page is advanced before the request so the request carries the
        // next page number.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getTeacherDetail();
        }, rvCourse);
        rvCourse.setNestedScrollingEnabled(false);
        getTeacherDetail();
    }

    /**
     * 获取名师详情
     */
    private void getTeacherDetail() {
        addRequest("lecturer/detail");
        Map<String, Object> in = new HashMap<>();
        in.put("lecturerId", mTeacherId);
        in.put("pageNo", mPage);
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        BaseAPI.post(mContext, "lecturer/detail", in, new IHttpResultCallBack<TeacherDetail>() {
            @Override
            public void onSuccess(TeacherDetail response) {
                // Keeps the first non-null response for showShareDialog; header views below are
                // still redrawn from every response.
                if (mTeacher == null) {
                    mTeacher = response;
                }
                // A first-page response replaces the rows already shown instead of appending to
                // them.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (response != null) {
                    if (response.getList().size() != 0) {
                        mList.addAll(response.getList());
                    }
                }
                mAdapter.notifyDataSetChanged();
                // A full page (size equal to PAGE_SIZE) means more may exist; a short or empty
                // page, or a null response, ends paging and turns load-more off. If PAGE_SIZE were
                // 10, 10 rows keep load-more on and 7 rows end it.
                if (response != null && response.getList().size() == ConstantUtil.PAGE_SIZE) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(false);
                    mAdapter.setEnableLoadMore(false);
                }
                // The list and paging state above are already updated for a null response; only
                // the header update is skipped.
                if (response == null) {
                    return;
                }
                GlideUtil.loadCircleImageViewLoding(mContext, response.getAvatar(), ivAvatar);
                tvName.setText(response.getName());
                Drawable vip = getResources().getDrawable(R.mipmap.choice_vip);
                // Only the string "1" shows the VIP icon after the name; any other value, null
                // included, clears it.
                if ("1".equals(response.getIsVip())) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, vip, null);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                tvIntroduce.setText(response.getIntroduce());
                sbClassNum.setText(response.getClassNum() + "门课时");
                stvWatchTimes.setCenterString("观看" + response.getVisitNum() + "次");
                tvLevel.setText(response.getEducation());
                // When the grid holds no courses after this response, llHeader is hidden.
                if (mAdapter.getData() != null && mAdapter.getData().size() == 0) {
                    llHeader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, TeacherDetail response) {
                super.onNext(tag, code, message, response);
                mAdapter.loadMoreComplete();
                // On a non-success code past the first page, the page is rolled back and load-more
                // shows its failure state, so the next load-more retries the same page; a failed
                // first page leaves mPage at 1.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A network error is handled the same way: a later page is rolled back and marked
                // failed, and a first-page error changes no paging state.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

}
