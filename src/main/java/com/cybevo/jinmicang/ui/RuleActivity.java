/*
 * Shows a member-level label and badge picked by the "level" extra, then fetches the rules text
 * and renders it as HTML in a WebView. getData makes the request, and on a success code it passes
 * the explain HTML to initWebView. Any other code, or a failed request, goes to the base
 * activity's error display.
 */
package com.cybevo.jinmicang.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.RuleModel;
import com.cybevo.jinmicang.utils.CustomUtils;

import io.reactivex.functions.Consumer;

/**
 * @ title: Vip会员权益规则
 **/
public class RuleActivity extends BaseActivity {
    @BindView(R.id.ruler_level_tv)
    TextView levelTv;
    @BindView(R.id.ruler_level_iv)
    ImageView levelIv;
    @BindView(R.id.ruler_wv)
    WebView webView;

    /**
     * Only 1, 2 and 3 change the label and badge; any other value leaves them as the layout
     * defines them.
     */
    private int level;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_rule;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 3, the gold label. The mapping is inverted in the drawables:
        // level 1 uses icon_level3_big and level 3 uses icon_level1_big.
        level = getIntent().getIntExtra("level", 3);
        if (1 == level){
            levelTv.setText("铜牌会员");
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_level3_big)).into(levelIv);
        }else if (2 == level){
            levelTv.setText("银牌会员");
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_level2_big)).into(levelIv);
        }else if (3 == level){
            levelTv.setText("金牌会员");
            Glide.with(this).load(getResources().getDrawable(R.drawable.icon_level1_big)).into(levelIv);
        }
        getData();
    }

    private void getData(){
        new MyLoader().getRuleData()
                .compose(bindLifecycle())
                .subscribe(new Consumer<RuleModel>() {
                    @Override
                    public void accept(final RuleModel model) throws Exception {
                        // A response code of 1 is treated as success; any other code shows the
                        // server's message instead of content.
                        if (1 == model.getCode()) {
                            initWebView(model.getData().getExplain());
                        } else {
                            showErrorMsg(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures are turned into the base error type by
                        // ExceptionHandle before display.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    private void initWebView(String content) {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        webView.requestDisallowInterceptTouchEvent(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        // Returning true from shouldOverrideUrlLoading stops the WebView from following links
        // tapped inside the content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // The base URL resolves relative links and resources in the HTML, which is first passed
        // through CustomUtils.resetContent. A null history URL adds no entry.
        webView.loadDataWithBaseURL("https://app.example/", CustomUtils.resetContent(content), "text/html", "utf-8", null);
    }
}
