/*
 * Connects ChargeActivity to its views: it looks up the two lists and the charge button, routes
 * the button's clicks to the activity's onClick, and loads the two payment icons as drawables. The
 * base binding runs first; unbind later clears these references, removes the click listener and
 * then calls the base class.
 */
package com.gartevel.live.ui.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class ChargeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChargeActivity target;

    /**
     * Holds the charge button so unbind can remove its listener.
     */
    private View view2131296789;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // With no explicit source, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
        target.rvPayway = Utils.findRequiredViewAsType(source, R.id.rv_payway, "field 'rvPayway'", RecyclerView.class);
        // The lookup throws an exception naming the field if the id is absent; the debouncing
        // listener drops a click that comes too soon after another.
        view = Utils.findRequiredView(source, R.id.sb_charge, "field 'sbCharge' and method 'onClick'");
        target.sbCharge = Utils.castView(view, R.id.sb_charge, "field 'sbCharge'", SuperButton.class);
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        Context context = source.getContext();
        target.drawAlipay = ContextCompat.getDrawable(context, R.mipmap.live_alipay);
        target.drawWx = ContextCompat.getDrawable(context, R.mipmap.login_wx);
    }

    @Override
    public void unbind() {
        ChargeActivity target = this.target;
        // Because the first unbind clears target, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMoney = null;
        target.rvPayway = null;
        target.sbCharge = null;

        view2131296789.setOnClickListener(null);
        view2131296789 = null;

        super.unbind();
    }
}
