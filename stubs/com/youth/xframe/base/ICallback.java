// Stand-in for XFrame's ICallback (not served by any registry): the screen hooks BaseActivity and BaseFragment implement.
package com.youth.xframe.base;

import android.os.Bundle;

public interface ICallback {

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    void initView();
}
