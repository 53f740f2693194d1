/*
 * Builds the course home screen from three requests: index/slide fills the image carousel,
 * index/notice fills the scrolling notice strip, and index/recommend fills a two-column course
 * grid one page at a time. initView sends all three requests and pull-to-refresh sends them again.
 * mPage and mList are shared by the refresh listener, the load-more listener and the getCourse
 * callbacks, and those callbacks use the adapter and list that initData creates. Taps on grid
 * cells, banners, notices and the shortcut buttons open other screens through ARouter paths.
 */
package com.gartevel.live.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.domain.ChooseCourseBanner;
import com.gartevel.live.domain.ChooseCourseNotice;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.util.ConstantUtil;
import com.gartevel.live.util.GlideUtil;
import com.gartevel.live.util.LogUtil;
import com.gartevel.live.view.UPMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择课程
 */
public class ChooseCourseFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vbAnnouncement)
    UPMarqueeView vbAnnouncement;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_recorded)
    TextView tvRecorded;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    /**
     * Page number sent as pageNo. It starts at 1, load-more raises it, refresh sets it back to 1,
     * and a failed later page lowers it again.
     */
    private int mPage = 1;
    /**
     * The adapter shows this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<ChooseCourse> mList;
    private BaseQuickAdapter mAdapter;

    public static ChooseCourseFragment newInstance() {
        ChooseCourseFragment fragment = new ChooseCourseFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mList = new ArrayList<>();
        // Two columns, which matches the half-screen cell width that convert sets below.
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvCourse.setAdapter(mAdapter = new BaseQuickAdapter<ChooseCourse, BaseViewHolder>(R.layout.item_choose_course_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseCourse item) {
                // Each cell shows time, title, category name, lecturer and a type label taken
                // straight from the ChooseCourse item.
                helper.setText(R.id.tv_time, item.getCourseTime())
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_subject, item.getCatname())
                        .setText(R.id.tv_person, item.getLecturer())
                        .setText(R.id.tv_type, item.getTypeName());

                // Type 0 and type 1 both get the green label background and type 2 gets the red
                // one.
                if (item.getType() == 0) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
                } else if (item.getType() == 1) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
                } else if (item.getType() == 2) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_red_radius_5);
                }

                ImageView imageView = helper.getView(R.id.iv_piv);
                // Cell sizes come from the screen width. At 1080px and density 3, the image is 540
                // - 45 = 495px wide and 1080 / 2 / 2 = 270px tall.
                int w = XDensityUtils.getScreenWidth() / 2 - XDensityUtils.dp2px(15.0F);
                int h = XDensityUtils.getScreenWidth() / 2 / 2;
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = w;
                params.height = h;
                imageView.setLayoutParams(params);
                ConstraintLayout llRoot = helper.getView(R.id.rl_root);
                ViewGroup.LayoutParams vpParams = llRoot.getLayoutParams();
                // The cell root takes exactly half the screen (540px at 1080px), so two cells fill
                // a row.
                vpParams.width = XDensityUtils.getScreenWidth() / 2;
                llRoot.setLayoutParams(vpParams);
                GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(), imageView, 15);
            }
        });
        // The position indexes mList directly because the adapter was built on that same list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/course/introduce")
                    .withString("courseId", mList.get(position).getCourseId()).navigation();
        });
        // Asks for the next page. getCourse appends the result, and the error paths undo the
        // increment.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getCourse();
        }, rvCourse);
        refreshLayout.setOnRefreshListener(() -> {
            // Resets paging and re-enables load-more, because a short or empty earlier page may
            // have turned it off.
            mPage = 1;
            mAdapter.setEnableLoadMore(true);
            if (mList != null && mList.size() != 0) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // All three requests are sent again, and each success handler clears the spinner, so
            // the first one to return stops it.
            getAdv();
            getCourse();
            getNotice();
        });
    }

    /**
     * Titles are collected in the same order as notices, so a click position from the marquee
     * indexes the same notice for its url.
     */
    private void initVerBanner(final List<ChooseCourseNotice> notices) {
        List<String> strs = new ArrayList<>();
        for (ChooseCourseNotice on : notices) {
            strs.add(on.getTitle());
        }
        vbAnnouncement.setViews(setviews(strs));
        vbAnnouncement.setOnItemClickListener((position, view) -> {
            LogUtil.d(notices.get(position).getUrl());
            ARouter.getInstance().build("/url/detail").withString("title", "公告").withString("url", notices.get(position).getUrl()).navigation();
        });
    }

    /**
     * Inflates one notice row per string, with no parent, and leaves attaching the rows to the
     * marquee.
     */
    private List<View> setviews(List<String> data) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_v_banner_item, null);
            TextView tv1 = moreView.findViewById(R.id.tv_notice);
            tv1.setText(data.get(i).toString());
            views.add(moreView);
        }
        return views;
    }


    @Override
    public void initView() {
        // The first load sends the same three requests as a refresh, with mPage still at 1.
        getAdv();
        getNotice();
        getCourse();
    }

    private void getCourse() {
        Map<String, Object> in = new ArrayMap<>();
        // Sends the page size and the current page number. The reply is compared against PAGE_SIZE
        // below to detect the last page.
        in.put("pageSize", ConstantUtil.PAGE_SIZE);
        in.put("pageNo", mPage);
        BaseAPI.get(mContext, "index/recommend", in, new IHttpListCallBack<List<ChooseCourse>>() {
            @Override
            public void onSuccess(List<ChooseCourse> response) {
                // Every response stops the spinner, but onError below does not, so a failed
                // request leaves it spinning unless another request ends it.
                refreshLayout.setRefreshing(false);
                Log.e("ChooseCourse", "response.size() = " + (response == null ? 0 : response.size()));
                // A null or empty reply turns load-more off and leaves the shown list as it is.
                if (response != null && response.size() != 0) {
                    // Only page 1 clears the list, so a refresh replaces the old rows while later
                    // pages are appended.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    // A page with fewer than PAGE_SIZE items is treated as the last one, so the
                    // footer stops asking for more.
                    if (response.size() < ConstantUtil.PAGE_SIZE) {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onNext(Object tag, int code, String message, List<ChooseCourse> response) {
                super.onNext(tag, code, message, response);
                // A reply with a non-success result code is handled like a network error, but only
                // for later pages. A failing page 1 keeps mPage at 1.
                if (code != BaseAPI.RESULT_SUCCESS && mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                // A failed next page takes the page number back; the footer asks for it again when tapped.
                if (mPage > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void getNotice() {
        BaseAPI.get(mContext, "index/notice", new IHttpListCallBack<List<ChooseCourseNotice>>() {
            @Override
            public void onSuccess(List<ChooseCourseNotice> response) {
                LogUtil.d(JSON.toJSON(response));
                // Stops the refresh spinner whichever request finishes first. The notice strip is
                // then rebuilt from the reply.
                refreshLayout.setRefreshing(false);
                initVerBanner(response);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                super.onError(tag, e);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void getAdv() {
        BaseAPI.get(mContext, "index/slide", new IHttpListCallBack<List<ChooseCourseBanner>>() {
            @Override
            public void onSuccess(List<ChooseCourseBanner> response) {
                // Stops the spinner and rebuilds the carousel from the slide list.
                refreshLayout.setRefreshing(false);
                LogUtil.d(JSON.toJSON(response));
                initBanner(response);
            }
        });
    }

    private void initBanner(final List<ChooseCourseBanner> banners) {
        List<String> imgs = new ArrayList<>();
        for (ChooseCourseBanner banner : banners) {
            imgs.add(banner.getThumb());
        }
        // The banner is full screen width and 0.4 of it tall, for example 1080 × 432px.
        banner.setLayoutParams(new LinearLayout.LayoutParams(XDensityUtils.getScreenWidth(), (int) (XDensityUtils.getScreenWidth() * 0.4)));
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one of the thumb strings collected in imgs, loaded through Glide.
                GlideUtil.loadImageView(context, (String) path, imageView);
            }
        });
        banner.setImages(imgs);
        banner.setIndicatorGravity(7);
        banner.start();
        banner.setOnBannerListener(position ->
        {
            // A banner with a numeric course id opens the course, otherwise its url
            Integer course = 0;
            try {
                // A course id that does not parse leaves course at 0, and so does an id of "0".
                // Either way the banner opens its url instead.
                course = Integer.valueOf(banners.get(position).getCourseId());
            } catch (Exception e) {

            }
            if (course != 0) {
                ARouter.getInstance().build("/course/introduce")
                        .withString("courseId", banners.get(position).getCourseId()).navigation();

            } else {
                ARouter.getInstance().build("/url/detail").withString("title", "公告").withString("url", banners.get(position).getUrl()).navigation();
            }
        });
    }


    /**
     * The search bar opens search, and the lecturer button opens the lecturer index. Live and
     * recorded both open /course/live and differ only by the type extra, 1 or 2.
     */
    @OnClick({R.id.sb_search, R.id.tv_live, R.id.tv_recorded, R.id.tv_teacher})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_search:
                ARouter.getInstance().build("/user/search").navigation();
                break;
            case R.id.tv_live:
                ARouter.getInstance().build("/course/live").withInt("type", 1).navigation();
                break;
            case R.id.tv_recorded:
                ARouter.getInstance().build("/course/live").withInt("type", 2).navigation();
                break;
            case R.id.tv_teacher:
                ARouter.getInstance().build("/lecturer/index").navigation();
                break;
        }
    }

}
