/*
 * Shows one help article as HTML in a WebView and lets the user tap any image in it to open a
 * full-screen gallery. initViews reads the article id, configures the WebView, and then asks the
 * presenter for the details; loadArticleDetails sets the title and loads the processed HTML. When
 * each page load finishes, a script adds click handlers to the images, and these call back into
 * MJavascriptInterface.openImage.
 */
package com.cybevo.jinmicang.ui.help_center;

import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;
import com.cybevo.jinmicang.presenter.ArticlePresenter;
import com.cybevo.jinmicang.presenter.contract.ArticleContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterDetailsActivity extends BaseActivity<ArticlePresenter> implements ArticleContract.View {

    @BindView(R.id.help_center_details_wv)
    WebView webView;
    private int id;

    @Override
    protected void createPresenter() {
        mPresenter = new ArticlePresenter();
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is missing; the value is passed to getArticleDetails
        // unchanged.
        id = getIntent().getIntExtra("id", 0);
        initWebView();
        mPresenter.getArticleDetails(id);
    }

    /**
     * 显示大图
     */
    private void addImageClickListener() {
        // The script collects the src of every img into one array and gives each image an onclick
        // that passes its own src and the whole array to window.imagelistener.openImage. That name
        // must match the one registered in initWebView.
        String execute = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array();  " +
                "for(var j=0;j<objs.length;j++){ " +
                "array[j]=objs[j].src; " +
                "}" +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      " +
                "{          window.imagelistener.openImage(this.src,array);      }  " +
                "}})()";
        webView.loadUrl(execute);
    }

    /**
     * 初始化 WebView
     */
    private void initWebView() {
        //让WebVie支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MJavascriptInterface(), "imagelistener");
        WebSettings settings = webView.getSettings();
        webView.requestDisallowInterceptTouchEvent(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the article, so tapped links inside the
                // content are not loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, because loading new content replaces the DOM and
                // the handlers added earlier.
                addImageClickListener();
            }
        });
    }

    class MJavascriptInterface {
        @JavascriptInterface
        public void openImage(String img, String[] imgs) {
            List<LocalMedia> localMedia = new ArrayList<>();
            List<String> slist = new ArrayList<>();
            for (int ii = 0; ii < imgs.length; ii++) {
                slist.add(imgs[ii]);
                LocalMedia lm = new LocalMedia();
                lm.setPath(imgs[ii]);
                localMedia.add(lm);
            }
            // indexOf returns the first match, so duplicate sources open at their first copy. For
            // example, with imgs [a, b, a], tapping the third image starts the preview at index 0.
            int currpostion = slist.indexOf(img);
            PictureSelector.create(HelpCenterDetailsActivity.this)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(currpostion, localMedia);
        }
    }

    @Override
    public void loadArticleDetails(ArticleModel info) {
        myTitleBar.setTitle(info.getData().getTitle());
        // The article body passes through CustomUtils.resetContent before loading, and the base
        // URL is used to resolve relative resource paths in the HTML.
        webView.loadDataWithBaseURL("https://app.example/", CustomUtils.resetContent(info.getData().getContent()), "text/html", "utf-8",
                null);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_help_center_details;
    }

    @Override
    public void loadArticleList(ArticleListModel model) {

    }
}
