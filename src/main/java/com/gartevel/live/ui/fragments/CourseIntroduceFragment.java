/*
 * Shows one course's introduction. It fetches the course detail for the course id in its
 * arguments, fills the header, price, signup and description views, and keeps the response for
 * sharing. It listens on the default EventBus from onCreate until onDestroy. A ShareEvent opens a
 * one-key share sheet built from the last loaded course, and an ApplyEvent refetches the detail so
 * the counts shown are current. The fragment is also the share sheet's callback and reports
 * completion, failure or cancellation with a toast.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gartevel.live.R;
import com.gartevel.live.domain.CourseDetailIntroduce;
import com.gartevel.live.event.ApplyEvent;
import com.gartevel.live.event.ShareEvent;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.ui.activities.BaseActivity;
import com.gartevel.live.util.ToastUtil;
import com.gartevel.live.view.StarBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseIntroduceFragment extends BaseFragment implements PlatformActionListener {
    /**
     * Course id read from the arguments; it is the detail request parameter and is appended to
     * every shared link.
     */
    private String  mCourseId;
    /**
     * Last non-null detail response. It stays null until the first load succeeds, and sharing is
     * skipped while it is null.
     */
    private CourseDetailIntroduce mCourse;
    /**
     * Row holding the signup count. It is shown when the price string is non-empty and hidden when
     * it is empty.
     */
    @BindView(R.id.ll_apply_num)
    LinearLayout llApplyNum;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_star)
    StarBar tvStar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_apply_num)
    TextView tvApplyNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_apply_text)
    TextView tvApplyText;

    /**
     * Stores the course id under the "courseId" key, which initData reads back. Because it lives
     * in the arguments bundle, the id survives the fragment being recreated.
     */
    public static Fragment getInstance(String courseId) {
        CourseIntroduceFragment fragment=new CourseIntroduceFragment();
        Bundle bundle=new Bundle();
        bundle.putString("courseId",courseId);
        fragment.setArguments(bundle);

        return  fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so share and apply events
        // reach this fragment across that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments()!=null){
          mCourseId=  getArguments().getString("courseId");
        }

    }

    @Override
    public void initView() {
        // Every call to initView issues a fresh detail request.
        getIntroduce();
    }

    private void getIntroduce() {
        Map<String, Object> in = new HashMap<>();
        in.put("courseId", mCourseId);
        ((BaseActivity)getActivity()).addRequest("course/detail");
        // The host activity must be a BaseActivity, because the line above casts it to register
        // the request path. The parsed response arrives in onSuccess.
        BaseAPI.post(mContext, "course/detail", in, new IHttpResultCallBack<CourseDetailIntroduce>() {
            @Override
            public void onSuccess(CourseDetailIntroduce response) {
                // A null response leaves every view and mCourse unchanged.
                if (response!=null){
                    mCourse=response;
                    tvLevel.setText(response.getCatname());
                    tvType.setText(response.getSerial());
                    tvScore.setText(response.getCommentScore());
                    // The star bar is display-only. Touch is turned off and integer marking is
                    // enabled before the mark is applied.
                    tvStar.setTouch(false);
                    tvStar.setIntegerMark(true);
                    tvStar.setStarMark(Float.valueOf(response.getCommentStar()));
                    tvTitle.setText(response.getTitle());
                    tvClassNum.setText(response.getClassName());
                    // Price branches: an empty price shows only the currency sign and hides the
                    // signup row. A price parsing to zero, such as "0.00", shows the free label.
                    // Any other value, e.g. "99", shows "￥99" and relabels the row as the booking
                    // count. A non-empty price must be numeric for Double.valueOf.
                    if (!TextUtils.isEmpty(response.getPrice())) {
                        if (Double.valueOf(response.getPrice())==0){
                            tvPrice.setText("免费");
                            // The free branch does not set tvApplyText, so the label keeps
                            // whatever the layout or an earlier load left there.
                            llApplyNum.setVisibility(View.VISIBLE);
                            tvApplyNum.setText(response.getSignupNum());
                        }else {
                            tvPrice.setText("￥" + response.getPrice());

                            tvApplyText.setText("预约人数");
                            llApplyNum.setVisibility(View.VISIBLE);
                            tvApplyNum.setText(response.getSignupNum());
                        }
                    }else {
                        tvPrice.setText("￥");
                        llApplyNum.setVisibility(View.GONE);
                    }
                    // The original-price line is visible only for a non-zero market price; for
                    // example, "199" is shown after the original-price prefix as ￥199. An empty or
                    // zero value uses INVISIBLE, which keeps the view's space in the layout.
                    if (!TextUtils.isEmpty(response.getMarketPrice())){
                        if (Double.valueOf(response.getMarketPrice())==0){
                            tvOldPrice.setVisibility(View.INVISIBLE);
                        }else {
                            tvOldPrice.setText("原价￥" + response.getMarketPrice());
                            tvOldPrice.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tvOldPrice.setVisibility(View.INVISIBLE);
                    }



                    // The remaining text fields are copied straight from the response.
                    tvNum.setText(response.getStudyNum());//"在读人数"
                    tvTime.setText(response.getCourseTime());
                    tvIntroduce.setText(response.getIntroduce());
                }

            }
        });
    }

    /**
     * Delivered on the main thread. The event's image URL becomes the share image, while the other
     * share fields come from mCourse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(ShareEvent event) {
        showShareDialog(event.getImageUrl());
    }
    /**
     * Refetches the whole detail after an apply event, so the signup count and price rows are
     * rebuilt from the new response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void apply(ApplyEvent event) {
        getIntroduce();
    }
    private void showShareDialog(String url) {
        // Title and text come from mCourse, so nothing is shared until a detail response has been
        // stored.
        if (mCourse == null)return;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(mCourse.getTitle());
        // titleUrl跳转链接
        oks.setTitleUrl("http://www.course-site.example/course/detail/" + mCourseId);
        // text是分享文本
        oks.setText(mCourse.getIntroduce());
        // 网络图片的url
        oks.setImageUrl(url);
        // url链接
        oks.setUrl("http://www.course-site.example/course/detail/" + mCourseId);
        // site是分享此内容的网站名称
        oks.setSite(mCourse.getTitle());
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.course-site.example/course/detail/" + mCourseId);
        oks.setComment("");
        //回调
        oks.setCallback(this);
        // The sheet is shown over the host activity. Because the callback was set to this
        // fragment, the outcome comes back through onComplete, onError or onCancel below.
        oks.show(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the three share listener methods only shows a toast. The platform, action code,
     * result map and throwable are not used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast("取消了分享");
    }
}
