/*
 * Binds course cards laid out two per screen width. Each bind sets the time, title, category,
 * lecturer and type texts, and picks a green badge for one exact type name and a red badge for all
 * other type names. It then sizes the thumbnail and the root from the current screen width, and
 * loads the thumb with rounded corners through GlideUtil.
 */
package com.gartevel.live.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevel.live.R;
import com.gartevel.live.domain.ChooseCourse;
import com.gartevel.live.util.GlideUtil;
import com.youth.xframe.utils.XDensityUtils;

import java.util.List;

public class ChooseCourseAdapter extends BaseQuickAdapter<ChooseCourse, BaseViewHolder> {
    public ChooseCourseAdapter(int layoutResId, @Nullable List<ChooseCourse> data) {
        super(layoutResId, data);
    }

    public ChooseCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCourse item) {
        helper.setText(R.id.tv_time, item.getCourseTime())
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_subject, item.getCatname())
                .setText(R.id.tv_person, item.getLecturer())
                .setText(R.id.tv_type, item.getTypeName());
        // An exact string match, so any other type name, including an empty one, gets the red
        // badge.
        if ("直播".equals(item.getTypeName())) {
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_green_radius_5);
        } else {
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_red_radius_5);
        }
        ImageView imageView = helper.getView(R.id.iv_piv);
        // Half the screen width minus dp2px(15); on a 1080-pixel screen that is 540 minus
        // dp2px(15).
        int w = XDensityUtils.getScreenWidth() / 2 - XDensityUtils.dp2px(15);
        // A quarter of the screen width through two integer divisions; 1080 gives 270, and an odd
        // width such as 1081 gives 540 / 2 = 270 as well.
        int h = XDensityUtils.getScreenWidth() / 2 / 2;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
        ConstraintLayout llRoot = helper.getView(R.id.rl_root);
        ViewGroup.LayoutParams vpParams = llRoot.getLayoutParams();
        // The root takes exactly half the screen width, which is wider than the image by
        // dp2px(15).
        vpParams.width = XDensityUtils.getScreenWidth() / 2;
        llRoot.setLayoutParams(vpParams);

        GlideUtil.loadRoundRectImageViewLoding(mContext, item.getThumb(),
                imageView, 15);
    }
}
