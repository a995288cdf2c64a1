/*
 * Runs the order-confirmation and payment screen. It asks the presenter for an order preview built
 * from the "showData" extra, then shows the address, the goods of each shop and the totals.
 * Whenever a pickup box, coupon, address or point-deduction choice changes, it asks for a new
 * price quote. Every quote and the final order send the JSON that initJsonArray builds from the
 * shared list and the row views. Placing an order checks the pay-password status, creates the
 * order, then pays by WeChat, Alipay or balance according to the checked radio button. Payment
 * outcomes arrive through mHandler, RxBus events or the balance response, and each path opens a
 * result or order-list screen and finishes.
 */
package com.cybevo.jinmicang.ui.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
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
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.MakeOrderModel;
import com.cybevo.jinmicang.model.OrderShowGroupModelForPrice;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.model.OrderShowModelForPrice;
import com.cybevo.jinmicang.model.OrderShowScoreModel;
import com.cybevo.jinmicang.model.OrderShowScoreModelForPrice;
import com.cybevo.jinmicang.model.ScoreMakeOrderModel;
import com.cybevo.jinmicang.presenter.MakeOrderPresenter;
import com.cybevo.jinmicang.presenter.contract.MakeOrderContract;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.CouponListActivity;
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.setting.AddAddressActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.PayPasswordView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderShowActivity extends BaseActivity<MakeOrderPresenter> implements MakeOrderContract.View {

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay result, SDK_CHECK_FLAG carries a
     * value shown in a toast, and ALIPAY carries a pay-info string that is passed to AldiaoYong.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int ALIPAY = 3;

    @BindView(R.id.make_order_addr_add)
    LinearLayout addAddrLl;
    @BindView(R.id.make_order_addr_ll)
    LinearLayout addrLl;//收货人信息
    @BindView(R.id.make_order_uname)
    TextView nameTv;
    @BindView(R.id.make_order_mobile)
    TextView mobileTv;
    @BindView(R.id.make_order_address)
    TextView addressTv;
    /**
     * Toggling this box triggers a new quote. Its state is sent as is_use_integral on every shop
     * entry, not per shop.
     */
    @BindView(R.id.can_score_cbx)
    CheckBox canScoreCbx;
    @BindView(R.id.order_show_num)
    TextView numTv;//统计件数
    @BindView(R.id.order_show_zt_tv)
    TextView ztTv;//到店自提
    /**
     * The checked id is read twice: in loadMakeOrder to pick pay_type, and again in loadPayRes to
     * decide how the payment response is handled. Both reads assume the selection has not changed
     * between the two calls.
     */
    @BindView(R.id.order_show_pay_rgp)
    RadioGroup radioGroup;
    @BindView(R.id.order_show_total)
    TextView totalTv;

    /**
     * Shown only when at least one shop in the preview allows paying with points.
     */
    @BindView(R.id.order_show_score_ll)
    LinearLayout scoreLl;
    @BindView(R.id.order_show_user_score)
    TextView userScoreTv;
    @BindView(R.id.order_show_user_price)
    TextView userPriceTv;
    @BindView(R.id.order_show_user_num)
    TextView userNumTv;
    @BindView(R.id.order_show_rv)
    RecyclerView recyclerView;

    private OrderShowAdapter adapter;
    /**
     * One entry per shop, shared with the adapter and read by initJsonArray. Pickup and coupon
     * choices are stored on these beans, so a full preview reload replaces the beans and drops
     * those choices.
     */
    private List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean> list = new ArrayList<>();

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Starts as the goods total from the preview and is then replaced by each quoted total. It is
     * also the amount shown on the balance password sheet.
     */
    private double money;
    /**
     * Stays 0 until the preview has an address or the address picker returns one. It is sent with
     * every quote and with makeOrder.
     */
    private int aId;
    /**
     * Raw extra passed unchanged to orderShow. When it is null, no preview is requested and the
     * list stays empty.
     */
    private String showData;
    /**
     * Passed through to makeOrder only.
     */
    private boolean from_cart;
    private ActivityResultLauncher<Intent> launcher;
    private CompositeDisposable compositeDisposable;
    /**
     * Becomes true once a balance payment succeeds or a "pay_success" event arrives. The password
     * sheet's dismiss listener checks it so that a paid order does not also redirect to the order
     * list.
     */
    private boolean isPay;

    private IWXAPI api;


    @Override
    protected void createPresenter() {
        mPresenter = new MakeOrderPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_show;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        // Must exist before initRxBus runs, because that subscription adds its Disposable here in
        // onSubscribe.
        compositeDisposable = new CompositeDisposable();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Key names must match what the screen starting this one puts in its Intent.
        showData = getIntent().getStringExtra("showData");
        from_cart = getIntent().getBooleanExtra("from_cart", false);

        TLog.error("showData---" + showData);


        // registerForActivityResult has to be called before the activity is STARTED, so the
        // launcher is registered during setup. The adapter is also created before any preview can
        // fill the list.
        initLuncher();
        initRecyc();
        initRxBus();

        // Any toggle asks for a new quote with the current address and selections. initJsonArray
        // also reads each row's remark box, so the rows must already be laid out.
        canScoreCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.orderShowForPrice(aId, initJsonArray());
            }
        });

        TLog.error("showData----" + showData);

        if (showData != null) {
            mPresenter.orderShow(showData);
        }
    }

    /**
     * Position of the last tapped shop row; it starts at 0. A coupon result is stored on this row,
     * and loadOrderShowForPrice updates only this row's coupon view.
     */
    private int mPoi;
    /**
     * Coupon id and name from the last coupon result. cName is cleared once a quote has shown it.
     */
    private int cId;
    private String cName;

    /**
     * One launcher serves the address list, add-address and coupon screens. The result is
     * classified by its extras: addAddr true reloads the whole preview, a "bean" parcelable sets
     * the address, and otherwise the result is read as a coupon choice through cname and cid.
     */
    private void initLuncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled results and results with no data are ignored, so the current
                // selections stay as they are.
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    boolean addAddr = result.getData().getBooleanExtra("addAddr", false);
                    if (addAddr) {
                        // A newly added address needs the server preview again, which also resets
                        // the rows and their pickup and coupon choices.
                        mPresenter.orderShow(showData);
                    } else {
                        AddressListModel.DataBean bean = result.getData().getParcelableExtra("bean");
                        if (bean != null) {
                            aId = bean.getId();
                            nameTv.setText(bean.getName());
                            mobileTv.setText(bean.getMobile());
                            addressTv.setText(bean.getFormatted_address());
                        } else {//优惠券
                            cName = result.getData().getStringExtra("cname");
                            cId = result.getData().getIntExtra("cid", 0);
                            // A missing cid falls back to 0. The row is the one mPoi pointed to
                            // when the coupon list was opened.
                            list.get(mPoi).setCouponId(cId);
                        }
                        // Runs for both an address change and a coupon change, so the totals
                        // always reflect the newest selection.
                        mPresenter.orderShowForPrice(aId, initJsonArray());
                    }
                }
            }
        });
    }

    private void initRecyc() {
        adapter = new OrderShowAdapter(R.layout.item_order_show, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so this list does not scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Only views registered with addOnClickListener in convert reach this listener: the pickup
        // box when the shop offers pickup, and the coupon label when the shop has coupons.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before branching so that both the quote response and a later coupon
                // result apply to this row.
                mPoi = position;
                if (R.id.item_order_show_zt_cbx == view.getId()) {
                    // View.findViewById returns the view itself when its id matches, so this is
                    // the clicked checkbox. Its new state is copied to the bean so that
                    // initJsonArray sends "zt" as express_type.
                    CheckBox cbx = view.findViewById(R.id.item_order_show_zt_cbx);
                    list.get(position).setZtChecked(cbx.isChecked());
                    mPresenter.orderShowForPrice(aId, initJsonArray());
                } else if (R.id.item_order_show_coupun == view.getId()) {
                    // The cast requires getCoupon() to return an ArrayList whose items are
                    // Parcelable.
                    Intent intent = new Intent(OrderShowActivity.this, CouponListActivity.class)
                            .putParcelableArrayListExtra("beans", (ArrayList<? extends Parcelable>) list.get(position).getCoupon());
                    launcher.launch(intent);
                }
            }
        });
    }


    @OnClick({R.id.order_show_make_order, R.id.make_order_addr_ll, R.id.make_order_addr_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_show_make_order:
                // Placing an order starts with the pay-password status check. loadCheckPayPwd then
                // either prompts the user or creates the order.
                mPresenter.checkPayPwd("");
                break;
            case R.id.make_order_addr_ll:
                // A chosen address comes back as the "bean" extra through the shared launcher.
                Intent intent = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
                launcher.launch(intent);
                break;
            case R.id.make_order_addr_add:
                // Returning with addAddr true makes the launcher callback reload the whole
                // preview.
                Intent intent1 = new Intent(this, AddAddressActivity.class).putExtra("flag", 2);
                launcher.launch(intent1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the RxBus subscription stops later pay events from starting screens on a
        // destroyed activity.
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }

        // Pending pay messages are dropped and the handler reference is cleared.
        if (null != mHandler) {
            mHandler.removeMessages(SDK_PAY_FLAG);
            mHandler.removeMessages(SDK_CHECK_FLAG);
            mHandler = null;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, here
     * the main thread. This lets results from pay threads update the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showToast("支付成功");
                        // Success opens the result screen. Any other status opens the order list
                        // with position 1. The activity finishes in both cases.
                        startActivity(new Intent(OrderShowActivity.this, PayResultActivity.class));
                        finish();
                    } else {
                        ToastUtil.getInstance().showToast("支付失败");
                        startActivity(new Intent(OrderShowActivity.this, OrderListActivity.class).putExtra("position", 1));
                        finish();
                    }
                    break;
                case SDK_CHECK_FLAG: {
                    ToastUtil.getInstance().showToast("检查结果为：" + msg.obj);
                    break;
                }
                case ALIPAY:
                    // The string is handed on so AldiaoYong can start a payment on a background
                    // thread.
                    String pay_info = (String) msg.obj;
                    AldiaoYong(pay_info);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the screen from the preview. When an address exists, its id becomes aId, so quotes and
     * the order use it without the user picking one.
     */
    @Override
    public void loadOrderShow(OrderShowModel model) {
        if (model.getData().isHas_address()) {
            aId = model.getData().getAddress().getId();
            addAddrLl.setVisibility(View.GONE);
            addrLl.setVisibility(View.VISIBLE);
            nameTv.setText(model.getData().getAddress().getName());
            mobileTv.setText(model.getData().getAddress().getMobile());
            addressTv.setText(model.getData().getAddress().getFormatted_address());
        } else {
            addAddrLl.setVisibility(View.VISIBLE);
            addrLl.setVisibility(View.GONE);
        }

        // The quote total later replaces this; the preview total is used only until the first
        // quote.
        money = model.getData().getOrder_goods().getTotal_goods_price();
        numTv.setText("共" + model.getData().getOrder_goods().getTotal_goods_num() + "件，合计：");
        totalTv.setText("" + money);

        // With an empty shop list, the old rows and points texts are left as they were.
        if (model.getData().getOrder_goods().getList().size() > 0) {
            list.clear();
            list.addAll(model.getData().getOrder_goods().getList());
            adapter.notifyDataSetChanged();

            // The points figures are summed over shops that allow points, while userScore keeps
            // the value from the last such shop. Example: two such shops with order_integral_price
            // "5" and "3.5" give userPrice 8.5, shown as "¥8.5".
            double userPrice = 0.00;
            String userScore = "";
            double userNum = 0.00;
            //积分兑换
            for (int i = 0; i < model.getData().getOrder_goods().getList().size(); i++) {
                if (model.getData().getOrder_goods().getList().get(i).isCan_user_integral()) {
                    scoreLl.setVisibility(View.VISIBLE);
                    userScore = model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getUser_score().toString();
                    // Values are parsed from their string form, so a non-numeric value throws
                    // NumberFormatException.
                    userNum += Double.parseDouble(model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getOrder_integral_num().toString());
                    userPrice += Double.parseDouble(model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getOrder_integral_price().toString());
                }
            }
            userScoreTv.setText("您有" + userScore + "积分，最高抵扣¥" + userPrice);
            userPriceTv.setText("¥" + userPrice);
            userNumTv.setText("¥" + userNum + "积分");
        }
    }

    @Override
    public void loadCheckPayPwd(JsonObject object) {
        // Code -1 means no pay password has been set: a dialog offers to open CodeActivity to set
        // one. Any other code goes on to create the order with the current address, from_cart and
        // selections.
        int code = object.get("code").getAsInt();
        if (-1 == code) {//未设置支付密码
            DialogModel model = new DialogModel();
            model.setContent("您还没有设置支付密码，请先设置支付密码！");
            CustomDialog.getInstance(this).showAtCenter(model);
            CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(OrderShowActivity.this, CodeActivity.class)
                            .putExtra("title", "修改支付密码")
                            .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY)
                            .putExtra("flag", 0));
                }
            });
        } else {//已设置
            mPresenter.makeOrder(aId, from_cart, initJsonArray());
        }
    }

    /**
     * Builds one object per shop with shop_id, express_type ("zt" when pickup is ticked, otherwise
     * empty), coupon_id, is_use_integral and remark, plus a goods array of goods_id, number and
     * sku_id. For example, a shop with two goods yields one object whose goods array has two
     * entries. The same string feeds both quotes and makeOrder.
     */
    public String initJsonArray() {
        JsonArray array = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonArray array1 = new JsonArray();
            JsonObject object = new JsonObject();
            object.addProperty("shop_id", list.get(i).getId());
            object.addProperty("express_type", list.get(i).isZtChecked() ? "zt" : "");//是否到店自提
            object.addProperty("coupon_id", list.get(i).getCouponId());
            // The same value goes on every shop because there is a single checkbox.
            object.addProperty("is_use_integral", canScoreCbx.isChecked());//是否使用积分
            // Requires each row's view to be laid out, since the remark is read straight from the
            // row's EditText and not from the bean.
            EditText editText = (EditText) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_remark);
            String str = editText.getText().toString();
            object.addProperty("remark", str);
            for (int j = 0; j < list.get(i).getOrder_goods().size(); j++) {
                JsonObject object1 = new JsonObject();
                object1.addProperty("goods_id", list.get(i).getOrder_goods().get(j).getId());
                // The quantity is sent as a string, while the other fields are added as returned
                // by their getters.
                object1.addProperty("number", "" + list.get(i).getOrder_goods().get(j).getNumber());
                object1.addProperty("sku_id", list.get(i).getOrder_goods().get(j).getSku_id());
                array1.add(object1);
            }
            object.add("goods", array1);
            array.add(object);
        }
        TLog.error("obj---" + array.toString());
        return array.toString();
    }

    /*----------------支付--------------------*/

    @Override
    public void loadMakeOrder(MakeOrderModel model) {
        // The orders already exist at this point, and the model holds their ids. WeChat and Alipay
        // ask for payment info at once, while balance first asks for the pay password.
        if (R.id.order_show_pay_wx == radioGroup.getCheckedRadioButtonId()) {//微信支付
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < model.getData().size(); i++) {
                ids.add(model.getData().get(i).getOrder_id());
            }
            Map<String, Object> data = new HashMap<>();
            // order_list is derived from the id list's text form, such as [12, 15] for two orders,
            // with the bracket characters given to StringUtils.strip.
            data.put("order_list", StringUtils.strip(ids.toString(), "[]"));
            data.put("pay_type", "wx");
            data.put("order_type", "goods");
            mPresenter.paymentOrder(data);

        } else if (R.id.order_show_pay_ali == radioGroup.getCheckedRadioButtonId()) {//支付宝支付
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < model.getData().size(); i++) {
                ids.add(model.getData().get(i).getOrder_id());
            }
            Map<String, Object> data = new HashMap<>();
            data.put("order_list", StringUtils.strip(ids.toString(), "[]"));
            data.put("pay_type", "alipay");
            data.put("order_type", "goods");
            mPresenter.paymentOrder(data);

        } else {//余额支付
            // Balance payment: nothing is sent until the password sheet reports a finished input.
            PayPasswordView pswView = new PayPasswordView(this);
            pswView.setMoney("" + money);
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(pswView);
            // Touching outside the sheet does not dismiss it, so only inputViewClose or a
            // successful payment closes it.
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.show();

            //取消监听
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isPay) {
                        startActivity(new Intent(OrderShowActivity.this, OrderListActivity.class));
                        finish();
                    }
                }
            });

            pswView.setInputFinishListener(new PayPasswordView.InputFinishListener() {
                @Override
                public void inputFinish(String psw) {
                    // The entered password is checked through MyLoader and not the presenter. A
                    // loading indicator is shown from subscribe until the call finishes either
                    // way.
                    new MyLoader().checkPayPwd(psw)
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
                                public void accept(JsonObject object) throws Exception {
                                    int code = object.get("code").getAsInt();
                                    // Code 1 pays the same orders from balance. Otherwise a toast
                                    // is shown and the sheet stays open for another try.
                                    if (1 == code) {
                                        List<Integer> ids = new ArrayList<>();
                                        for (int i = 0; i < model.getData().size(); i++) {
                                            ids.add(model.getData().get(i).getOrder_id());
                                        }
                                        Map<String, Object> data = new HashMap<>();
                                        data.put("order_list", StringUtils.strip(ids.toString(), "[]"));
                                        data.put("pay_type", "balance");
                                        data.put("order_type", "goods");
                                        mPresenter.paymentOrder(data);

                                    } else {
                                        ToastUtil.getInstance().showToast("密码输入有误");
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
                    // Dismissing runs the dismiss listener, which opens the order list unless
                    // isPay is already true.
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void forgotPwd() {
                    startActivity(new Intent(OrderShowActivity.this, CodeActivity.class)
                            .putExtra("title", "修改支付密码")
                            .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY)
                            .putExtra("flag", 0));
                }
            });
        }
    }

    @Override
    public void loadPayRes(JsonObject object) {
        // A code other than 1 only shows msg, and the user stays on this screen.
        int code = object.get("code").getAsInt();
        String msg = object.get("msg").getAsString();
        if (1 == code) {
            if (R.id.order_show_pay_wx == radioGroup.getCheckedRadioButtonId()) {//微信
                // Copies the server's pay_info fields into a WeChat PayReq, turning the timestamp
                // from a long into a string. The outcome is not handled here; this screen reacts
                // to the "pay_success" and "pay_cancle" RxBus events.
                JsonObject jsonObject = object.get("data").getAsJsonObject().get("pay_info").getAsJsonObject();
                PayReq request = new PayReq();
                request.appId = jsonObject.get("appid").getAsString();
                request.partnerId = jsonObject.get("partnerid").getAsString();
                request.prepayId = jsonObject.get("prepayid").getAsString();
                request.packageValue = jsonObject.get("package").getAsString();
                request.nonceStr = jsonObject.get("noncestr").getAsString();
                request.timeStamp = jsonObject.get("timestamp").getAsLong() + "";
                request.sign = jsonObject.get("sign").getAsString();
                api.sendReq(request);

            } else if (R.id.order_show_pay_ali == radioGroup.getCheckedRadioButtonId()) {//支付宝
                // For Alipay, pay_info is a single string and not an object.
                String pay_info = object.get("data").getAsJsonObject().get("pay_info").getAsString();

                final String payInfo = pay_info;   // 订单信息
                // payV2 blocks until the payment UI returns, so it runs on a new thread. Its
                // result map is posted to mHandler as SDK_PAY_FLAG so the follow-up runs on the
                // main thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        Log.e("pay_info----", payInfo);
                        PayTask alipay = new PayTask(OrderShowActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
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
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } else {
                ToastUtil.getInstance().showToastCeneter(msg);
                // isPay must be set before dismiss, because dismissing runs the listener that
                // would otherwise open the order list.
                isPay = true;
                bottomSheetDialog.dismiss();
                startActivity(new Intent(this, PayResultActivity.class));
                finish();
            }

        } else {
            ToastUtil.getInstance().showToastCeneter(msg);
        }
    }


    @Override
    public void loadGroupMakeOrder(MakeOrderModel model) {
    }

    @Override
    public void loadGroupOrderShowForPrice(OrderShowGroupModelForPrice model) {
    }

    @Override
    public void loadOrderShowForPrice(OrderShowModelForPrice model) {
        // The overall total always comes from the quote. Per-row figures are read from
        // model.getData() at each row's index, which assumes the quote lists shops in the same
        // order as the list.
        money = model.getTotal_order_price();
        totalTv.setText("" + money);

        for (int i = 0; i < model.getData().size(); i++) {
            TextView tv1 = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_total);
            tv1.setText("" + model.getData().get(i).getPrice());

            TextView tv2 = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_freight);
            tv2.setText("运费：¥" + model.getData().get(i).getFreight_price());
        }

        // cName is set only by a coupon result, so the coupon label keeps its default text until
        // the user picks one.
        if (cName != null) {
            TextView tv3 = (TextView) adapter.getViewByPosition(recyclerView, mPoi, R.id.item_order_show_coupun);
            tv3.setText(cName);
            cName = null;
        }
    }

    /**
     * Same background-thread pattern as the payV2 path, but it uses PayTask.pay, which returns a
     * String, and posts that string as SDK_PAY_FLAG.
     */
    private void AldiaoYong(String pay_info) {
        Log.e("payInfo-----", "" + pay_info);
        final String payInfo = pay_info;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderShowActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Listens to every MsgEvent on the bus. "pay_success" marks the order paid and opens the
     * result screen, "pay_cancle" opens the order list with position 1, and other messages are
     * ignored.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(MsgEvent.class)
                .subscribe(new Observer<MsgEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable here lets onDestroy end the subscription.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MsgEvent msgEvent) {
                        if ("pay_success".equals(msgEvent.getMsg())) {
                            isPay = true;
                            ToastUtil.getInstance().showToast("支付成功");
                            startActivity(new Intent(OrderShowActivity.this, PayResultActivity.class));
                            finish();
                        } else if ("pay_cancle".equals(msgEvent.getMsg())) {
                            ToastUtil.getInstance().showToast("用户取消");
                            startActivity(new Intent(OrderShowActivity.this, OrderListActivity.class).putExtra("position", 1));
                            finish();
                        }
                    }

                    // Stream errors and completion are ignored, so after an error no further pay
                    // events are handled.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*----------------积分兑换-------------------*/
    @Override
    public void loadScoreOrderShow(OrderShowScoreModel model) {

    }

    @Override
    public void loadScoreMakeOrder(ScoreMakeOrderModel model) {
    }

    @Override
    public void loadScoreOrderShowForPrice(OrderShowScoreModelForPrice model) {
    }

    /**
     * Binds one shop per row. Click listeners are registered only for controls that apply to that
     * shop, so the activity's child-click handler never sees inactive ones.
     */
    private class OrderShowAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean, BaseViewHolder> {

        /**
         * Reassigned on every bind, so it holds only the adapter of the most recently bound row.
         */
        private OrderShowChildAdapter childAdapter;

        public OrderShowAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean item) {
            // A freight of 0 shows the free-shipping text; any other value is shown as the freight
            // amount.
            holder.setText(R.id.item_order_show_sname, item.getName())
                    .setText(R.id.item_order_show_freight, item.getFreight() == 0 ? "包邮 ¥0" : "运费：¥" + item.getFreight())
                    .setText(R.id.item_order_show_num, "共" + item.getTotal_num() + "件，合计：")
                    .setText(R.id.item_order_show_total, "" + item.getTotal_price());

            // The pickup section and its checkbox click are enabled only when the shop's zt
            // setting allows pickup.
            if (item.getZt_setting().isIs_zt()) {
                holder.addOnClickListener(R.id.item_order_show_zt_cbx);
                holder.setChecked(R.id.item_order_show_zt_cbx, item.isZtChecked());
                holder.setVisible(R.id.item_order_show_zt_ll, true);
                holder.setText(R.id.item_order_show_zt_addr, item.getZt_setting().getZt_info().getAddress())
                        .setText(R.id.item_order_show_zt_mobile, item.getZt_setting().getZt_info().getName() + "，" + item.getZt_setting().getZt_info().getMobile());
            } else {
                holder.setVisible(R.id.item_order_show_zt_ll, false);
            }

            // Shops without coupons get gray text and no click listener, so the coupon list can
            // only open for shops that have coupons.
            if (item.getCoupon().size() > 0) {
                holder.setText(R.id.item_order_show_coupun, "请选择优惠券");
                holder.setTextColor(R.id.item_order_show_coupun, getResources().getColor(R.color.orange));
                holder.addOnClickListener(R.id.item_order_show_coupun);
            } else {
                holder.setText(R.id.item_order_show_coupun, "暂无优惠券");
                holder.setTextColor(R.id.item_order_show_coupun, getResources().getColor(R.color.gray_999));
            }

            // A new layout manager and child adapter are set on every bind, so a recycled row
            // always shows the goods of the shop it is bound to.
            RecyclerView childRecyc = holder.getView(R.id.item_order_show_rv);
            childRecyc.setLayoutManager(new LinearLayoutManager(mContext));
            childAdapter = new OrderShowChildAdapter(R.layout.item_order_child, item.getOrder_goods());
            childRecyc.setAdapter(childAdapter);
        }

        /**
         * Binds one goods line inside a shop row: name, the getDifference text, quantity and
         * price.
         */
        private class OrderShowChildAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean, BaseViewHolder> {
            public OrderShowChildAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder holder, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean item) {
                holder.setText(R.id.order_show_child_gname, item.getName())
                        .setText(R.id.order_show_child_sort, item.getDifference())
                        .setText(R.id.order_show_child_num, "x" + item.getNumber())
                        .setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getPrice(), 9, 0, 1));

                // The per-goods score view is always hidden on this screen.
                holder.setVisible(R.id.order_show_child_score, false);

                // Glide loads the thumbnail into the row's image view using the adapter's context.
                Glide.with(mContext).load(item.getThumbnail()).into((ImageView) holder.getView(R.id.order_show_child_iv));
            }
        }
    }
}
