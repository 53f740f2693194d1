/*
 * Shows two rows whose right-hand text opens the /production/live route with the int extra "type":
 * 0 from the stv_wait row and 1 from the stv_end row. Nothing is loaded here, so initData is
 * empty.
 */
package com.gartevel.live.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class ProductionLiveFragment extends BaseFragment {


    @BindView(R.id.stv_wait)
    SuperTextView stvWait;
    @BindView(R.id.ll_course_wait)
    LinearLayout llCourseWait;
    @BindView(R.id.stv_end)
    SuperTextView stvEnd;
    @BindView(R.id.ll_course_end)
    LinearLayout llCourseEnd;


    public static Fragment getInstance() {
        ProductionLiveFragment fragment = new ProductionLiveFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The two taps differ only in the type value; this one sends 0.
        stvWait.setRightTvClickListener(() -> {
            ARouter.getInstance().build("/production/live")
                    .withInt("type", 0)
                    .navigation();
        });
        // Same route and key as the row above, with type 1.
        stvEnd.setRightTvClickListener(() -> {
            ARouter.getInstance().build("/production/live")
                    .withInt("type", 1)
                    .navigation();
        });
    }
}
