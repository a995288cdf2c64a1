/*
 * Shows a list of report reasons fetched from the server and, after the user confirms one in a
 * dialog, submits that reason against the id passed in the launching intent. initViews wires up
 * the list and adapter, then calls getReportType, which fills the shared list. A tapped row's
 * confirm button calls doReport with that row's id and cId. Both requests show a loading indicator
 * while they run and route errors through showErr.
 */
package com.cybevo.jinmicang.ui.chat;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.ReportModel;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.GridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity{
    @BindView(R.id.report_rv)
    RecyclerView recyclerView;
    private List<ReportModel.DataDTO> list;
    private ReportAdapter adapter;
    /**
     * The target of the report, read from the "cId" intent extra; it is 0 when the extra is
     * absent, and it is sent with every report.
     */
    private int cId;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        cId = getIntent().getIntExtra("cId", 0);
        // The adapter is built on this same list object, so later addAll calls show up after
        // notifyDataSetChanged without handing the adapter a new list.
        list = new ArrayList<>();
        adapter = new ReportAdapter(R.layout.item_report, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                DialogModel model = new DialogModel();
                model.setContent("请确认是否举报?");
                CustomDialog.getInstance(ReportActivity.this).showAtCenter(model);
                // The confirm listener is set on each tap and captures that tap's position; the
                // reason id is read from the list only when the user confirms.
                CustomDialog.getInstance(ReportActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        doReport(list.get(position).getId());
                    }
                });
            }
        });
        // Loads the reasons once the adapter is attached, so results can be shown as soon as they
        // arrive.
        getReportType();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_report;
    }

    private void getReportType() {
        // doOnSubscribe shows the loading indicator as the request starts, and doFinally hides it
        // after success, error or disposal, so it is cleared whichever way the request ends.
        new MyLoader().getReportType().compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ReportModel>() {
                    @Override
                    public void accept(ReportModel res) throws Exception {
                        // Rows are added only when the code is 1 and the list is non-empty; a code
                        // of 1 with an empty list also falls through to the toast with the
                        // server's message.
                        if (1 == res.getCode() && res.getData().size() > 0) {
                            list.addAll(res.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.getInstance().showToast(res.getMsg());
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
     * Sends the chosen reason id together with cId; the response is read as raw JSON with "code"
     * and "msg" fields.
     */
    private void doReport(int id) {
        new MyLoader().report(id, cId).compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject res) throws Exception {
                        // On code 1 the screen closes after a 1000 ms delay without showing a
                        // message of its own; any other code keeps the screen open and toasts
                        // "msg".
                        if (1 == res.get("code").getAsInt()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.getInstance().showToast(res.get("msg").getAsString());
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
     * Binds each reason's name into item_report_tv of the item_report layout; row clicks are
     * handled by the listener set in initViews.
     */
    private class ReportAdapter extends BaseQuickAdapter<ReportModel.DataDTO, BaseViewHolder> {


        public ReportAdapter(int layoutResId, List<ReportModel.DataDTO> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ReportModel.DataDTO item) {
            helper.setText(R.id.item_report_tv, item.getName());
        }
    }
}
