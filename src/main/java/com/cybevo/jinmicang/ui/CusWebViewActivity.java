package com.cybevo.jinmicang.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;

/**
 * Shows the page given by the "url" extra under the "title" extra.
 */
public class CusWebViewActivity extends BaseActivity {
    @BindView(R.id.cus_web_view_wv)
    WebView webView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cus_web_view;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        myTitleBar.setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (!isEmpty(url)) webView.loadUrl(url);
    }
}
