/*
 * Displays the installed version as "V" plus CustomUtils.getVersion(), and on tapping the check
 * control sends platform "android" and that version to MyLoader.checkVersion. The reply leads to
 * one of three outcomes: the server message when its code is not 1, an update dialog when
 * is_update is 1, or a toast otherwise. Request errors go through ExceptionHandle.handleException
 * into showErr. Confirming the update dialog opens the reply's download URL with an ACTION_VIEW
 * intent.
 */
package com.cybevo.jinmicang.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.VersionModel;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * Shows the installed version and checks the server for a newer one.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_version)
    TextView versionTv;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        versionTv.setText("V" + CustomUtils.getVersion());
    }

    @OnClick(R.id.about_check)
    public void onClick() {
        // The request passes through bindLifecycle() before subscribing. The first consumer
        // receives the parsed reply and the second receives any error.
        new MyLoader().checkVersion("android", CustomUtils.getVersion())
                .compose(bindLifecycle())
                .subscribe(new Consumer<VersionModel>() {
                    @Override
                    public void accept(VersionModel model) throws Exception {
                        // For example, code 1 with is_update 0 shows the up-to-date toast, and
                        // code 0 shows model.getMsg() whatever is_update holds.
                        if (1 != model.getCode()) {
                            showErrorMsg(model.getMsg());
                        } else if (1 == model.getData().getIs_update()) {
                            showUpdate(model.getData());
                        } else {
                            ToastUtil.getInstance().showToast("已是最新版本");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Confirming opens the download address in the browser.
     */
    private void showUpdate(final VersionModel.DataBean data) {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setContent("发现新版本 V" + data.getNewversion() + "\n" + data.getContent());
        // CustomDialog keeps one instance per Context and calls only the listener set last. Each
        // check therefore replaces the listener left by an earlier one.
        CustomDialog.getInstance(this).showAtCenter(dialogModel);
        CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view) {
                // data is final so the listener can capture it. The URL is parsed exactly as the
                // server sent it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadurl())));
            }
        });
    }
}
