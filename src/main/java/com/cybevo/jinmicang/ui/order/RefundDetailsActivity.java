/*
 * Shows one refund request and lets the buyer act on it. initViews reads the refund id from the
 * launching intent and asks the presenter for details. The presenter answers through
 * loadRefundDetails, which fills the goods and refund rows and then shows or hides panels and
 * buttons according to the status code string. Clicks go through onClick: closing asks for
 * confirmation first, the courier row opens a picker over expressList, and the submit button sends
 * the courier name and tracking number. After a submit or close result, and when the return
 * countdown ends, the details are fetched again so the screen redraws from the new status.
 */
package com.cybevo.jinmicang.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.RefundPresenter;
import com.cybevo.jinmicang.presenter.contract.RefundContract;
import com.cybevo.jinmicang.utils.CountDownTimerUtils;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The presenter drives this screen through the RefundContract.View callbacks, and only
 * loadRefundDetails, loadSubmitRes and loadCancleRes change what is shown.
 */
public class RefundDetailsActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {

    @BindView(R.id.order_details_status_tv1)
    TextView statusTv1;
    @BindView(R.id.order_details_status_tv2)
    TextView statusTv2;

    @BindView(R.id.refund_details_waite_ll)
    LinearLayout waiteLl;
    @BindView(R.id.refund_details_expressed_ll)
    LinearLayout expressedLl;
    @BindView(R.id.expressed_et)
    EditText expressedEt;
    @BindView(R.id.refund_details_express_ll)
    LinearLayout expressLl;
    @BindView(R.id.refund_details_express_btn_ll)
    LinearLayout expressBtnLl;

    @BindView(R.id.refund_details_s_uname)
    TextView sunameTv;
    @BindView(R.id.refund_details_s_phone)
    TextView sphoneTv;
    @BindView(R.id.refund_details_s_addr)
    TextView saddrTv;
    @BindView(R.id.refund_details_express)
    TextView expressTv;
    @BindView(R.id.refund_details_express_et)
    TextView expressEt;
    @BindView(R.id.refund_details_res_tv)
    TextView resTv;

    @BindView(R.id.refund_details_iv)
    ImageView iv;

    @BindView(R.id.refund_details_name)
    TextView nameTv;
    @BindView(R.id.refund_details_sort)
    TextView sortTv;

    @BindView(R.id.refund_details_type)
    TextView typeTv;
    @BindView(R.id.refund_details_reason)
    TextView reasonTv;
    @BindView(R.id.refund_details_money)
    TextView moneyTv;
    @BindView(R.id.refund_details_status)
    TextView statusTv;
    @BindView(R.id.refund_details_time)
    TextView timeTv;
    @BindView(R.id.refund_details_change_plant)
    Button plantBtn;
    @BindView(R.id.refund_details_cancle_btn)
    Button cancleBtn;
    @BindView(R.id.refund_details_change_btn)
    Button changeBtn;

    /**
     * Read from the intent extra "id" and defaults to 0 when that extra is absent. The same value
     * is passed to every presenter call and to the screens launched from here.
     */
    private int rId;
    /**
     * Courier names are rebuilt on every status "1" load, so the picker holds one entry per
     * courier.
     */
    private List<String> expressList = new ArrayList<>();
    /**
     * Rebuilt on each courier tap. The buttons in its custom layout read this field back to call
     * returnData and dismiss, so it must be assigned before show.
     */
    OptionsPickerView pvOptions;
    /**
     * Index of the chosen courier. The select listener writes it, and the picker's confirm button
     * reads it to fill expressTv.
     */
    private int position;
    /**
     * Set only when a status "1" load finds the return deadline still ahead, and cancelled in
     * onDestroy.
     */
    CountDownTimerUtils countDownTimer;

    @Override
    protected void createPresenter() {
        mPresenter = new RefundPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initViews() {
        // The extra key here is "id", while the change screen receives the same value under "rId".
        rId = getIntent().getIntExtra("id", 0);
        // The result comes back through loadRefundDetails, and the views stay unfilled until then.
        mPresenter.getRefundDetails(rId);
    }

    @OnClick({R.id.refund_details_cancle_btn, R.id.refund_details_change_btn, R.id.refund_details_change_plant,
            R.id.refund_history, R.id.refund_details_express, R.id.refund_details_express_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_details_cancle_btn: // 关闭退款

                // Closing takes two steps: the dialog is shown first, and only its click listener
                // calls cancleRefund with argument 0. The outcome arrives in loadCancleRes.
                DialogModel dialog = new DialogModel();
                dialog.setContent("您确定要关闭退款吗？");
                CustomDialog.getInstance(this).showAtCenter(dialog);
                CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.cancleRefund(rId, 0);
                    }
                });
                break;

            case R.id.refund_details_change_btn:  // 修改退款申请
                startActivity(new Intent(RefundDetailsActivity.this, RefundActivity.class)
                        .putExtra("rId", rId));
                break;

            case R.id.refund_details_express: // 选择快递公司
                // expressList is filled only by a status "1" load, so in any other state the
                // picker shows the list as last filled, or an empty one.
                showPickerView(expressList);
                break;

            case R.id.refund_details_express_btn: // 提交快递信息
                String expressName = expressTv.getText().toString();
                String expressNo = expressEt.getText().toString();
                // Both the courier name, which the picker fills into expressTv, and the tracking
                // number must be non-empty. Otherwise a toast asks the user to check them and
                // nothing is sent.
                if ((!TextUtils.isEmpty(expressName)) && (!TextUtils.isEmpty(expressNo))) {
                    TLog.error("---------" + expressName);
                    TLog.error("---------" + expressNo);
                    mPresenter.submitExpress(rId, expressName, expressNo);
                } else {
                    ToastUtil.getInstance().showToast("请核对快递信息后操作");
                }
                break;

            case R.id.refund_history: // 退款历史
                startActivity(new Intent(RefundDetailsActivity.this, RefundHistoryActivity.class)
                        .putExtra("id", rId));
                break;
        }
    }

    @Override
    public void loadRefundDetails(RefundDetailsModel model) {
        // A null data block leaves every view as it was.
        if (model.getData() != null) {
            // The goods block is optional. Without it, the image, title and spec rows keep their
            // previous content.
            if (model.getData().getGoods() != null) {
                Glide.with(this).load(model.getData().getGoods().getImage()).into(iv);
                nameTv.setText(model.getData().getGoods().getTitle());
                sortTv.setText("规格：" + model.getData().getGoods().getDifference());
            }

            String reason = "退款原因：" + model.getData().getReason_text();
            typeTv.setText("退款类型：" + model.getData().getType_text());
            // Colours the text from index 5 to the end. The prefix 退款原因： is exactly 5 characters,
            // so only the reason itself turns orange.
            reasonTv.setText(CustomUtils.setColorSpan(reason, getResources().getColor(R.color.orange), 5, reason.length()));
            moneyTv.setText("退款金额：" + model.getData().getPrice());
            statusTv.setText("物流状态：" + model.getData().getStatus_text());
            timeTv.setText("退款时间：" + model.getData().getCreate_time_text());

            // The status is a string code, and a code that matches no case changes no panel. Each
            // case sets only the views it names, so views changed by an earlier load on this
            // screen stay as that load left them.
            switch (model.getData().getStatus()) {
                case "0": // 等待卖家同意
                    statusTv1.setText("等待卖家同意");
                    statusTv2.setText("还剩2天23小时59分");
                    break;
                case "1": // 卖家已同意，等待买家退货
                    statusTv1.setText("卖家已同意,等待买家退货");
                    cancleBtn.setVisibility(View.GONE);
                    waiteLl.setVisibility(View.GONE);
                    expressLl.setVisibility(View.VISIBLE);

                    if (model.getData().getShopConfig() != null) {
                        sunameTv.setText("收件人：" + model.getData().getShopConfig().getReturnName()); // 退货收件人
                        sphoneTv.setText(model.getData().getShopConfig().getReturnPhoneNum()); // 退货电话
                        saddrTv.setText(model.getData().getShopConfig().getReturnAddr()); // 退货地址
                    }
                    expressList.clear();
                    // getExpress() must be non-null for this status. The loop copies each
                    // courier's name, in the order given.
                    for (int i = 0; i < model.getData().getExpress().size(); i++) {
                        expressList.add(model.getData().getExpress().get(i).getName());
                    }

                    Calendar start = Calendar.getInstance();
                    // The deadline is multiplied by 1000L to give the milliseconds that Date
                    // expects, and the long literal keeps the product in long arithmetic.
                    long time = model.getData().getUser_refund_time() * 1000L;
                    start.setTime(new Date(time));
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    long l = now.getTimeInMillis();
                    // Seconds until the deadline, truncated by integer division. For example, a
                    // deadline 90,500 ms ahead gives 90. A past deadline gives zero or less and
                    // starts no timer.
                    long secondTime = (start.getTimeInMillis() - l) / 1000L;

                    TLog.error("总秒数-" + secondTime);

                    // Only a future deadline starts the countdown. Otherwise statusTv2 keeps
                    // whatever text it had.
                    if (secondTime > 0) {
                        // The value passed to setSecondsInFuture is in seconds, not milliseconds,
                        // and the tick interval is 1000.
                        countDownTimer = CountDownTimerUtils.getCountDownTimer()
                                .setSecondsInFuture(secondTime)
                                .setCountDownInterval(1000)
                                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                    @Override
                                    public void onTick(long pMillisUntilFinished, String pTime) {
                                        TLog.error("CountDownTimerTest---pMillisUntilFinished = " + pMillisUntilFinished);
                                        // Each tick writes the formatted remaining time, supplied
                                        // by the timer, into the status subtitle.
                                        statusTv2.setText(pTime);
                                    }
                                })
                                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                    @Override
                                    public void onFinish() {
                                        TLog.error("CountDownTimerTest---onFinish");
                                        // When the countdown ends, the details are fetched again
                                        // so the screen reflects whatever status is reported after
                                        // the deadline.
                                        mPresenter.getRefundDetails(rId);
                                    }
                                });
                        countDownTimer.start();
                    }
                    break;
                case "2": // 卖家拒绝退款
                    statusTv1.setText("卖家拒绝");
                    statusTv2.setText("");
                    plantBtn.setVisibility(View.VISIBLE);
                    break;
                case "3": // 平台介入中
                    statusTv1.setText("平台介入中");
                    statusTv2.setText("请等待");
                    cancleBtn.setVisibility(View.GONE);
                    changeBtn.setVisibility(View.GONE);
                    break;
                case "4": // 退款成功
                    statusTv1.setText("退款成功");
                    statusTv2.setText(model.getData().getReturn_time_text());
                    cancleBtn.setVisibility(View.GONE);
                    changeBtn.setVisibility(View.GONE);
                    waiteLl.setVisibility(View.GONE);
                    resTv.setVisibility(View.VISIBLE);
                    resTv.setText("您已成功退款");
                    break;
                case "5": // 退款关闭
                    statusTv1.setText("退款已关闭");
                    statusTv2.setText("退款已关闭");
                    cancleBtn.setVisibility(View.GONE);
                    changeBtn.setVisibility(View.GONE);
                    waiteLl.setVisibility(View.GONE);
                    resTv.setVisibility(View.VISIBLE);
                    resTv.setText("您已关闭本次退款申请");
                    break;
                case "6":  // 已提交物流
                    statusTv1.setText("已提交物流");
                    statusTv2.setText("请等待卖家收货");
                    cancleBtn.setVisibility(View.GONE);
                    waiteLl.setVisibility(View.GONE);
                    expressLl.setVisibility(View.GONE);
                    expressedLl.setVisibility(View.VISIBLE);
                    expressedEt.setText(model.getData().getExpress_name() + "(" + model.getData().getExpress_no() + ")");
                    // Removing the key listener stops typing into the field, so the submitted
                    // courier text cannot be edited.
                    expressedEt.setKeyListener(null);
                    break;
            }
        }
    }

    @Override
    public void loadRefundList(RefundListModel model) {

    }

    @Override
    public void loadRefundParams(RefundParamsModel model) {

    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {

    }

    @Override
    public void loadApplyRes(String message) {

    }

    /**
     * Builds a new single-column picker on each call over the given names. It uses the cancel and
     * confirm buttons from pickerview_express and starts on the first entry.
     */
    private void showPickerView(final List<String> optionsItems) {// 条件选择器

        // With a single column, only options1 carries the chosen index.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() { // 条件选择器初始化，自定义布局
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                position = options1;

                if (optionsItems.size() > 0) {
                    String name = optionsItems.get(position);
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_express, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancle = v.findViewById(R.id.business_cancle);
                        TextView submit = v.findViewById(R.id.business_sublit);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report its current wheel position to
                                // the select listener, which updates position before the name is
                                // read two lines below. Reversing this order would show the
                                // previous choice.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                                expressTv.setText(optionsItems.get(position));
                            }
                        });
                    }
                })

                .setLineSpacingMultiplier(3.0f)

                .setDividerColor(getResources().getColor(R.color.gray_eee))
                .setTextColorCenter(getResources().getColor(R.color.gray_333)) //设置选中项文字颜色
                .setContentTextSize(16)

                .setSelectOptions(0)//设置选择位置
                .build();

        // The list is attached after build, and setSelectOptions(0) above starts the wheel on its
        // first entry.
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    @Override
    public void loadSubmitRes(String message) {
        // The server message is shown and the details are reloaded, so the panels follow whatever
        // status comes back after the courier submit.
        ToastUtil.getInstance().showToast(message);
        mPresenter.getRefundDetails(rId);
    }

    @Override
    public void loadCancleRes(String message, int refund) {
        ToastUtil.getInstance().showToast(message);
        // Same pattern as the submit result: the message is shown, then a reload redraws the
        // screen for the closed or unchanged refund.
        mPresenter.getRefundDetails(rId);
    }

    @Override
    public void loadDelRes(String message, int id) {

    }

    @Override
    public void loadRefundHistory(RefundHistoryModel model) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the finish reload from touching this screen after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
