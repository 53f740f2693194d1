/*
 * Shows a web page in a WebView. initData reads the url extra and the optional title extra, and
 * initView loads the url.
 */
package com.gartevel.live.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gartevel.live.R;

/**
 * 网页: shows the page given by the url extra, titled by the optional title extra.
 */
@Route(path = "/url/detail")
public class WebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    private String mUrl;
    private String mTitle;

    @Override
    protected void initTitle() {
        // A missing title extra gives an empty toolbar title.
        initTitleToolbar(mTitle == null ? "" : mTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        // Spaces around the url are trimmed before it is loaded.
        webView.loadUrl(mUrl.trim());
    }
}
