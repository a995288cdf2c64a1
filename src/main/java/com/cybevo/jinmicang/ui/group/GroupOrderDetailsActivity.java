/*
 * Shows one group-buy order that is fetched by id, and lets the buyer pay for it, change its
 * delivery address, request a refund, track shipping or chat with the shop. Each resume asks the
 * presenter for the order details. loadGroupOrderDetails then fills the views, the goods list and
 * the fields (oId, sId, groupId, orderStatus, money) that the click handlers read later. For
 * payment, doPay records the chosen method in payType, and loadPayRes branches on it: a WeChat Pay
 * request, the Alipay SDK on a worker thread whose result returns through mHandler, or a finished
 * balance payment. WeChat outcomes arrive as RxBus events. In address mode (alterAddr 1), the
 * address picker opens first and the reload waits until the new address is saved.
 */
package com.cybevo.jinmicang.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.cybevo.jinmicang.model.GroupOrderDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderListModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.GroupOrderPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupOrderContract;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.order.RefundActivity;
import com.cybevo.jinmicang.ui.order.RefundDetailsActivity;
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
 * Presenter-backed view for group orders. Of the contract callbacks, loadGroupOrderDetails,
 * loadPayRes and loadAlterAddrRes are the ones that drive this screen.
 */
public class GroupOrderDetailsActivity extends BaseActivity<GroupOrderPresenter> implements GroupOrderContract.View {

    @BindView(R.id.order_details_rv)
    RecyclerView recyclerView;
    @BindView(R.id.order_details_score_rl)
    RelativeLayout scoreRl;

    @BindView(R.id.order_details_status_tv1)
    TextView statusTv1;
    @BindView(R.id.order_details_status_tv2)
    TextView statusTv2;
    @BindView(R.id.order_details_pay)
    Button payBtn;

    @BindView(R.id.order_details_sname)
    TextView snameTv;

    @BindView(R.id.order_details_uname)
    TextView unameTv;
    @BindView(R.id.order_details_mobile)
    TextView mobileTv;
    @BindView(R.id.order_details_address)
    TextView addressTv;

    @BindView(R.id.order_details_total)
    TextView totalTv;
    @BindView(R.id.order_details_freight)
    TextView freightTv;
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

    @BindView(R.id.order_details_alter_addr)
    Button alterAddrBtn;

    private OrderChildAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is refilled in place rather than
     * replaced. The click handlers index it by adapter position.
     */
    private List<GroupOrderDetailsModel.DataBean.OrderGoodsBean> list = new ArrayList<>();
    /**
     * Created only when the balance method is chosen; the balance branch of loadPayRes and the
     * password view callbacks dismiss it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Server status code from the last load: "1" unpaid, "2" paid and waiting for the group to
     * succeed, "3" waiting for shipment, "4" shipped, "5"/"6" completed, "7" cancelled. The
     * adapter also reads it.
     */
    private String orderStatus;
    /**
     * Built at most once per activity; the null check in loadGroupOrderDetails keeps reloads from
     * starting a second timer.
     */
    CountDownTimerUtils countDownTimer;
    /**
     * Order id from the "id" extra, 0 when absent; it is sent with every details, payment, address
     * and refund request.
     */
    private int oId;
    /**
     * Shop id from the last details load; the shop page and the chat lookup use it, so it is 0
     * before any load.
     */
    private int sId;
    private int groupId;
    /**
     * Holds the Chinese label of the chosen method (balance, WeChat or Alipay), which loadPayRes
     * compares against to pick its branch.
     */
    private String payType;
    private Boolean goPay;
    /**
     * Price of the unpaid order, set in loadGroupOrderDetails and shown on the balance password
     * view.
     */
    private String money;
    private IWXAPI api;

    /**
     * 1 puts the screen in address-change mode; loadAlterAddrRes resets it to 0 once the server
     * accepts the new address.
     */
    private int alterAddr;
    /**
     * Id of the address last picked in the picker; it stays 0 until a pick returns RESULT_OK.
     */
    private int aId;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Holds the RxBus subscription so onDestroy can end it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Message codes handled by mHandler and cleared from its queue in onDestroy.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int ALIPAY = 3;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * results posted from the payment worker threads are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG, msg.obj is expected to be the Map<String, String> that
                    // payV2 returns in loadPayRes, which PayResult reads.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showToast("支付成功");
                        Intent intent0 = new Intent(GroupOrderDetailsActivity.this, PayResultActivity.class);
                        startActivity(intent0);
                        // Finishing keeps Back on the result screen from returning to an order
                        // that is already paid.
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
                case ALIPAY: {
                    // ALIPAY carries an order string and starts the payment through AldiaoYong.
                    AldiaoYong((String) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void createPresenter() {
        mPresenter = new GroupOrderPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews() {
        compositeDisposable = new CompositeDisposable();

        // The WeChat API is created and registered here, before loadPayRes can send a PayReq
        // through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        // goPay asks for the payment selector to open as soon as unpaid order details arrive; it
        // is cleared once the selector has opened, so later reloads do not open it again.
        goPay = getIntent().getBooleanExtra("goPay", false);
        oId = getIntent().getIntExtra("id", 0);
        alterAddr = getIntent().getIntExtra("alterAddr", 0);

        scoreRl.setVisibility(View.GONE);

        // The launcher has to exist before the address-mode branch below launches it.
        initLuncher();
        // In address-change mode the picker opens right away, with flag 1 passed to
        // AddressListAcitivity, and the button that submits the change is shown.
        if (1 == alterAddr) {
            alterAddrBtn.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
            launcher.launch(intent);
        }

        initRecyc();
        initRxBus();
    }

    /**
     * Reloads on every resume, so returning from the refund, chat or express screens shows fresh
     * data. In address mode the load is skipped until loadAlterAddrRes clears alterAddr and
     * reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (1 != alterAddr) {
            mPresenter.getGroupOrderDetails(oId);
        }
    }

    /**
     * The picker result counts only when it has data and RESULT_OK. The chosen address is shown
     * locally and its id kept in aId; nothing reaches the server until the alter-address button
     * sends it. A cancelled pick leaves aId and the views unchanged.
     */
    private void initLuncher() {
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                            AddressListModel.DataBean bean = result.getData().getParcelableExtra("bean");

                            if (bean != null) {
                                aId = bean.getId();
                                unameTv.setText(bean.getName());
                                mobileTv.setText(bean.getMobile());
                                addressTv.setText(bean.getFormatted_address());
                            }

                        }
                    }
                }
        );
    }

    /**
     * Binds the goods list to the adapter. Tapping a row opens the goods page for that item's
     * goods_id.
     */
    private void initRecyc() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderChildAdapter(R.layout.item_order_child, list);
        recyclerView.setAdapter(adapter);

        // item 点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(GroupOrderDetailsActivity.this, GroupGoodsDetailsActivity.class)
                        .putExtra("id", list.get(position).getGoods_id()));
            }
        });

        // 子view 点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The group-details button opens the group page using groupId from the last load
                // plus this order's id.
                if (R.id.order_child_group_details == view.getId()) {
                    startActivity(new Intent(GroupOrderDetailsActivity.this, GroupDetailsActivity.class)
                            .putExtra("id", groupId).putExtra("order_id", oId));
                } else {
                    // Any other child click comes from the refund button. A refund status other
                    // than "0" means a refund already exists, so its details open by refund_id;
                    // for example, status "2" opens RefundDetailsActivity. Status "0" starts a new
                    // refund, passing the order, the order-goods id, the paid amount and the
                    // item's display fields.
                    if (!"0".equals(list.get(position).getRefund_status())) {
                        startActivity(new Intent(GroupOrderDetailsActivity.this, RefundDetailsActivity.class)
                                .putExtra("id", list.get(position).getRefund_id()));
                    } else {
                        startActivity(new Intent(GroupOrderDetailsActivity.this, RefundActivity.class)
                                .putExtra("id", oId)
                                .putExtra("gId", list.get(position).getOrder_goods_id())
                                .putExtra("name", list.get(position).getTitle())
                                .putExtra("money", list.get(position).getActual_payment())
                                .putExtra("sort", "规格：" + list.get(position).getDifference())
                                .putExtra("image", list.get(position).getImage())
                                .putExtra("orderType", "group")
                        );
                    }
                }
            }
        });
    }

    /**
     * Dispatches the bound buttons by view id.
     */
    @OnClick({R.id.order_details_copy, R.id.order_details_pay, R.id.order_details_sname,
            R.id.order_details_alter_addr, R.id.order_details_contact, R.id.make_order_addr_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_details_copy:
                ToastUtil.getInstance().showToast("复制成功");
                // Copies the displayed order number to the clipboard.
                CustomUtils.doClip(noTv.getText().toString());
                break;
            case R.id.order_details_pay:
                doPay();
                break;
            case R.id.order_details_sname:
                startActivity(new Intent(this, ShopActivity.class).putExtra("id", sId));
                break;
            case R.id.order_details_alter_addr:
                // Sends the order id together with aId, which is the address from the last
                // successful pick, or 0 if none was picked.
                mPresenter.alterAddress(oId, aId);
                break;
            case R.id.order_details_contact:
                getShopChat();
                break;
            case R.id.make_order_addr_ll:
                // In address mode the address row reopens the picker. Otherwise it opens express
                // tracking only for status "3", taking the title and image from the first goods
                // item, so the list must already be filled by a load.
                if (1 == alterAddr) {
                    alterAddrBtn.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
                    launcher.launch(intent);
                } else {
                    if ("3".equals(orderStatus)) {
                        startActivity(new Intent(this, ExpressInfoActivity.class).putExtra("id", oId)
                                .putExtra("type", "group").putExtra("name", list.get(0).getTitle())
                                .putExtra("image", list.get(0).getImage()));
                    }
                }
                break;
        }
    }

    /**
     * Runs the Alipay PayTask.pay call on a new thread because it blocks until the payment UI
     * finishes, then posts the result to mHandler as SDK_PAY_FLAG.
     */
    private void AldiaoYong(String payInfo) {
        Log.e("payInfo-----", payInfo + "");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GroupOrderDetailsActivity.this);
                String orderInfo = payInfo;   // 订单信息
                boolean isShowLoading = true;  // 设置是否显示H5支付Activity的Loading界面
                String result = alipay.pay(orderInfo, isShowLoading);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Copying mHandler to a local and checking it for null drops a result that arrives
                // after onDestroy, since onDestroy sets the field to null.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Listens for app-wide MsgEvent messages. This is where the WeChat Pay outcome arrives:
     * "pay_success" opens the result screen and closes this one, and "pay_cancle" shows a toast.
     * The Disposable is added to compositeDisposable in onSubscribe so that onDestroy can stop
     * delivery.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if ("pay_success".equals(msgEvent.getMsg())) {
                    ToastUtil.getInstance().showToast("支付成功");
                    startActivity(new Intent(GroupOrderDetailsActivity.this, PayResultActivity.class));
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
     * Offers three methods: balance, WeChat and Alipay. The selected label is stored in payType
     * before any request is made, because loadPayRes uses it to decide how to handle the server
     * reply.
     */
    private void doPay() {
        List<String> list = new ArrayList<>();
        list.add("余额");
        list.add("微信");
        list.add("支付宝");
        CustomListDialog.getInstance(this).showAtBottom(list);
        CustomListDialog.getInstance(this).setOnDialogClickLinstener(new CustomListDialog.OnDialogClickLinstener() {
            @Override
            public void onClick(View view, String s) {
                payType = s;
                Map<String, Object> map = new HashMap<>();
                // WeChat and Alipay send the same request and differ only in pay_type ("wx" or
                // "alipay"). order_list carries this single order id, and order_type marks it as a
                // group order.
                if ("微信".equals(s)) {
                    map.put("order_list", oId);
                    map.put("pay_type", "wx");
                    map.put("order_type", "groups");
                    mPresenter.paymentOrder(map);
                } else if ("支付宝".equals(s)) {
                    map.put("order_list", oId);
                    map.put("pay_type", "alipay");
                    map.put("order_type", "groups");
                    mPresenter.paymentOrder(map);
                } else {
                    PayPasswordView payPasswordView = new PayPasswordView(GroupOrderDetailsActivity.this);
                    payPasswordView.setMoney(money);

                    bottomSheetDialog = new BottomSheetDialog(GroupOrderDetailsActivity.this);
                    bottomSheetDialog.setContentView(payPasswordView);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.show();

                    payPasswordView.setInputFinishListener(new PayPasswordView.InputFinishListener() {
                        @Override
                        public void inputFinish(String s) {
                            // The password is checked on the server first. Only code 1 goes on to
                            // submit the balance payment through the same paymentOrder call; any
                            // other code shows the server's msg. doFinally hides the loading
                            // indicator after success, error or disposal.
                            new MyLoader().checkPayPwd(s)
                                    .compose(bindLifecycle())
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
                                            if (1 == code) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("order_list", oId);
                                                map.put("pay_type", "balance");
                                                map.put("order_type", "groups");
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
                            // Forgotten password: opens the verification-code screen in
                            // set-pay-password mode and closes the sheet.
                            startActivity(new Intent(GroupOrderDetailsActivity.this, CodeActivity.class)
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

    @Override
    public void loadGroupOrderList(GroupOrderListModel model) {

    }

    /**
     * Copies the loaded order into the views and into the fields that the later actions depend on.
     */
    @Override
    public void loadGroupOrderDetails(GroupOrderDetailsModel model) {
        // Group id and shop id are kept for the group-details, shop-page and chat actions.
        groupId = model.getData().getOrder_info().getGroup_id();
        sId = model.getData().getShop().getId();
        snameTv.setText(model.getData().getShop().getName());

        // 中部内容
        if (model.getData().getOrder_info() != null) {
            orderStatus = model.getData().getOrder_info().getStatus();
            // Status "1" (unpaid) shows the pay button, stores the price for the password view and
            // starts the payment countdown.
            if ("1".equals(orderStatus)) {
                payBtn.setVisibility(View.VISIBLE);
                statusTv1.setText("等待您付款");
                DateUtils.calculateTimeDifferenceByPeriod(model.getData().getOrder_info().getCreate_time());
                money = model.getData().getOrder_info().getPrice();
                Calendar calendar = Calendar.getInstance();
                // end_pay_time is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic, so large second values do not overflow int.
                long time2 = model.getData().getOrder_info().getEnd_pay_time() * 1000L;
                Date result = new Date(time2);
                calendar.setTime(result);
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                long date = c.getTimeInMillis();
                // Whole seconds left, truncated. A deadline 1,800,500 ms after now gives 1800; a
                // deadline that has passed gives 0 or less, and no timer starts.
                long count = ((calendar.getTimeInMillis() - date) / 1000);
                TLog.error("总秒数-" + count);
                // Each tick writes the timer's text into statusTv2. When the timer finishes it
                // reloads the details, so the status shown follows the server once the deadline
                // passes.
                if (count > 0 && countDownTimer == null) {
                    // The value passed to setSecondsInFuture is count, which is a number of
                    // seconds, and the interval is 1000.
                    countDownTimer = CountDownTimerUtils.getCountDownTimer()
                            .setSecondsInFuture(count).setCountDownInterval(1000)
                            .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                                @Override
                                public void onTick(long pMillisUntilFinished, String text) {
                                    TLog.error("CountDownTimerTest---pMillisUntilFinished = " + pMillisUntilFinished);
                                    statusTv2.setText(text);
                                }
                            }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                @Override
                                public void onFinish() {
                                    TLog.error("CountDownTimerTest---onFinish");
                                    mPresenter.getGroupOrderDetails(oId);
                                }
                            });
                    countDownTimer.start();
                }

                // Opens the method picker automatically at most once, on the first unpaid load.
                if (goPay) {
                    goPay = false;
                    doPay();
                }
            } else {
                // Any status other than "1" hides the pay button. Each known code sets its two
                // status lines, and an unlisted code leaves the previous text.
                payBtn.setVisibility(View.GONE);
                if ("3".equals(orderStatus)) {
                    statusTv1.setText("付款成功");
                    statusTv2.setText("等待卖家发货");
                } else if ("2".equals(orderStatus)) {  // 待拼团成功
                    statusTv1.setText("付款成功");
                    statusTv2.setText("等待拼团成功");
                } else if ("4".equals(orderStatus)) {  // 待收货
                    statusTv1.setText("等待收货");
                    statusTv2.setText("卖家已发货");
                } else if ("5".equals(orderStatus) || "6".equals(orderStatus)) {
                    statusTv1.setText("交易完成");
                    statusTv2.setText("买家已收货");
                } else if ("7".equals(orderStatus)) {
                    statusTv1.setText("交易关闭");
                    statusTv2.setText("订单已取消");
                }
            }
        }

        // 底部地址
        if (model.getData().getAddress() != null) {
            unameTv.setText(model.getData().getAddress().getName() + "");
            mobileTv.setText(model.getData().getAddress().getMobile() + "");
            addressTv.setText(model.getData().getAddress().getAddress());
        }

        // 底部地址下边内容
        if (model.getData().getOrder_info() != null) {
            totalTv.setText("¥" + model.getData().getOrder_info().getOrder_price());
            freightTv.setText("¥" + model.getData().getOrder_info().getFreight_price());
            discountTv.setText("¥" + model.getData().getOrder_info().getDiscount_price());
            payTv.setText("¥" + model.getData().getOrder_info().getPrice());
            noTv.setText(model.getData().getOrder_info().getOrder_no());
            payNoTv.setText(model.getData().getOrder_info().getPay_order_no());
            createTimeTv.setText(model.getData().getOrder_info().getCreate_time());
            payTimeTv.setText("付款时间：" + model.getData().getOrder_info().getPayment_time());
            sendTimeTv.setText("发货时间：" + model.getData().getOrder_info().getDeliver_time());
            completeTileTv.setText("成交时间：" + model.getData().getOrder_info().getDeal_time());
            // Each time row is hidden when the server sends an empty string for it, so only the
            // stages already reached are shown.
            sendTimeTv.setVisibility(("".equals(model.getData().getOrder_info().getDeliver_time())) ? View.GONE : View.VISIBLE);
            payTimeTv.setVisibility(("".equals(model.getData().getOrder_info().getPayment_time())) ? View.GONE : View.VISIBLE);
            completeTileTv.setVisibility(("".equals(model.getData().getOrder_info().getDeal_time())) ? View.GONE : View.VISIBLE);
        }

        // The goods rows are replaced only when the response has items; an empty list keeps the
        // previous rows. clear plus addAll keeps the list object the adapter holds.
        if (model.getData().getOrder_goods().size() > 0) {
            list.clear();
            list.addAll(model.getData().getOrder_goods());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadCancleRes(String s, int i) {

    }

    @Override
    public void loadDelRes(String s, int i) {

    }

    /**
     * Handles the paymentOrder reply. Code 1 means the server accepted the payment request, and
     * payType chooses the next step; any other code only shows the server's msg.
     */
    @Override
    public void loadPayRes(JsonObject jsonObject) {
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        if (1 == code) {
            if ("微信".equals(payType)) {
                // The PayReq fields come from data.pay_info. The timestamp is read as a number and
                // sent as a string. The result of this payment comes back through the RxBus
                // events, not here.
                JsonObject payInfo = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsJsonObject();
                PayReq req = new PayReq();
                req.appId = payInfo.get("appid").getAsString();
                req.partnerId = payInfo.get("partnerid").getAsString();
                req.prepayId = payInfo.get("prepayid").getAsString();
                req.packageValue = payInfo.get("package").getAsString();
                req.nonceStr = payInfo.get("noncestr").getAsString();
                req.timeStamp = payInfo.get("timestamp").getAsLong() + "";
                req.sign = payInfo.get("sign").getAsString();
                api.sendReq(req);
            } else if ("支付宝".equals(payType)) {
                // 支付宝
                String pay_info = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsString();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        Log.e("pay_info----", pay_info);
                        PayTask alipay = new PayTask(GroupOrderDetailsActivity.this);
                        Map<String, String> result = alipay.payV2(pay_info, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {  // 余额
                // Balance is settled by the server reply alone. The password sheet created on this
                // path is closed, and the result screen replaces this one.
                ToastUtil.getInstance().showToastCeneter(msg);
                bottomSheetDialog.dismiss();
                startActivity(new Intent(this, PayResultActivity.class));
                finish();
            }
        } else {
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadReceiveRes(String s, int i) {

    }

    @Override
    public void loadShareData(ShareModel model) {

    }

    /**
     * The server accepted the new address. Leaving address mode makes onResume and the address row
     * behave normally again, and the reload shows the saved address.
     */
    @Override
    public void loadAlterAddrRes(String s) {
        ToastUtil.getInstance().showToastCeneter(s);
        alterAddr = 0;
        alterAddrBtn.setVisibility(View.GONE);
        mPresenter.getGroupOrderDetails(oId);
    }

    /*
     * 进入聊天界面
     * */
    public void getShopChat() {
        // Looks up the chat contact for shop sId. On code 1, the shop id, name, logo and target
        // user go into a Bundle under "bundle_chat" for ChatActivity; otherwise the server message
        // is shown.
        new MyLoader().getShopChat(sId, "chat")
                .compose(bindLifecycle())
                .subscribe(new Consumer<ShopChatModel>() {
                    @Override
                    public void accept(ShopChatModel shopChatModel) throws Exception {
                        if (1 == shopChatModel.getCode()) {
                            String shopName = shopChatModel.getData().getName();
                            String shopLogo = shopChatModel.getData().getLogo();
                            String toUser = shopChatModel.getData().getTo_user();
                            Bundle bundle = new Bundle();
                            bundle.putInt("sId", sId);
                            bundle.putString("sName", shopName);
                            bundle.putString("logo", shopLogo);
                            bundle.putString("toUser", toUser);

                            Intent intent = new Intent();
                            intent.putExtra("bundle_chat", bundle);
                            intent.setClass(GroupOrderDetailsActivity.this, ChatActivity.class);
                            startActivity(intent);
                        } else {
                            showErrorMsg(shopChatModel.getMsg());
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
     * The timer is cancelled first so its finish callback cannot start another load after
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();

        // Ends the RxBus subscription so pay events stop reaching this finished activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        // Pending messages are removed and the field is set to null, so payment threads that are
        // still running drop their results.
        if (mHandler != null) {
            mHandler.removeMessages(SDK_PAY_FLAG);
            mHandler.removeMessages(SDK_CHECK_FLAG);
            mHandler.removeMessages(ALIPAY);
            mHandler = null;
        }
        // Releases the method-picker dialog shown by doPay.
        CustomListDialog.getInstance(this).destoryDialog();
    }

    /*
     * 子item
     * */
    private class OrderChildAdapter extends BaseQuickAdapter<GroupOrderDetailsModel.DataBean.OrderGoodsBean, BaseViewHolder> {

        public OrderChildAdapter(int layoutResId, List<GroupOrderDetailsModel.DataBean.OrderGoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupOrderDetailsModel.DataBean.OrderGoodsBean item) {
            helper.setText(R.id.order_show_child_gname, item.getTitle()).setText(R.id.order_show_child_sort, item.getDifference())
                    .setText(R.id.order_show_child_num, "x" + item.getNumber());
            helper.setVisible(R.id.order_show_child_score, false);
            // The price shown is the item's actual payment with a currency sign, styled by
            // CustomUtils.setSizeSpan.
            helper.setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getActual_payment(), 9, 0, 1));
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.order_show_child_iv));
            helper.addOnClickListener(R.id.order_child_refund);
            helper.addOnClickListener(R.id.order_child_group_details);
            helper.setVisible(R.id.order_child_group_count, false);
            // The refund button appears only when the server flags the item as refundable. The
            // group-details button is hidden for single-purchase items and while the order is
            // unpaid (status "1").
            helper.setVisible(R.id.order_child_refund, item.isIs_show_refund());
            helper.setVisible(R.id.order_child_group_details, !"单购".equals(item.getPeople_num_text().toString()) && !"1".equals(orderStatus));

            TextView textView = helper.getView(R.id.order_child_refund);
            // Labels the refund button from refund_status: "0" refund, "1" and "2" after-sales in
            // progress, "3" refund completed, "4" refund closed, "5" refund failed.
            switch (item.getRefund_status()) {
                case "0":
                    textView.setText("退款");
                    break;
                case "1":
                case "2":
                    textView.setText("售后中");
                    break;
                case "3":
                    textView.setText("退款完成");
                    break;
                case "4":
                    textView.setText("退款关闭");
                    break;
                case "5":
                    textView.setText("退款失败");
                    break;
            }
        }
    }

}
