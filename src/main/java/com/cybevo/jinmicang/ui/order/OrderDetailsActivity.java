/*
 * Shows one goods order loaded by id and lets the buyer pay it, change its delivery address, ask
 * for a refund on each item and contact the shop. Each onResume asks OrderPresenter for the
 * details. loadOrderDetails then fills the status header, the address or pickup block, the
 * amounts, the times and the item list that OrderChildAdapter draws, and for an unpaid order it
 * starts a countdown to the payment deadline. Paying runs doPay, then paymentOrder, then
 * loadPayRes. loadPayRes hands off to the WeChat SDK, runs an Alipay PayTask on a worker thread
 * whose result comes back through mHandler, or completes a balance payment at once. Payment events
 * from RxBus are handled in initRxBus, and onDestroy tears down the timer, the bus subscription
 * and the handler.
 */
package com.cybevo.jinmicang.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.alipay.PayResult;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.model.OrderDetailsModel;
import com.cybevo.jinmicang.model.OrderListModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.OrderPresenter;
import com.cybevo.jinmicang.presenter.contract.OrderContract;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CountDownTimerUtils;
import com.cybevo.jinmicang.utils.CustomListDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.DateUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.PayPasswordView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the OrderContract.View callbacks, loadOrderDetails, loadPayRes and loadAlterAddrRes do the
 * work; the list, cancel, delete and receive callbacks are left empty here.
 */
public class OrderDetailsActivity extends BaseActivity<OrderPresenter> implements OrderContract.View {

    /**
     * Delivery address row; tapping it opens the address picker while alterAddr is 1, and
     * otherwise opens express tracking for a shipped order.
     */
    @BindView(R.id.make_order_addr_ll)
    LinearLayout addrLl;

    /**
     * Hidden until an address change is allowed; pressing it sends the picked aId to the server.
     */
    @BindView(R.id.order_details_alter_addr)
    Button alterAddrBtn;
    @BindView(R.id.order_details_uname)
    TextView unameTv;
    @BindView(R.id.order_details_mobile)
    TextView mobileTv;
    @BindView(R.id.order_details_address)
    TextView addressTv;

    /**
     * Pickup block, shown in place of addrLl when the order's zt setting is on.
     */
    @BindView(R.id.order_details_zt_ll)
    LinearLayout ztLl;

    @BindView(R.id.order_details_zt_sname)
    TextView ztSnameTv;
    @BindView(R.id.order_details_zt_addr)
    TextView ztAddrTv;
    @BindView(R.id.order_details_zt_uname)
    TextView ztUnameTv;

    /**
     * Status headline and subline; for an unpaid order statusTv2 shows the countdown text on each
     * tick.
     */
    @BindView(R.id.order_details_status_tv1)
    TextView statusTv1;
    @BindView(R.id.order_details_status_tv2)
    TextView statusTv2;
    @BindView(R.id.order_details_pay)
    Button payBtn;
    @BindView(R.id.order_details_rv)
    RecyclerView recyclerView;
    @BindView(R.id.order_details_total)
    TextView totalTv;
    @BindView(R.id.order_details_freight)
    TextView freightTv;
    @BindView(R.id.order_details_score)
    TextView scoreTv;
    @BindView(R.id.order_details_discount)
    TextView discountTv;
    @BindView(R.id.order_details_real_pay)
    TextView payTv;
    @BindView(R.id.order_details_no)
    TextView noTv;
    @BindView(R.id.order_details_no_pay)
    TextView payNoTv;
    @BindView(R.id.order_details_time_create)
    TextView createTimeTv;
    @BindView(R.id.order_details_time_pay)
    TextView payTimeTv;
    @BindView(R.id.order_details_time_send)
    TextView sendTimeTv;
    @BindView(R.id.order_details_time_complete)
    TextView completeTileTv;
    @BindView(R.id.order_details_score_rl)
    RelativeLayout scoreRl;
    @BindView(R.id.order_details_sname)
    TextView snameTv;

    /**
     * Draws the shared list field, so it must be notified after list is changed.
     */
    private OrderChildAdapter adapter;

    // 订单支付宝相关
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message what values that mHandler dispatches on; SDK_PAY_FLAG carries the Alipay result back
     * to the UI thread.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int ALIPAY = 3;

    /**
     * A new sheet is made for each balance attempt; loadPayRes dismisses it once a balance payment
     * succeeds.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Goods of the current order, refilled on each details load; adapter and click handlers index
     * into it by position.
     */
    private List<OrderDetailsModel.DataBean.OrderGoodsBean> list = new ArrayList<>();

    /**
     * Order id from the "id" extra, 0 if missing; used by every presenter call and by the refund
     * and express screens.
     */
    private int oId;
    /**
     * Id of the address picked in the picker; 0 means none was picked, which lets loadOrderDetails
     * show the server's address instead.
     */
    private int aId;
    /**
     * Last status string from the server; the address row uses it to decide whether to open
     * express tracking.
     */
    private String orderStatus;

    /**
     * 1 while the address may still be changed; loadAlterAddrRes resets it to 0 after a change
     * succeeds.
     */
    private int alterAddr;
    // 微信
    private IWXAPI api;
    /**
     * Label chosen in the pay dialog; loadPayRes branches on it to pick the payment route.
     */
    private String payType;

    private CustomListDialog customListDialog;

    private CompositeDisposable compositeDisposable;

    /**
     * Amount of the unpaid order, set only while status is "1" and shown in the password sheet.
     */
    private String money;

    /**
     * Registered in initLuncher and used both on start and from the address row to open the
     * picker.
     */
    private ActivityResultLauncher<Intent> launcher;

    /**
     * From the "goPay" extra; it is never cleared, so the pay chooser opens on every details load
     * while the order is unpaid.
     */
    private Boolean goPay;
    /**
     * Shop id taken from the details; it stays 0 until the first load, and the shop page and chat
     * both send it.
     */
    private int sId;

    /**
     * Built at most once; the null check in loadOrderDetails stops later reloads from starting a
     * second countdown.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void createPresenter() {
        mPresenter = new OrderPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews() {
        // Created before initRxBus, which adds its subscription to it.
        compositeDisposable = new CompositeDisposable();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        customListDialog = CustomListDialog.getInstance(this);

        // The order id and flags come only from the launching Intent; nothing here fetches yet,
        // because onResume does the first load.
        goPay = getIntent().getBooleanExtra("goPay",false);
        oId = getIntent().getIntExtra("id", 0);

        alterAddr = getIntent().getIntExtra("alterAddr", 0);

        // The launcher must be registered now, during setup, because the activity-result API
        // rejects registration after the activity has started, and the block below may launch it
        // at once.
        initLuncher();

        // When opened for an address change, the picker is shown at once and the change button
        // becomes visible.
        if (1 == alterAddr) {
            alterAddrBtn.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
            launcher.launch(intent);
        }

        initRecyc();
        initRxBus();

    }

    /**
     * Reloading on every resume refreshes the order after returning from the picker, the refund
     * screens or a payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TLog.error("launcher---" + launcher);
        mPresenter.getOrderDetails(oId);
    }

    /**
     * Handles only a RESULT_OK result carrying a non-null "bean". It records aId and shows the
     * picked address locally; the server is not told until the change button calls alterAddress.
     */
    private void initLuncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    AddressListModel.DataBean bean = intent.getParcelableExtra("bean");
                    if (bean != null) {
                        aId = bean.getId();
                        unameTv.setText(bean.getName());
                        mobileTv.setText(bean.getMobile());
                        addressTv.setText(bean.getFormatted_address());
                    }
                }
            }
        });
    }

    /**
     * Item taps open the goods page and child taps on the refund button open the refund screens,
     * both using the tapped position in list.
     */
    private void initRecyc() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderChildAdapter(R.layout.item_order_child, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Points items and normal items have separate detail screens; both get the goods
                // id.
                if (list.get(position).isIs_integral_order()){//是否为积分商品订单
                    startActivity(new Intent(OrderDetailsActivity.this, ScoreGoodsDetailsActivity.class)
                            .putExtra("id", list.get(position).getGoods_id()));
                }else {
                    startActivity(new Intent(OrderDetailsActivity.this, GoodsDetailsActivity.class)
                            .putExtra("id", list.get(position).getGoods_id()));
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Status "0" means no refund has been started (the adapter labels it as a plain
                // refund button). Any other status opens the existing refund by its refund id,
                // while "0" opens RefundActivity with the item's order-goods id, title, amount,
                // spec and image.
                if (!"0".equals(list.get(position).getRefund_status())) {
                    startActivity(new Intent(OrderDetailsActivity.this, RefundDetailsActivity.class).
                            putExtra("id", list.get(position).getRefund_id()));//退款id
                } else {
                    startActivity(new Intent(OrderDetailsActivity.this, RefundActivity.class)
                            .putExtra("id", oId)
                            .putExtra("gId", list.get(position).getOrder_goods_id())
                            .putExtra("name", list.get(position).getTitle())
                            .putExtra("money", list.get(position).getActual_payment())
                            .putExtra("sort", "规格" + list.get(position).getDifference())
                            .putExtra("image", list.get(position).getImage())
                            .putExtra("orderType", "goods"));
                }
            }
        });

    }

    @OnClick({R.id.make_order_addr_ll, R.id.order_details_alter_addr, R.id.order_details_copy, R.id.order_details_pay,
            R.id.order_details_contact,R.id.order_details_sname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_order_addr_ll:
                // Same picker flow as at start, used while an address change is still allowed.
                if (1 == alterAddr) {
                    alterAddrBtn.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
                    launcher.launch(intent);
                } else {
                    // 查看物流信息
                    if ("3".equals(orderStatus)) {
                        startActivity(new Intent(this, ExpressInfoActivity.class).
                                putExtra("id", oId)
                                .putExtra("type", "goods")
                                .putExtra("name", list.get(0).getTitle())
                                .putExtra("image", list.get(0).getImage()));
                    }
                }
                break;
            case R.id.order_details_sname:
                startActivity(new Intent(this, ShopActivity.class).
                        putExtra("id", sId));
                break;
            case R.id.order_details_alter_addr:
                // Sends the currently picked aId; if nothing was picked it is still 0.
                mPresenter.alterAddress(oId, aId);
                break;
            case R.id.order_details_copy:
                // Copies the order number as currently shown, so it is empty before the first
                // load.
                ToastUtil.getInstance().showToast("复制成功");
                CustomUtils.doClip(noTv.getText().toString());
                break;
            case R.id.order_details_pay:
                doPay();
                break;
            case R.id.order_details_contact:
                getShopChat();
                break;
        }
    }

    /**
     * Offers balance, WeChat or Alipay in a bottom list. WeChat and Alipay request payment right
     * away with pay_type "wx" or "alipay". Any other choice, which is balance, first checks the
     * pay password and only then requests pay_type "balance". Every path ends in loadPayRes.
     */
    private void doPay() {
        List<String> list = new ArrayList<>();

        list.add("余额");
        list.add("微信");
        list.add("支付宝");

        customListDialog.showAtBottom(list);
        // The listener is set again on each call, replacing the one from the previous call.
        customListDialog.setOnDialogClickLinstener(new CustomListDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view, String s) {
                payType = s;
                Map<String, Object> map = new HashMap<>();
                if ("微信".equals(payType)) {
                    map.put("order_list", oId);
                    map.put("pay_type", "wx");
                    map.put("order_type", "goods");
                    mPresenter.paymentOrder(map);
                } else if ("支付宝".equals(payType)) {
                    map.put("order_list", oId);
                    map.put("pay_type", "alipay");
                    map.put("order_type", "goods");
                    mPresenter.paymentOrder(map);
                } else {

                    // Balance path: the password sheet shows the order amount and cannot be
                    // dismissed by tapping outside it.
                    PayPasswordView payPasswordView = new PayPasswordView(OrderDetailsActivity.this);
                    payPasswordView.setMoney(money);
                    bottomSheetDialog = new BottomSheetDialog(OrderDetailsActivity.this);
                    bottomSheetDialog.setContentView(payPasswordView);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.show();
                    payPasswordView.setInputFinishListener(new PayPasswordView.InputFinishListener() {
                        @Override
                        public void inputFinish(String s) {
                            //验证密码
                            new MyLoader().checkPayPwd(s).compose(bindLifecycle())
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
                                        public void accept(JsonObject jsonObject) throws Exception {
                                            int code = jsonObject.get("code").getAsInt();
                                            String msg = jsonObject.get("msg").getAsString();
                                            // Only code 1 counts as a correct password; otherwise
                                            // the server message is shown and no payment request
                                            // is sent.
                                            if (1 == code) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("order_list", oId);
                                                map.put("pay_type", "balance");
                                                map.put("order_type", "goods");
                                                mPresenter.paymentOrder(map);
                                            } else {
                                                ToastUtil.getInstance().showToast(msg);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            showErr(ExceptionHandle.handleException(throwable));
                                        }
                                    });
                        }

                        @Override
                        public void inputViewClose() {
                            bottomSheetDialog.dismiss();
                        }

                        @Override
                        public void forgotPwd() {
                            // Opens the code screen to reset the pay password and closes the
                            // sheet.
                            startActivity(new Intent(OrderDetailsActivity.this, CodeActivity.class)
                                    .putExtra("title", "修改支付密码")
                                    .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY)
                                    .putExtra("flag", 0));
                            bottomSheetDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Applies a details response to the screen. Order status, amounts and times are applied only
     * when order_info is present. For status "1" the remaining time is worked out from
     * end_pay_time, and a positive result starts the countdown.
     */
    @Override
    public void loadOrderDetails(OrderDetailsModel model) {
        // Saved for the shop page and the seller chat.
        sId = model.getData().getShop().getId();
        snameTv.setText(model.getData().getShop().getName());

        if (model.getData().getOrder_info() != null) {
            orderStatus = model.getData().getOrder_info().getStatus();
            if ("1".equals(orderStatus)) {
                payBtn.setVisibility(View.VISIBLE);
                statusTv1.setText("等待您付款");

                // The value this returns is not used.
                DateUtils.calculateTimeDifferenceByPeriod(model.getData().getOrder_info().getCreate_time());
                money = model.getData().getOrder_info().getPrice();


                Calendar calendar2 = Calendar.getInstance();
                // end_pay_time is in epoch seconds; the 1000L makes the product a long in
                // milliseconds, and the Calendar round trip gives back the same millisecond value.
                long payTime = model.getData().getOrder_info().getEnd_pay_time() * 1000L;
                Date date2 = new Date(payTime);
                calendar2.setTime(date2);

                Calendar calendar1 = Calendar.getInstance();
                Date date1 = new Date();
                calendar1.setTime(date1);
                long mCreateTimeIn = calendar1.getTimeInMillis();
                long mEndTimeIn1 = calendar2.getTimeInMillis();

                //得到总秒数
                long secondsIn = (mEndTimeIn1 - mCreateTimeIn) / 1000;
                TLog.error("总秒数-" + secondsIn);
                if (secondsIn > 0) {
                    // The timer is made only on the first load with time left; a later reload,
                    // including the one from onFinish, does not reset it.
                    if (countDownTimer == null) {
                        countDownTimer = CountDownTimerUtils.getCountDownTimer()
                                .setSecondsInFuture(secondsIn)
                                .setCountDownInterval(1000)
                                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                    @Override
                                    public void onTick(long pMillisUntilFinished, String s) {
                                        TLog.error("CountDownTimerTest---" + "pMillisUntilFinished = " + pMillisUntilFinished);
                                        if (statusTv2 != null) {
                                            statusTv2.setText(s);
                                        }
                                    }
                                }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                    @Override
                                    public void onFinish() {
                                        TLog.error("CountDownTimerTest---" + "onFinish");
                                        // At the deadline the order is loaded again so the screen
                                        // shows the server's status; the null check guards a
                                        // presenter that is no longer there.
                                        if (mPresenter != null) {
                                            mPresenter.getOrderDetails(oId);
                                        }
                                    }
                                });
                        countDownTimer.start();
                    }
                } else {
                    // Zero or negative time left: the order is shown as closed and the pay button
                    // is hidden.
                    statusTv1.setText("超时未付款");
                    statusTv2.setText("订单已关闭");
                    payBtn.setVisibility(View.GONE);
                }

                if (goPay) {
                    doPay();
                }

            } else {
                // Paid, shipped, completed and cancelled map to "2", "3", "4" and "7"; any other
                // value keeps the previous status text.
                payBtn.setVisibility(View.GONE);
                if ("2".equals(orderStatus)) {
                    statusTv1.setText("付款成功");
                    statusTv2.setText("等待卖家发货");
                } else if ("3".equals(orderStatus)) {
                    statusTv1.setText("等待收货");
                    statusTv2.setText("卖家已发货");
                } else if ("4".equals(orderStatus)) {
                    statusTv1.setText("交易完成");
                    statusTv2.setText("买家已收货");
                } else if ("7".equals(orderStatus)) {
                    statusTv1.setText("交易关闭");
                    statusTv2.setText("订单已取消");
                }
            }

        }

        // Pickup mode hides the address row and shows the pickup point with the user's own
        // nickname as the receiver.
        if (model.getData().getZt_setting().isIs_zt()) {
            addrLl.setVisibility(View.GONE);
            ztLl.setVisibility(View.VISIBLE);

            ztSnameTv.setText(model.getData().getZt_setting().getZt_info().getName() + "(" + model.getData().getZt_setting().getZt_info().getMobile() + ")");
            ztAddrTv.setText(model.getData().getZt_setting().getZt_info().getAddress());
            ztUnameTv.setText(getNickName());
        }

        // The aId check keeps an address just picked in the launcher from being overwritten by the
        // reload in onResume that follows the picker result.
        if (model.getData().getAddress() != null && aId == 0) {
            unameTv.setText(model.getData().getAddress().getName());
            mobileTv.setText(model.getData().getAddress().getMobile());
            addressTv.setText(model.getData().getAddress().getAddress());
        }

        if (model.getData().getOrder_info() != null) {
            // Amounts are shown as given by the server, with a ¥ prefix and no formatting.
            totalTv.setText("¥" + model.getData().getOrder_info().getOrder_price());
            freightTv.setText("¥" + model.getData().getOrder_info().getFreight_price());
            discountTv.setText("¥" + model.getData().getOrder_info().getDiscount_price());
            scoreTv.setText("¥" + model.getData().getOrder_info().getNormal_order_integral_price());
            payTv.setText("¥" + model.getData().getOrder_info().getPrice());
            noTv.setText(model.getData().getOrder_info().getOrder_no());
            payNoTv.setText(model.getData().getOrder_info().getPay_order_no());
            createTimeTv.setText(model.getData().getOrder_info().getCreate_time());
            payTimeTv.setText("付款时间：" + model.getData().getOrder_info().getPayment_time());
            sendTimeTv.setText("发货时间：" + model.getData().getOrder_info().getDeliver_time());
            completeTileTv.setText("成交时间：" + model.getData().getOrder_info().getDeal_time());

            // A time field equal to "" hides its row; comparing as "".equals(...) also gives false
            // for null, so the row stays visible with the prefix text.
            sendTimeTv.setVisibility("".equals(model.getData().getOrder_info().getDeliver_time()) ? View.GONE : View.VISIBLE);
            scoreRl.setVisibility(model.getData().getOrder_info().isNormal_order_use_integral() ? View.VISIBLE : View.GONE);
            payTimeTv.setVisibility("".equals(model.getData().getOrder_info().getPayment_time()) ? View.GONE : View.VISIBLE);
            completeTileTv.setVisibility("".equals(model.getData().getOrder_info().getDeal_time()) ? View.GONE : View.VISIBLE);
        }

        // An empty goods array leaves the earlier items on screen instead of clearing them.
        if (model.getData().getOrder_goods().size() > 0) {
            list.clear();
            list.addAll(model.getData().getOrder_goods());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one order item row; the refund button's label follows the item's refund status.
     */
    private class OrderChildAdapter extends BaseQuickAdapter<OrderDetailsModel.DataBean.OrderGoodsBean, BaseViewHolder> {

        public OrderChildAdapter(int layoutResId, List<OrderDetailsModel.DataBean.OrderGoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailsModel.DataBean.OrderGoodsBean item) {

            helper.setText(R.id.order_show_child_gname, item.getTitle())
                    .setText(R.id.order_show_child_sort, item.getDifference())
                    .setText(R.id.order_show_child_num, "x" + item.getNumber());
            // A points item shows its points as the main price and the cash amount in a second
            // view; a normal item shows only the cash amount and hides that view.
            if (item.isIs_integral_order()) {
                helper.setVisible(R.id.order_show_child_score,true);
                helper.setText(R.id.order_show_child_price, item.getIntegral() + "积分")
                        .setText(R.id.order_show_child_score, CustomUtils.setSizeSpan("￥" + item.getActual_payment(), 9, 0, 1));
            } else {
                helper.setVisible(R.id.order_show_child_score,false);
                helper.setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getActual_payment(), 9, 0, 1));
            }

            Glide.with(mContext).load(item.getImage()).into
                    ((ImageView) helper.getView(R.id.order_show_child_iv));

            // Registering the refund view here is what sends its taps to onItemChildClick.
            helper.addOnClickListener(R.id.order_child_refund);

            helper.setVisible(R.id.order_child_refund, item.isIs_show_refund());

            TextView tv = helper.getView(R.id.order_child_refund);

            // Status "1" and "2" both read as in after-sales; any value not listed leaves whatever
            // text the recycled view last had.
            switch (item.getRefund_status()) {
                case "0":
                    tv.setText("退款");
                    break;
                case "1":
                case "2":
                    tv.setText("售后中");
                    break;
                case "3":
                    tv.setText("退款完成");
                    break;
                case "4":
                    tv.setText("退款关闭");
                    break;
                case "5":
                    tv.setText("退款失败");
                    break;
            }
        }
    }

    /**
     * Created on the thread that builds the activity, so messages sent by the pay threads run on
     * the UI thread; onDestroy sets it to null.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the status and result out of the Map posted by the
                    // loadPayRes worker.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showToast("支付成功");
                        // A successful Alipay payment leaves this screen for the result page.
                        startActivity(new Intent(OrderDetailsActivity.this, PayResultActivity.class));
                        finish();
                    } else {
                        ToastUtil.getInstance().showToast("支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.getInstance().showToast("检查结果为：" + msg.obj);
                    break;
                }
                case ALIPAY:
                    // The order string is handed to AldiaoYong, which starts its own pay thread.
                    String payInfo = (String) msg.obj;
                    AldiaoYong(payInfo);
                default:
                    break;
            }
        }
    };

    /**
     * This view callback does nothing on this screen.
     */
    @Override
    public void loadOrderList(OrderListModel model) {

    }

    @Override
    public void loadCancleRes(String msg, int id) {

    }

    @Override
    public void loadDelRes(String msg, int id) {

    }

    @Override
    public void loadReceiveRes(String msg, int id) {

    }

    /**
     * Handles the payment request reply; a code other than 1 is silently ignored. The route
     * follows payType: WeChat builds a PayReq, Alipay runs PayTask off the UI thread, and anything
     * else is a balance payment that the server has already completed.
     */
    @Override
    public void loadPayRes(JsonObject jsonObject) {
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        if (1 == code) {
            if ("微信".equals(payType)) {
                // Copies the server's signed pay_info fields into the WeChat request; timestamp
                // comes as a number and is turned into the string that PayReq expects. Nothing
                // comes back through this method, and initRxBus handles the pay_success and
                // pay_cancle events.
                JsonObject o = jsonObject.get("data").getAsJsonObject();
                JsonObject infoBean = o.get("pay_info").getAsJsonObject();
                PayReq req = new PayReq();
                req.appId = infoBean.get("appid").getAsString();
                req.partnerId = infoBean.get("partnerid").getAsString();
                req.prepayId = infoBean.get("prepayid").getAsString();
                req.packageValue = infoBean.get("package").getAsString();
                req.nonceStr = infoBean.get("noncestr").getAsString();
                req.timeStamp = "" + infoBean.get("timestamp").getAsLong();
                req.sign = infoBean.get("sign").getAsString();
                api.sendReq(req);
            } else if ("支付宝".equals(payType)) {
                JsonObject o = jsonObject.get("data").getAsJsonObject();
                final String alipay_info = o.get("pay_info").getAsString();
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and only its
                // result Map is posted to the UI thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pay_info----", alipay_info);
                        PayTask alipay = new PayTask(OrderDetailsActivity.this);
                        Map<String, String> result = alipay.payV2(alipay_info, true);
                        Log.i("msp", result.toString());

                        Message message = new Message();
                        message.what = SDK_PAY_FLAG;
                        message.obj = result;
                        // Reading the field once and checking for null drops a result that arrives
                        // after onDestroy has set the handler to null.
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                };
                Thread alipayThread = new Thread(payRunnable);
                alipayThread.start();
            } else {
                // Balance succeeded on the server: show the message, close the password sheet and
                // go to the result page.
                ToastUtil.getInstance().showToastCeneter(msg);
                bottomSheetDialog.dismiss();
                startActivity(new Intent(OrderDetailsActivity.this, PayResultActivity.class));
                finish();
            }
        }
    }

    /**
     * Runs the Alipay pay call on a worker thread and posts the returned value to mHandler as
     * SDK_PAY_FLAG, with the same null check as in loadPayRes.
     */
    private void AldiaoYong(String payInfo) {
        Log.e("payInfo-----", payInfo + "");
        final String orderInfo = payInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * The subscription is added to compositeDisposable in onSubscribe so that onDestroy can
     * dispose it; errors and completion are ignored.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);

            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // "pay_success" leaves for the result page; "pay_cancle" only shows a toast and
                // keeps the order open for another try.
                if ("pay_success".equals(msgEvent.getMsg())) {
                    ToastUtil.getInstance().showToast("支付成功");
                    startActivity(new Intent(OrderDetailsActivity.this, PayResultActivity.class));
                    finish();
                } else if ("pay_cancle".equals(msgEvent.getMsg())) {
                    ToastUtil.getInstance().showToast("用户取消");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * After a successful change, alterAddr goes back to 0 so the address row opens tracking
     * instead of the picker, and the order is loaded again.
     */
    @Override
    public void loadAlterAddrRes(String msg) {
        ToastUtil.getInstance().showToastCeneter(msg);
        alterAddr = 0;
        alterAddrBtn.setVisibility(View.GONE);
        mPresenter.getOrderDetails(oId);
    }

    //联系卖家------------------------------------联系卖家----------------------------------------
    public void getShopChat() {
        new MyLoader().getShopChat(sId, "chat").compose(bindLifecycle())
                .subscribe(new Consumer<ShopChatModel>() {
                    @Override
                    public void accept(ShopChatModel model) throws Exception {
                        if (1 == model.getCode()) {
                            String name = model.getData().getName();
                            String logo = model.getData().getLogo();
                            String toUser = model.getData().getTo_user();
                            Bundle bundle = new Bundle();
                            bundle.putInt("sId",sId);//商家id
                            bundle.putString("sName", name);//客服名称
                            bundle.putString("logo", logo);//客服头像
                            bundle.putString("toUser", toUser);
                            Intent intent = new Intent();
                            intent.putExtra("bundle_chat", bundle);
                            intent.setClass(OrderDetailsActivity.this, ChatActivity.class);
                            startActivity(intent);
                        }else {
                            showErrorMsg(model.getMsg());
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
     * Cancels the timer so onFinish cannot reload after teardown, disposes the bus subscription,
     * clears pending pay messages and nulls mHandler so late pay threads drop their results, then
     * destroys the list dialog before the superclass teardown.
     */
    @Override
    protected void onDestroy() {

        if (countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (compositeDisposable !=null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }

        if (mHandler != null){
            mHandler.removeMessages(SDK_CHECK_FLAG);
            mHandler.removeMessages(ALIPAY);
            mHandler.removeMessages(SDK_PAY_FLAG);
            mHandler = null;
        }

        customListDialog.destoryDialog();
        super.onDestroy();
    }
}
