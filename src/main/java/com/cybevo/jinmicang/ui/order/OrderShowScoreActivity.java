/*
 * Shows the preview of an order paid partly in points, then creates and pays for it. The raw
 * "showData" extra goes to the presenter, and the reply fills the address header, the totals and a
 * list of shop rows, each with its own nested goods list. Picking or adding an address comes back
 * through the result launcher and either reloads the preview or re-prices it for the chosen
 * address. Submitting checks that a pay password exists, posts one JSON entry per shop, then asks
 * for the password in a bottom sheet and pays from the balance. The shop rows, the address id, the
 * money text and the paid flag are state shared across these callbacks.
 */
package com.cybevo.jinmicang.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.AppConfig;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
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
import com.cybevo.jinmicang.ui.PayResultActivity;
import com.cybevo.jinmicang.ui.SignActivity;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view half of MakeOrderContract, but only the score-order callbacks do any work here;
 * the regular and group order callbacks are left empty.
 */
public class OrderShowScoreActivity extends BaseActivity<MakeOrderPresenter> implements MakeOrderContract.View {
    @BindView(R.id.order_show_rv)
    RecyclerView recyclerView;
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

    @BindView(R.id.order_show_num)
    TextView numTv;

    @BindView(R.id.order_show_total)
    TextView totalTv;

    @BindView(R.id.order_show_score_ll)
    LinearLayout scoreLl;

    @BindView(R.id.bottom_ll_score)
    LinearLayout enoughScoreLl;

    @BindView(R.id.order_show_make_order)
    Button btn;


    private OrderShowAdapter adapter;
    /**
     * Shop rows for the outer adapter, which holds this same list instance, so rows are changed in
     * place and then followed by notifyDataSetChanged rather than handed over as a new list.
     */
    private List<OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean> list = new ArrayList<>();

    /**
     * Registered in initViews through initLuncher; AndroidX requires registerForActivityResult to
     * run before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Kept after the first request so the same preview can be fetched again once a new address has
     * been added.
     */
    private String showData;
    /**
     * Address id sent with the re-pricing and order-creation requests; it keeps the int default 0
     * if the preview has no address and none has been chosen.
     */
    private int aId;
    /**
     * Text of the latest integral price, from either the preview or the re-pricing reply; it is
     * shown as the total and handed to the password sheet.
     */
    private String money;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set only when payment returns code 1, so the sheet's dismiss listener can tell a paid
     * dismissal from a cancelled one.
     */
    private boolean isPay;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_show;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MakeOrderPresenter();
    }

    @Override
    protected void initViews() {
        showData = this.getIntent().getStringExtra("showData");
        // The launcher is registered before the first request so address results can always be
        // delivered.
        initLuncher();
        initRecyc();
        // The reply arrives in loadScoreOrderShow.
        mPresenter.scoreOrderShow(showData);
        TLog.error("showData----" + showData);
    }

    private void initRecyc() {
        adapter = new OrderShowAdapter(R.layout.item_order_show, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the list's own nested scrolling so it moves together with the enclosing
        // scrolling layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

    }

    private void initLuncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Results that are not RESULT_OK or carry no data are ignored and leave
                        // the current address unchanged.
                        if (null != result.getData() && result.getResultCode() == Activity.RESULT_OK) {
                            // After a new address has been added, the whole preview is fetched
                            // again instead of re-priced, so the header comes from the server
                            // reply.
                            if (result.getData().getBooleanExtra("addAddr", false)) {
                                mPresenter.scoreOrderShow(showData);
                            } else {
                                AddressListModel.DataBean bean = result.getData().getParcelableExtra("bean");
                                if (null != bean) {
                                    aId = bean.getId();
                                    nameTv.setText(bean.getName());
                                    mobileTv.setText(bean.getMobile());
                                    addressTv.setText(bean.getFormatted_address());
                                    // Builds one entry per shop, for example
                                    // {"shop_id":3,"is_use_integral":true,"goods":[{"goods_id":8,"number":"2","sku_id":5}]};
                                    // here number is sent as a string, while submission sends it
                                    // as a number.
                                    JsonArray jsonArray = new JsonArray();

                                    for (int i = 0; i < list.size(); i++) {
                                        JsonArray ja = new JsonArray();
                                        JsonObject jo = new JsonObject();
                                        jo.addProperty("shop_id", list.get(i).getId());
                                        jo.addProperty("is_use_integral", true);
                                        for (int j = 0; j < list.get(i).getOrder_goods().size(); j++) {
                                            JsonObject object = new JsonObject();
                                            object.addProperty("goods_id", list.get(i).getOrder_goods().get(j).getId());
                                            object.addProperty("number", list.get(i).getOrder_goods().get(j).getNumber() + "");
                                            object.addProperty("sku_id", list.get(i).getOrder_goods().get(j).getSku_id());
                                            ja.add(object);
                                        }
                                        jo.add("goods", ja);

                                        jsonArray.add(jo);
                                    }
                                    TLog.error("obj---" + jsonArray.toString());
                                    // The priced reply comes back through
                                    // loadScoreOrderShowForPrice.
                                    mPresenter.scoreOrderShowForPrice(aId, jsonArray.toString());

                                }
                            }


                        }
                    }
                });

    }


    /**
     * Left empty, since this screen only uses the score-order requests.
     */
    @Override
    public void loadOrderShow(OrderShowModel model) {

    }

    @Override
    public void loadMakeOrder(MakeOrderModel model) {

    }

    @Override
    public void loadOrderShowForPrice(OrderShowModelForPrice price) {

    }

    @Override
    public void loadGroupOrderShowForPrice(OrderShowGroupModelForPrice price) {

    }

    @Override
    public void loadGroupMakeOrder(MakeOrderModel model) {

    }

    @Override
    public void loadScoreOrderShowForPrice(OrderShowScoreModelForPrice price) {
        // With total_order_num 3 the label reads "共3件，合计：".
        numTv.setText("共" + price.getData().getTotal_order_num() + "件，合计：");
        money = price.getData().getTotal_order_price().getIntegral_price();
        totalTv.setText(money);
        // Pairs the i-th pay_order_data entry with the i-th shop row, so it relies on the reply
        // keeping the same shop order and having no more entries than list has rows.
        for (int i = 0; i < price.getData().getPay_order_data().size(); i++) {
            // The freight string is parsed as a double, which throws NumberFormatException if the
            // text is not numeric.
            list.get(i).setFreight(Double.parseDouble(price.getData().getPay_order_data().get(i).getFreight_price()));
            // Every row gets the order-wide item count and order-wide price, not a figure for its
            // own shop.
            list.get(i).setTotal_num(price.getData().getTotal_order_num());
            OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean.TotalPriceBean bean = new OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean.TotalPriceBean();

            bean.setHas_integral_price(price.getData().getTotal_order_price().isHas_integral_price());
            bean.setIntegral(price.getData().getTotal_order_price().getIntegral());
            bean.setIntegral_price(price.getData().getTotal_order_price().getIntegral_price());
            list.get(i).setTotal_price(bean);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadScoreOrderShow(OrderShowScoreModel model) {
        // The points section is hidden every time a preview loads.
        scoreLl.setVisibility(View.GONE);
        // Shows the default address when there is one; otherwise only the add-address entry is
        // shown and aId keeps its earlier value.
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

        // In the preview, the money comes from the goods total; after re-pricing it comes from the
        // order total instead.
        money = model.getData().getOrder_goods().getTotal_goods_price().getIntegral_price();
        numTv.setText("共" + model.getData().getOrder_goods().getTotal_goods_num() + "件，合计：");
        totalTv.setText(money);
        // An empty goods list leaves any rows already shown in place.
        if (model.getData().getOrder_goods().getList().size() > 0) {
            // Rows replace any already loaded, so reloading the preview after adding an address
            // shows each shop once.
            list.clear();
            list.addAll(model.getData().getOrder_goods().getList());
            adapter.notifyDataSetChanged();
        }
        // Nothing in this class enables the button again, so once points fall short it stays
        // disabled for this activity instance.
        if (!model.getData().isHave_enough_score()) {
            btn.setEnabled(false);
            btn.setText("积分不足");
            enoughScoreLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.make_order_addr_ll, R.id.make_order_addr_add, R.id.order_show_gosign, R.id.order_show_make_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_order_addr_ll:
                // Both address screens report back through the launcher; the flag extra (1 for the
                // list, 2 for adding) is read by those screens.
                launcher.launch(new Intent(this, AddressListAcitivity.class).putExtra("flag", 1));
                break;
            case R.id.make_order_addr_add:
                launcher.launch(new Intent(this, AddAddressActivity.class).putExtra("flag", 2));
                break;
            case R.id.order_show_gosign:
                startActivity(new Intent(this, SignActivity.class));
                break;

            case R.id.order_show_make_order:
                // Submission starts with a pay-password check sent with an empty string;
                // loadCheckPayPwd handles the reply.
                mPresenter.checkPayPwd("");
                break;
        }
    }

    @Override
    public void loadCheckPayPwd(JsonObject object) {
        // A code of -1 means no pay password is set, so a dialog leads to the code screen that
        // sets one; any other code goes ahead with creating the order.
        if (-1 == object.get("code").getAsInt()) {
            DialogModel model = new DialogModel();
            model.setContent("您还没有设置支付密码，请先设置支付密码！");
            CustomDialog.getInstance(this).showAtCenter(model);
            // The click listener is set on the same instance that getInstance returned for the
            // dialog shown just above.
            CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(OrderShowScoreActivity.this, CodeActivity.class)
                            .putExtra("title", "修改支付密码")
                            .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY)
                            .putExtra("flag", 0));
                }
            });
        } else {
            //提交订单
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                JsonObject jo = new JsonObject();


                jo.addProperty("shop_id", list.get(i).getId());

                // The remark is read from the row's EditText at position i, so adapter positions
                // must line up with list indexes.
                jo.addProperty("remark", ((EditText) adapter.getViewByPosition(recyclerView, i, R.id.item_order_show_remark)).getText().toString());
                // Marks each shop entry as a points order; goods numbers below are added as JSON
                // numbers, not strings.
                jo.addProperty("is_integral_order", true);
                JsonArray ja = new JsonArray();

                for (int j = 0; j < list.get(i).getOrder_goods().size(); j++) {
                    JsonObject object1 = new JsonObject();
                    object1.addProperty("goods_id", list.get(i).getOrder_goods().get(j).getId());
                    object1.addProperty("number", list.get(i).getOrder_goods().get(j).getNumber());
                    object1.addProperty("sku_id", list.get(i).getOrder_goods().get(j).getSku_id());
                    ja.add(object1);
                }

                jo.add("goods", ja);

                jsonArray.add(jo);
            }

            TLog.error("jsonarray------" + jsonArray.toString());

            // On success the created orders come back through loadScoreMakeOrder.
            mPresenter.makeScoreOrder(aId, jsonArray.toString());
        }
    }

    @Override
    public void loadScoreMakeOrder(ScoreMakeOrderModel model) {
        // The sheet shows the same money text as the preview total.
        PayPasswordView view = new PayPasswordView(this);
        view.setMoney(money);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        // Touching outside does not close the sheet, so it closes only through its close button or
        // a successful payment.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();

        // A dismissal without payment sends the user to the order list and closes this screen.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isPay) {
                    startActivity(new Intent(OrderShowScoreActivity.this, OrderListActivity.class));
                    finish();
                }
            }
        });

        view.setInputFinishListener(new PayPasswordView.InputFinishListener() {
            @Override
            public void inputFinish(String password) {
                // The entered password is checked through MyLoader directly, not through the
                // presenter; bindLifecycle ties the subscription to this activity, and the loading
                // view covers the request.
                new MyLoader().checkPayPwd(password)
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
                                // Code 1 means the password matched; only then is payment
                                // requested.
                                if (1 == object.get("code").getAsInt()) {
                                    List<Object> oid = new ArrayList<>();
                                    for (int i = 0; i < model.getData().size(); i++) {
                                        oid.add(model.getData().get(i).getOrder_id());
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    // oid.toString() gives a bracketed list such as "[12, 15]",
                                    // which is passed to StringUtils.strip with "[]" before being
                                    // sent as order_list.
                                    map.put("order_list", StringUtils.strip(oid.toString(), "[]"));
                                    map.put("pay_type", "balance");
                                    map.put("order_type", "goods");
                                    // Pays every order created by this submission from the
                                    // balance; the reply arrives in loadPayRes.
                                    mPresenter.paymentOrder(map);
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
                bottomSheetDialog.dismiss();
            }

            @Override
            public void forgotPwd() {
                startActivity(new Intent(OrderShowScoreActivity.this, CodeActivity.class)
                        .putExtra("title", "修改支付密码")
                        .putExtra("event", AppConfig.GET_CODE_TYPE_SETPAY)
                        .putExtra("flag", 0)
                );
            }
        });
    }

    @Override
    public void loadPayRes(JsonObject object) {
        int code = object.get("code").getAsInt();
        // The message is shown as a toast whether or not the payment succeeded.
        String msg = object.get("msg").getAsString();
        if (1 == code) {
            // isPay is set before dismiss so the dismiss listener skips the order-list route and
            // only the result screen opens.
            isPay = true;
            bottomSheetDialog.dismiss();
            startActivity(new Intent(this, PayResultActivity.class));
            finish();
        }
        ToastUtil.getInstance().showToastCeneter(msg);
    }

    /**
     * Binds one shop row: shop name, freight, count, total, and a nested list of that shop's
     * goods.
     */
    public class OrderShowAdapter extends BaseQuickAdapter<OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean, BaseViewHolder> {

        /**
         * Replaced on every bind, so this field only ever holds the adapter of the most recently
         * bound row.
         */
        private OrderShowChildAdapter childAdapter;

        public OrderShowAdapter(int layoutResId, List<OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean item) {
            helper.setText(R.id.item_order_show_sname, item.getName())
                    .setText(R.id.item_order_show_freight, 0.0 == item.getFreight() ? "包邮 ¥0" : "运费：" + item.getFreight())
                    .setText(R.id.item_order_show_num, "共" + item.getTotal_num() + "件，合计：")
                    .setText(R.id.item_order_show_total, item.getTotal_price().getIntegral() + "积分" + "+" + item.getTotal_price().getIntegral_price());

            // Coupons do not apply to points orders, so that row is always hidden.
            helper.setVisible(R.id.item_order_show_coupon_ll, false);


            RecyclerView rv = helper.getView(R.id.item_order_show_rv);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // Each bind creates a fresh child adapter over the row's own goods list.
            childAdapter = new OrderShowChildAdapter(R.layout.item_order_child, item.getOrder_goods());
            rv.setAdapter(childAdapter);

        }

        private class OrderShowChildAdapter extends BaseQuickAdapter<OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean, BaseViewHolder> {

            public OrderShowChildAdapter(int layoutResId, List<OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, OrderShowScoreModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean item) {
                // Each goods line shows its name, variant text, "x" plus quantity, price with a
                // size span, and its points cost.
                helper.setText(R.id.order_show_child_gname, item.getName())
                        .setText(R.id.order_show_child_sort, item.getDifference())
                        .setText(R.id.order_show_child_num, "x" + item.getNumber())
                        .setText(R.id.order_show_child_score, CustomUtils.setSizeSpan("￥" + item.getIntegral_price(),9,0,1))
                        .setText(R.id.order_show_child_price, item.getIntegral() + "积分");
                helper.setVisible(R.id.order_show_child_score, true);

                // The image is loaded into the row's ImageView through Glide using the adapter's
                // context.
                Glide.with((Context) mContext)
                        .load(item.getThumbnail())
                        .into((ImageView) helper.getView(R.id.order_show_child_iv));
            }
        }
    }
}
