/*
 * Demo screen with three buttons, each sending a GET through BaseAPI with an empty parameter map
 * and logging what comes back. The "fail" and "user" keys are parsed into a single User, and the
 * "list" key is parsed into a List of User that is logged as JSON. No state is kept between calls,
 * and each request is independent of the others.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gartevel.live.R;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpListCallBack;
import com.gartevel.live.http.callback.IHttpResultCallBack;
import com.gartevel.live.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestHttpActivity extends BaseActivity {

    @BindView(R.id.btn_list)
    Button btnList;
    @BindView(R.id.btn_user)
    Button btnUser;

    // 请求接口的demo
    // BaseAPI 添加URL的key
    // 使用 IHttpResultCallBack 返回实体类
    // 使用 IHttpListCallBack 返回List类集合

    @Override
    protected void initTitle() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_test_http;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    /**
     * One ButterKnife handler serves all three ids; btn_fail has no field binding and is reached
     * only through this click binding.
     */
    @OnClick({R.id.btn_fail, R.id.btn_list, R.id.btn_user})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fail:
                getFail();
                break;
            case R.id.btn_list:
                getList();
                break;
            case R.id.btn_user:
                getUser_2();
                break;
        }
    }

    /**
     * 演示错误请求接口
     */
    private void getFail(){
        // An empty map, so the request carries no parameters.
        Map<String,Object> in = new HashMap<>();
        BaseAPI.get(mContext, "fail", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                LogUtil.d(response);
            }
        });
    }

    /**
     * 演示以 回调Success (onSuccess) 接口
     */
    public void getList() {
        Map<String,Object> in = new HashMap<>();
        BaseAPI.get(mContext, "list", in, new IHttpListCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> response) {
                LogUtil.d(code);
                // Serialized with fastjson so the whole list appears in a single log line.
                LogUtil.d(JSON.toJSONString(response));
            }
        });
    }



    /**
     * 演示请求用户接口
     */
    public void getUser_2() {
        Map<String,Object> in = new HashMap<>();
        BaseAPI.get(mContext, "user", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                // Logs the parsed User object itself, the same way getFail does.
                LogUtil.d(response);
            }
        });
    }



}
