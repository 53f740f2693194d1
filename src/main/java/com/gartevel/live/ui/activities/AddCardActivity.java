/*
 * Screen for binding a bank card. BaseActivity inflates the layout returned here, Butter Knife
 * fills the four input fields and the confirm button, and a press on confirm goes through onClick
 * to addBankCard. The route path lets other screens open it by that string.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperButton;
import com.gartevel.live.R;

/**
 * 银行卡绑定
 */

@Route(path = "/wallet/addCard")
public class AddCardActivity extends BaseActivity {
    @BindView(R.id.edit_bank)
    EditText editBank;
    @BindView(R.id.edit_cardholder)
    EditText editCardholder;
    @BindView(R.id.edit_cardnumber)
    EditText editCardnumber;
    @BindView(R.id.edit_addressbank)
    EditText editAddressbank;
    @BindView(R.id.sb_ensure)
    SuperButton sbEnsure;


    @Override
    protected void initTitle() {
        initTitleToolbar(toolbar,"绑定银行");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.sb_ensure)
    void onClick(View v){
        // Dispatches on the view id so that several click targets could share this handler; only
        // the confirm button is bound to it.
        switch (v.getId()){
            case R.id.sb_ensure:
                addBankCard();
                break;
        }
    }

    private void addBankCard() {
    }

}
