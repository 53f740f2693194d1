/*
 * Shows a swipeable intro of full-screen images and reveals the enter button only on the last
 * page. Tapping the button stores is_first as false in preferences, opens MainActivity and closes
 * this screen. The first press of the back key is consumed here.
 */
package com.gartevel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevel.live.R;
import com.gartevel.live.adapter.WelcomePageAdapter;
import com.youth.xframe.utils.XPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  @BindView(R.id.vp_adv) ViewPager vpAdv;
  @BindView(R.id.iv_enter) ImageView ivEnter;
  private WelcomePageAdapter mPageAdapter;
  /**
   * Each image becomes one page, and onPageSelected treats the last index as the final page.
   */
  private int[] mImgIds = {
      R.mipmap.boot_page1, R.mipmap.boot_page2, R.mipmap.boot_page3
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_welcome;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  @Override
  public void initView() {
    List<View> views = new ArrayList<View>();
    for (int i = 0; i < mImgIds.length; i++) {
      ImageView imgView = new ImageView(this);
      imgView.setImageResource(mImgIds[i]);
      // FIT_XY stretches each image to fill its page without keeping its aspect ratio.
      imgView.setScaleType(ImageView.ScaleType.FIT_XY);
      views.add(imgView);
    }
    mPageAdapter = new WelcomePageAdapter(views);
    vpAdv.setAdapter(mPageAdapter);
    vpAdv.addOnPageChangeListener(this);
  }

  @Override
  public void initTitle() {
  }

  @OnClick(R.id.iv_enter) void onclick(View view) {
    switch (view.getId()) {
      case R.id.iv_enter:
        // The flag is stored before this screen starts MainActivity and finishes.
        XPreferencesUtils.put("is_first", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        finish();
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // With three images the button appears at position 2 and hides again on a swipe back to 0 or
    // 1.
    if (position == mImgIds.length - 1) {
      ivEnter.setVisibility(View.VISIBLE);
    } else {
      ivEnter.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns true only for the first back key event, marking it handled; repeated events return
    // false.
    return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
