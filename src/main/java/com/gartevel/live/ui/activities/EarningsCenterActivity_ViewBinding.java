/*
 * Connects EarningsCenterActivity's annotated fields to views found under a root view, and routes
 * clicks on the help icon to the activity's onClick. The constructor looks up each view by id and
 * casts it to the field's type, so a missing or wrongly typed view fails at bind time with a
 * message naming the field. unbind reverses this and may run only once: it clears the target
 * reference, nulls every field, detaches the click listener and then lets the superclass unbind.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.gartevel.live.R;

public class EarningsCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EarningsCenterActivity target;

  private View view2131296560;

  @UiThread
  public EarningsCenterActivity_ViewBinding(EarningsCenterActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsCenterActivity_ViewBinding(final EarningsCenterActivity target, View source) {
    // The superclass binds the fields that BaseActivity declares before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvCalculateMoney = Utils.findRequiredViewAsType(source, R.id.tv_calculate_money, "field 'tvCalculateMoney'", TextView.class);
    target.tvUnitTotal = Utils.findRequiredViewAsType(source, R.id.tv_unit_total, "field 'tvUnitTotal'", TextView.class);
    target.tvAccumulativeMoney = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_money, "field 'tvAccumulativeMoney'", TextView.class);
    target.tvUnitAccount = Utils.findRequiredViewAsType(source, R.id.tv_unit_account, "field 'tvUnitAccount'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    target.stvIncome = Utils.findRequiredViewAsType(source, R.id.stv_income, "field 'stvIncome'", SuperTextView.class);
    target.stvBankCard = Utils.findRequiredViewAsType(source, R.id.stv_bank_card, "field 'stvBankCard'", SuperTextView.class);
    // The help icon is fetched untyped first because the same view also needs a click listener; it
    // is then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_problem, "field 'ivProblem' and method 'onClick'");
    target.ivProblem = Utils.castView(view, R.id.iv_problem, "field 'ivProblem'", ImageView.class);
    // Keeps the view so that unbind can remove its listener later.
    view2131296560 = view;
    // The debouncing listener drops rapid repeated clicks before forwarding a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMonthVideoMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_video_money, "field 'tvMonthVideoMoney'", TextView.class);
    target.tvMonthLiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_live_money, "field 'tvMonthLiveMoney'", TextView.class);
    target.tvMonthRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_reward_money, "field 'tvMonthRewardMoney'", TextView.class);
    target.tvMonthFineMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_fine_money, "field 'tvMonthFineMoney'", TextView.class);
    target.tvMonthAwardMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_award_money, "field 'tvMonthAwardMoney'", TextView.class);
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EarningsCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalMoney = null;
    target.tvUnit = null;
    target.tvCalculateMoney = null;
    target.tvUnitTotal = null;
    target.tvAccumulativeMoney = null;
    target.tvUnitAccount = null;
    target.tvAccountMoney = null;
    target.stvIncome = null;
    target.stvBankCard = null;
    target.ivProblem = null;
    target.tvMonthVideoMoney = null;
    target.tvMonthLiveMoney = null;
    target.tvMonthRewardMoney = null;
    target.tvMonthFineMoney = null;
    target.tvMonthAwardMoney = null;
    target.llTeacher = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;

    super.unbind();
  }
}
