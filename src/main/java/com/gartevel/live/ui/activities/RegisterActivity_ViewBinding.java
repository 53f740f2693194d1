/*
 * Connects RegisterActivity's annotated fields to views found under a root view and forwards
 * clicks on five views to onclik. Each clickable view is kept in a field so that unbind can detach
 * its listener later. unbind clears the activity fields and those listeners, then hands off to the
 * base binding. It may run only once.
 */
package com.gartevel.live.ui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.gartevel.live.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared at the start of unbind; null marks bindings that are
     * already gone.
     */
    private RegisterActivity target;
    /**
     * These five fields keep the views that got click listeners, so unbind can remove the
     * listeners without looking the views up again.
     */
    private View view2131297065;
    private View view2131296552;
    private View view2131296799;
    private View view2131297005;
    private View view2131296963;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, or every
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // The base binding runs first and handles the views that BaseActivity declares.
        super(target, source);

        this.target = target;

        // ButterKnife's Utils raises an error naming the quoted field when the id is missing or
        // has the wrong type.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editVerifCode = Utils.findRequiredViewAsType(source, R.id.edit_verif_code, "field 'editVerifCode'", EditText.class);
        // This view serves as both a field and a click source, so it is looked up once, then cast
        // and stored for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_verif_code, "field 'tvVerifCode' and method 'onclik'");
        target.tvVerifCode = Utils.castView(view, R.id.tv_verif_code, "field 'tvVerifCode'", TextView.class);
        view2131297065 = view;
        // ButterKnife's debouncing listener drops quick repeat clicks before calling doClick. This
        // keeps a double tap from sending the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onclik'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        view2131296552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclik(p0);
            }
        });
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.rgbtnStudent = Utils.findRequiredViewAsType(source, R.id.rgbtn_student, "field 'rgbtnStudent'", RadioButton.class);
        target.rgbtnTeacher = Utils.findRequiredViewAsType(source, R.id.rgbtn_teacher, "field 'rgbtnTeacher'", RadioButton.class);
        target.rgbtnAgency = Utils.findRequiredViewAsType(source, R.id.rgbtn_agency, "field 'rgbtnAgency'", RadioButton.class);
        target.rdgpType = Utils.findRequiredViewAsType(source, R.id.rdgp_type, "field 'rdgpType'", RadioGroup.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sb_register, "field 'sbRegister' and method 'onclik'");
        target.sbRegister = Utils.castView(view, R.id.sb_register, "field 'sbRegister'", SuperButton.class);
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onclik'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclik(p0);
            }
        });

        // The agreement view has no field on the activity; it is bound only for its click.
        view2131296963 = view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onclik'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclik(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;
        target.editVerifCode = null;
        target.tvVerifCode = null;
        target.ivEye = null;
        target.editPwd = null;
        target.rgbtnStudent = null;
        target.rgbtnTeacher = null;
        target.rgbtnAgency = null;
        target.rdgpType = null;
        target.editCode = null;
        target.sbRegister = null;
        target.tvLogin = null;

        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;

        view2131296963.setOnClickListener(null);
        view2131296963 = null;

        // The base class is released last, after this class's fields and listeners.
        super.unbind();
    }
}
