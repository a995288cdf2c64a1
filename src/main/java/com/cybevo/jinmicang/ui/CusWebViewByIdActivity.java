/*
 * Requests an article through ArticlePresenter while the screen is set up and renders its HTML
 * content in a WebView. initViews needs createPresenter to have already set mPresenter, and the
 * presenter answers through loadArticleDetails.
 */
package com.cybevo.jinmicang.ui;

import android.webkit.WebView;

import butterknife.BindView;

import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;
import com.cybevo.jinmicang.presenter.ArticlePresenter;
import com.cybevo.jinmicang.presenter.contract.ArticleContract;
import com.cybevo.jinmicang.utils.CustomUtils;

/**
 * Shows the article with the "id" extra (4 user agreement, 5 privacy policy) under the "title"
 * extra.
 */
public class CusWebViewByIdActivity extends BaseActivity<ArticlePresenter> implements ArticleContract.View {
    @BindView(R.id.cus_web_view_by_id_wv)
    WebView webView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cus_web_view_by_id;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ArticlePresenter();
    }

    @Override
    protected void initViews() {
        myTitleBar.setTitle(getIntent().getStringExtra("title"));
        // A missing id extra falls back to 0, which is still sent as a request.
        mPresenter.getArticleDetails(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void loadArticleDetails(ArticleModel model) {
        // The content first passes through CustomUtils.resetContent. It is then loaded with
        // AppConfig.BASE_URL as the base URL, so relative links and images resolve against that
        // address.
        webView.loadDataWithBaseURL(AppConfig.BASE_URL, CustomUtils.resetContent(model.getData().getContent()),
                "text/html", "utf-8", null);
    }

    @Override
    public void loadArticleList(ArticleListModel model) {
    }
}
