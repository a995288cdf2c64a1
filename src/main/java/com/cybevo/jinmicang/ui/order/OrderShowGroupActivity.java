/*
 * Runs checkout for a group-buy order: it loads a preview from the showData JSON in the intent,
 * shows shops and their goods in nested lists, lets the user pick an address and a coupon per
 * shop, then places and pays the order. Control flows from initViews through groupOrderShow to
 * loadOrderShow. Picker results come back through the launcher, which rebuilds the order JSON and
 * calls groupOrderShowForPrice, ending in loadGroupOrderShowForPrice. The submit button chains
 * checkPayPwd, loadCheckPayPwd, makeGroupOrder, loadGroupMakeOrder, paymentOrder and loadPayRes,
 * which share list, aId, payTypeId, money and isPay. A WeChat result arrives as an RxBus event, an
 * Alipay result through mHandler, and a balance result directly in loadPayRes.
 */
package com.cybevo.jinmicang.ui.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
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
import com.cybevo.jinmicang.ui.group.GroupOrderListActivity;
import com.cybevo.jinmicang.ui.setting.AddAddressActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomListDialog;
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

//拼团下单
public class OrderShowGroupActivity extends BaseActivity<MakeOrderPresenter> implements MakeOrderContract.View {
    /**
     * Shown only when the preview has no saved address; loadOrderShow shows either this or addrLl,
     * never both.
     */
    @BindView(R.id.make_order_addr_add)
    LinearLayout addAddrLl;
    @BindView(R.id.make_order_addr_ll)
    LinearLayout addrLl;
    @BindView(R.id.make_order_uname)
    TextView nameTv;
    @BindView(R.id.make_order_mobile)
    TextView mobileTv;
    @BindView(R.id.make_order_address)
    TextView addressTv;

    /**
     * Outer list with one row per shop in list. Each row's remark EditText is read back by
     * position whenever the order JSON is built.
     */
    @BindView(R.id.order_show_rv)
    RecyclerView recyclerView;
    @BindView(R.id.order_show_num)
    TextView numTv;
    @BindView(R.id.order_show_total)
    TextView totalTv;

    @BindView(R.id.order_show_score_ll)
    LinearLayout scoreLl;
    @BindView(R.id.order_show_user_score)
    TextView userScoreTv;
    @BindView(R.id.order_show_user_price)
    TextView userPriceTv;
    @BindView(R.id.order_show_user_num)
    TextView userNumTv;
    @BindView(R.id.can_score_cbx)
    CheckBox canScoreCbx;

    /**
     * Its checked id is copied into payTypeId at the moment the order is placed.
     */
    @BindView(R.id.order_show_pay_rgp)
    RadioGroup radioGroup;

    /**
     * Total shown in totalTv and handed to the balance password sheet. It is set from the preview
     * total, then replaced by each repriced total.
     */
    private double money;
    private OrderShowAdapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The adapter's own backing list, so clear/addAll plus notifyDataSetChanged refreshes the
     * rows. The coupon id chosen for a shop is stored on its entry.
     */
    private List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean> list = new ArrayList<>();
    /**
     * Sent unchanged to groupOrderShow at start and again after a new address is added.
     */
    private String showData;
    /**
     * Set true once payment succeeds, so the password sheet's dismiss listener does not send the
     * user to the order list.
     */
    private boolean isPay;
    /**
     * groupId, groupType and ladderId come from the intent and are copied into every shop object
     * of the order JSON.
     */
    private int groupId;
    private String groupType;
    private int ladderId;
    /**
     * Radio button id captured in loadCheckPayPwd; loadGroupMakeOrder and loadPayRes branch on it.
     */
    private int payTypeId;

    private IWXAPI api;
    /**
     * Message codes for mHandler; background payment threads post SDK_PAY_FLAG with the SDK
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int ALIPAY = 3;

    private CompositeDisposable compositeDisposable;

    /**
     * Address id sent with repricing and order requests. It stays 0 until the preview or the
     * address picker supplies one.
     */
    private int aId;
    private int cId;
    /**
     * Adapter position of the shop whose coupon label was tapped last; the coupon result and the
     * repriced row total both apply to this row.
     */
    private int mPoi;
    /**
     * Coupon name from the last coupon pick; null until a coupon is chosen.
     */
    private String cName;
    /**
     * One launcher serves the add-address, address-list and coupon screens; the callback tells
     * them apart by their extras.
     */
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void createPresenter() {
        mPresenter = new MakeOrderPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        compositeDisposable = new CompositeDisposable();

        // Registers the app with the WeChat API so that api.sendReq in loadPayRes can start a
        // payment.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // Missing int extras default to 0, and a missing type leaves groupType null.
        groupId = getIntent().getIntExtra("groupId", 0);
        groupType = getIntent().getStringExtra("type");
        ladderId = getIntent().getIntExtra("ladderId", 0);
        showData = getIntent().getStringExtra("showData");
        TLog.error("showData---" + showData);
        // registerForActivityResult has to run while the activity is being created, before it is
        // started, so the launcher is set up here before any click can use it.
        initLuncher();
        initRecyc();
        initRxBus();
        // Without showData no preview is requested, and the list and totals stay empty.
        if (showData != null)
            mPresenter.groupOrderShow(showData);
    }

    /**
     * Splits results by extras. "addAddr" true means a new address was added, so the whole preview
     * is reloaded. A Parcelable "bean" is an address picked from the list. Anything else is a
     * coupon pick for row mPoi. Both picks then reprice the order.
     */
    private void initLuncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled results or results without data are ignored, so the previous address
                // and coupon stay in place.
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    if (result.getData().getBooleanExtra("addAddr", false)) {
                        mPresenter.groupOrderShow(showData);
                    } else {
                        AddressListModel.DataBean bean = result.getData().getParcelableExtra("bean");
                        if (bean != null) {
                            aId = bean.getId();
                            nameTv.setText(bean.getName());
                            mobileTv.setText(bean.getMobile());
                            addressTv.setText(bean.getFormatted_address());
                        } else {
                            cName = result.getData().getStringExtra("cname");
                            cId = result.getData().getIntExtra("cid", 0);
                            // A missing "cid" stores coupon id 0 on the row.
                            list.get(mPoi).setCouponId(cId);
                        }

                        // One object per shop with shop_id, coupon_id, remark, group_type,
                        // ladder_id, groups_id and a goods array. For example, a shop with one sku
                        // bought twice gives goods [{"goods_id":…,"number":"2","sku_id":…}], with
                        // number sent as a string.
                        JsonArray obj = new JsonArray();
                        for (int i = 0; i < list.size(); i++) {
                            JsonArray array = new JsonArray();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("shop_id", list.get(i).getId());
                            jsonObject.addProperty("coupon_id", list.get(i).getCouponId());
                            // The remark is read from the row's bound view, so the view at
                            // position i must exist for the cast and getText to succeed.
                            jsonObject.addProperty("remark", ((EditText) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_remark)).getText().toString());
                            jsonObject.addProperty("group_type", groupType);
                            jsonObject.addProperty("ladder_id", ladderId);
                            jsonObject.addProperty("groups_id", groupId);

                            for (int j = 0; j < list.get(i).getOrder_goods().size(); j++) {
                                JsonObject jsonObject2 = new JsonObject();
                                jsonObject2.addProperty("goods_id", list.get(i).getOrder_goods().get(j).getId());
                                jsonObject2.addProperty("number", list.get(i).getOrder_goods().get(j).getNumber() + "");
                                jsonObject2.addProperty("sku_id", list.get(i).getOrder_goods().get(j).getSku_id());

                                array.add(jsonObject2);
                            }
                            jsonObject.add("goods", array);
                            obj.add(jsonObject);
                        }

                        TLog.error(cId + "obj---" + obj.toString());
                        // The server recomputes prices for this address and set of coupons; the
                        // reply arrives in loadGroupOrderShowForPrice.
                        mPresenter.groupOrderShowForPrice(aId, obj.toString());
                    }
                }
            }
        });
    }

    /**
     * Nested scrolling is turned off so the outer list does not handle nested-scroll events
     * itself.
     */
    private void initRecyc() {
        adapter = new OrderShowAdapter(R.layout.item_order_show, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Only the coupon label is registered as a clickable child, and only on rows that have
        // coupons, so every child click here is a coupon tap.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPoi = position;
                // The shop's coupon list is cast to ArrayList so it can travel as a Parcelable
                // list extra.
                Intent intent = new Intent(OrderShowGroupActivity.this, CouponListActivity.class).putParcelableArrayListExtra("beans", (ArrayList<? extends Parcelable>) list.get(position).getCoupon());
                launcher.launch(intent);
            }
        });
    }

    @OnClick({R.id.make_order_addr_add, R.id.make_order_addr_ll, R.id.order_show_make_order})
    public void onClick(View v) {
        // Adding an address passes flag 2 and choosing from the list passes flag 1; both results
        // return through the launcher.
        switch (v.getId()) {
            case R.id.make_order_addr_add:
                Intent intent = new Intent(this, AddAddressActivity.class).putExtra("flag", 2);
                launcher.launch(intent);
                break;
            case R.id.make_order_addr_ll:
                Intent it = new Intent(this, AddressListAcitivity.class).putExtra("flag", 1);
                launcher.launch(it);
                break;
            case R.id.order_show_make_order:
                // Called with an empty password only to learn whether a pay password exists; a
                // code of -1 in loadCheckPayPwd means none is set.
                mPresenter.checkPayPwd("");
                break;

        }
    }

    @Override
    public void loadOrderShow(OrderShowModel model) {
        // The preview's default address supplies aId. Without one, aId keeps its earlier value,
        // which is 0 on first load.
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

        // Sets the whole-order total; repricing later replaces it.
        money = model.getData().getOrder_goods().getTotal_goods_price();
        numTv.setText("共" + model.getData().getOrder_goods().getTotal_goods_num() + "件，合计：");
        totalTv.setText("" + money);

        // An empty shop list leaves the previous rows and the points panel unchanged.
        if (model.getData().getOrder_goods().getList().size() > 0) {
            list.clear();
            list.addAll(model.getData().getOrder_goods().getList());
            adapter.notifyDataSetChanged();

            String score = "";
            double price = 0;
            double num = 0;
            // Adds up points count and value over shops that allow points, while score keeps the
            // user balance from the last such shop. For example, two eligible shops with values
            // 1.5 and 2.0 give price 3.5. The panel becomes visible only if some shop is eligible,
            // but the texts are always written.
            for (int i = 0; i < model.getData().getOrder_goods().getList().size(); i++) {
                if (model.getData().getOrder_goods().getList().get(i).isCan_user_integral()) {
                    scoreLl.setVisibility(View.VISIBLE);
                    score = model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getUser_score().toString();
                    // Values are parsed from their text form, so a non-numeric value throws
                    // NumberFormatException.
                    num += Double.parseDouble(model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getOrder_integral_num().toString());
                    price += Double.parseDouble(model.getData().getOrder_goods().getList().get(i).getIntegralInfo().getOrder_integral_price().toString());
                }
            }

            userScoreTv.setText("您有" + score + "积分，最高抵扣¥" + price);
            userPriceTv.setText("¥" + price);
            userNumTv.setText("¥" + num + "积分");

        }
    }

    /**
     * The non-group callbacks of the contract are left empty, since this screen only sends group
     * requests.
     */
    @Override
    public void loadOrderShowForPrice(OrderShowModelForPrice showModel) {

    }

    @Override
    public void loadScoreOrderShow(OrderShowScoreModel model) {

    }

    @Override
    public void loadScoreOrderShowForPrice(OrderShowScoreModelForPrice showModel) {

    }

    /**
     * Updates the order total and the subtotal of row mPoi. A price of "12.50" is shown as 12.5
     * after parsing. After an address change, mPoi still points at the last coupon row, or at 0.
     */
    @Override
    public void loadGroupOrderShowForPrice(OrderShowGroupModelForPrice showModel) {
        money = showModel.getTotal_order_price();
        totalTv.setText("" + money);
        ((TextView) adapter.getViewByPosition(recyclerView, mPoi, R.id.item_order_show_total)).setText("" + Double.parseDouble(showModel.getData().getPrice()));

        // The coupon label is only overwritten once a coupon has been picked.
        if (cName != null)
            ((TextView) adapter.getViewByPosition(recyclerView, mPoi, R.id.item_order_show_coupun)).setText(cName);
    }

    @Override
    public void loadCheckPayPwd(JsonObject obj) {
        // A code of -1 means no pay password is set. A dialog then offers the code screen to set
        // one, and no order is placed.
        if (-1 == obj.get("code").getAsInt()) {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setContent("您还没有设置支付密码，请先设置支付密码！");

            CustomDialog.getInstance(this).showAtCenter(dialogModel);
            CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OrderShowGroupActivity.this, CodeActivity.class).putExtra("title", "修改支付密码")
                            .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY).putExtra("flag", 0));
                }
            });
        } else {
            // Builds the same per-shop JSON as the repricing request, including any remarks edited
            // since then.
            JsonArray obj2 = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                JsonArray array = new JsonArray();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("shop_id", list.get(i).getId());
                jsonObject.addProperty("coupon_id", list.get(i).getCouponId());
                jsonObject.addProperty("remark", ((EditText) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_remark)).getText().toString());
                jsonObject.addProperty("group_type", groupType);
                jsonObject.addProperty("ladder_id", ladderId);
                jsonObject.addProperty("groups_id", groupId);

                for (int j = 0; j < list.get(i).getOrder_goods().size(); j++) {
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("goods_id", list.get(i).getOrder_goods().get(j).getId());
                    jsonObject2.addProperty("number", list.get(i).getOrder_goods().get(j).getNumber() + "");
                    jsonObject2.addProperty("sku_id", list.get(i).getOrder_goods().get(j).getSku_id());

                    array.add(jsonObject2);
                }
                jsonObject.add("goods", array);
                obj2.add(jsonObject);
            }

            TLog.error("obj---" + obj2.toString());
            // If no radio button is checked, the id is -1, which matches neither the WeChat nor
            // the Alipay id, so balance payment is used.
            payTypeId = radioGroup.getCheckedRadioButtonId();
            mPresenter.makeGroupOrder(aId, obj2.toString());
        }
    }

    @Override
    public void loadMakeOrder(MakeOrderModel model) {

    }

    @Override
    public void loadScoreMakeOrder(ScoreMakeOrderModel model) {

    }

    @Override
    public void loadGroupMakeOrder(MakeOrderModel model) {
        // The payment method is the one selected when the order was placed, not when the response
        // arrives. loadPayRes uses the same choice, so changing the selection between calls does
        // not change which branch runs.
        if (R.id.order_show_pay_wx == payTypeId) {
            // Joins the created order ids. For ids 12 and 34, List.toString gives "[12, 34]", and
            // that text goes through StringUtils.strip with "[]" before being sent as order_list.
            List<Object> strings = new ArrayList<>();
            for (int i = 0; i < model.getData().size(); i++)
                strings.add(model.getData().get(i).getOrder_id());

            Map<String, Object> params = new HashMap<>();
            params.put("order_list", StringUtils.strip(strings.toString(), "[]"));
            params.put("pay_type", "wx");
            params.put("order_type", "groups");
            mPresenter.paymentOrder(params);
        } else if (R.id.order_show_pay_ali == payTypeId) {
            List<Object> strings = new ArrayList<>();
            for (int i = 0; i < model.getData().size(); i++)
                strings.add(model.getData().get(i).getOrder_id());

            Map<String, Object> params = new HashMap<>();
            params.put("order_list", StringUtils.strip(strings.toString(), "[]"));
            params.put("pay_type", "alipay");
            params.put("order_type", "groups");
            mPresenter.paymentOrder(params);
        } else {
            //余额支付
            PayPasswordView payPasswordView = new PayPasswordView(this);
            payPasswordView.setMoney(money + "");
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(payPasswordView);
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.show();
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isPay) {
                        startActivity(new Intent(OrderShowGroupActivity.this, GroupOrderListActivity.class)
                                .putExtra("position", 1));
                        finish();
                    }
                }
            });
            // After the password is typed in, it is checked on the server, and the balance payment
            // is requested only if the reply code is 1. A wrong password shows a toast and leaves
            // the sheet open.
            payPasswordView.setInputFinishListener(new PayPasswordView.InputFinishListener() {
                @Override
                public void inputFinish(String s) {
                    // bindLifecycle ties the request to this activity. The loader is shown on
                    // subscribe and hidden in doFinally on both success and error.
                    new MyLoader().checkPayPwd(s).compose(bindLifecycle())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    showLoading();
                                }
                            }).doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            hideLoading();
                        }
                    }).subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject obj) throws Exception {
                            if (1 == obj.get("code").getAsInt()) {
                                List<Object> strings = new ArrayList<>();
                                for (int i = 0; i < model.getData().size(); i++)
                                    strings.add(model.getData().get(i).getOrder_id());

                                Map<String, Object> params = new HashMap<>();
                                params.put("order_list", StringUtils.strip(strings.toString(), "[]"));
                                params.put("pay_type", "balance");
                                params.put("order_type", "groups");
                                mPresenter.paymentOrder(params);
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
                    // Dismissing runs the onDismiss listener above, which sends the user to the
                    // order list unless isPay is true.
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void forgotPwd() {
                    startActivity(new Intent(OrderShowGroupActivity.this, CodeActivity.class).putExtra("title", "修改支付密码")
                            .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY).putExtra("flag", 0));
                }
            });
        }
    }

    /**
     * 调⽤支付宝
     **/
    private void AldiaoYong(final String payInfo) {
        // Runs the blocking PayTask.pay on a new thread and posts the result to mHandler as
        // SDK_PAY_FLAG. The handler is copied into a local because onDestroy sets mHandler to
        // null.
        Log.e("payInfo-----", payInfo + "");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderShowGroupActivity.this);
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
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //RxBus
    private void initRxBus() {
        // The subscription is added to compositeDisposable in onSubscribe, so onDestroy ends it
        // and no events reach a destroyed activity.
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // "pay_success" sets isPay before leaving for the result page; "pay_cancle" goes
                // to the group order list at tab 1. Other messages are ignored.
                if ("pay_success".equals(msgEvent.getMsg())) {
                    isPay = true;
                    ToastUtil.getInstance().showToast("支付成功");
                    startActivity(new Intent(OrderShowGroupActivity.this, PayResultActivity.class));
                    finish();
                } else if ("pay_cancle".equals(msgEvent.getMsg())) {
                    ToastUtil.getInstance().showToast("用户取消");
                    startActivity(new Intent(OrderShowGroupActivity.this, GroupOrderListActivity.class)
                            .putExtra("position", 1));
                    finish();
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

    @Override
    public void loadPayRes(JsonObject jsonObject) {
        // A missing "code" or "msg" field makes get return null and throws here.
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        if (1 == code) {
            // WeChat: the server's pay_info object fills a PayReq field by field, and timestamp is
            // read as a long and sent as a string. The outcome comes back later as an RxBus event.
            if (R.id.order_show_pay_wx == payTypeId) {
                JsonObject data = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsJsonObject();
                PayReq req = new PayReq();
                req.appId = data.get("appid").getAsString();
                req.partnerId = data.get("partnerid").getAsString();
                req.prepayId = data.get("prepayid").getAsString();
                req.packageValue = data.get("package").getAsString();
                req.nonceStr = data.get("noncestr").getAsString();
                req.timeStamp = data.get("timestamp").getAsLong() + "";
                req.sign = data.get("sign").getAsString();

                api.sendReq(req);
            } else if (R.id.order_show_pay_ali == payTypeId) {
                // Alipay: pay_info is a signed order string. payV2 blocks, so it runs on a new
                // thread, and its result map is posted to mHandler.
                String pay_info = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsString();

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pay_info----", pay_info);
                        PayTask alipay = new PayTask(OrderShowGroupActivity.this);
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
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                ToastUtil.getInstance().showToastCeneter(msg);
                // isPay is set before the dismiss so the sheet's listener does not also redirect
                // to the order list.
                isPay = true;
                bottomSheetDialog.dismiss();
                startActivity(new Intent(this, PayResultActivity.class));
                finish();
            }
        } else {
            // Any code other than 1 only shows the server message and keeps the user on this
            // screen.
            ToastUtil.getInstance().showToastCeneter(msg);
        }

    }

    /**
     * Created during construction with no Looper argument, so it handles messages on the thread
     * that built the activity. SDK_PAY_FLAG expects msg.obj to be a Map of strings.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only result status "9000" counts as success; any other status goes to the
                    // group order list at tab 1.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showToast("支付成功");
                        startActivity(new Intent(OrderShowGroupActivity.this, PayResultActivity.class));
                        finish();
                    } else {
                        ToastUtil.getInstance().showToast("支付失败");
                        startActivity(new Intent(OrderShowGroupActivity.this, GroupOrderListActivity.class)
                                .putExtra("position", 1));
                        finish();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.getInstance().showToast("检查结果为：" + msg.obj);
                    break;
                }
                case ALIPAY:
                    AldiaoYong((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_show;
    }

    /**
     * Dismisses the sheet, disposes the RxBus subscription and drops pending messages. mHandler is
     * set to null so payment threads that finish later skip sending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(SDK_PAY_FLAG);
            mHandler.removeMessages(SDK_CHECK_FLAG);
            mHandler.removeMessages(ALIPAY);
            mHandler = null;
        }
        CustomListDialog.getInstance(this).destoryDialog();
    }

    /**
     * One row per shop. Each bind creates a new child adapter for that row's goods, so the
     * childAdapter field only holds the most recently bound one.
     */
    private class OrderShowAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean, BaseViewHolder> {
        private OrderShowChildAdapter childAdapter;


        public OrderShowAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean item) {
            // A freight of 0 is shown as "包邮 ¥0"; otherwise the amount follows the "运费：¥" label.
            helper.setText(R.id.item_order_show_sname, item.getName())
                    .setText(R.id.item_order_show_freight, item.getFreight() == 0 ? "包邮 ¥0" : "运费：¥" + item.getFreight())
                    .setText(R.id.item_order_show_num, "共" + item.getTotal_num() + "件，合计：")
                    .setText(R.id.item_order_show_total, "" + item.getTotal_price());
            // The coupon label is clickable only when the shop has coupons, so rows without
            // coupons never open the picker.
            if (item.getCoupon().size() > 0) {
                helper.setText(R.id.item_order_show_coupun, "请选择优惠券");
                helper.setTextColor(R.id.item_order_show_coupun, getResources().getColor(R.color.orange));
                helper.addOnClickListener(R.id.item_order_show_coupun);
            } else {
                helper.setText(R.id.item_order_show_coupun, "暂无优惠券");
                helper.setTextColor(R.id.item_order_show_coupun, getResources().getColor(R.color.gray_999));
            }

            // The layout manager and adapter are replaced on every bind, so recycled rows show the
            // new shop's goods.
            RecyclerView mRecyclerView = helper.getView(R.id.item_order_show_rv);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            childAdapter = new OrderShowChildAdapter(R.layout.item_order_child, item.getOrder_goods());
            mRecyclerView.setAdapter(childAdapter);
        }

        /**
         * One row per goods item inside a shop; it shows name, spec text, quantity, price and
         * thumbnail.
         */
        private class OrderShowChildAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean, BaseViewHolder> {

            public OrderShowChildAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean item) {
                helper.setText(R.id.order_show_child_gname, item.getName())
                        .setText(R.id.order_show_child_sort, item.getDifference())
                        .setText(R.id.order_show_child_num, "x" + item.getNumber());
                helper.setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getPrice(), 9, 0, 1));
                // The points label on each goods row is always hidden on this screen.
                helper.setVisible(R.id.order_show_child_score, false);

                Glide.with(mContext)
                        .load(item.getThumbnail())
                        .into((ImageView) helper.getView(R.id.order_show_child_iv));
            }
        }

    }
}
