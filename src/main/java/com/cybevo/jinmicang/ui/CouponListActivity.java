/*
 * Lists coupons that the caller passes in the "beans" intent extra, and ends with RESULT_OK
 * carrying "cid" and "cname" once the user picks one. initViews reads the extra, and initRecyc
 * copies it into the adapter's list and wires the row button. A tap on a coupon whose status is
 * true returns it at once. Otherwise receiveCoupon claims it from the server, shows the server
 * message, and on code 1 returns the new my_coupon_id after a one-second delay.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券列表
 */
public class CouponListActivity extends BaseActivity {
    /**
     * List read from the intent; it is only copied into list.
     */
    private List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.CouponBean> coupons;
    /**
     * Adapter data; click positions index this list.
     */
    private List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.CouponBean> list = new ArrayList<>();
    @BindView(R.id.coupon_list_rv)
    RecyclerView recyclerView;
    private CouponAdaper adaper;
    private int sId, gId;
    private double price;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // The caller must supply a "beans" parcelable list; without it this is null and addAll in
        // initRecyc throws.
        coupons = getIntent().getParcelableArrayListExtra("beans");
        initRecyc();
    }

    private void initRecyc() {
        list.addAll(coupons);
        adaper = new CouponAdaper(R.layout.item_pop_coupon, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adaper);
        adaper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A true status is shown with the 立即使用 button and returns the coupon's own id
                // without a server call; false goes through claiming first.
                if (list.get(position).isStatus()) {
                    setResult(RESULT_OK, new Intent()
                            .putExtra("cid", list.get(position).getId())
                            .putExtra("cname", list.get(position).getName())
                    );
                    finish();
                } else {
                    receiveCoupon(list.get(position).getId(), position);
                }
            }
        });
    }

    /**
     * Result codes other than 1 only show the message and leave the activity open; network errors
     * are shown through ExceptionHandle.
     */
    public void receiveCoupon(int couponId, int position) {
        new MyLoader().receiveCoupon(couponId)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        int code = response.get("code").getAsInt();
                        String msg = response.get("msg").getAsString();
                        // The message is shown for every response, whether or not the claim
                        // succeeded.
                        showErrorMsg(msg);
                        if (1 == code) {
                            JsonObject data = response.get("data").getAsJsonObject();
                            // The id returned to the caller is the server's my_coupon_id for the
                            // claimed coupon, not the coupon's own id.
                            int my_coupon_id = data.get("my_coupon_id").getAsInt();
                            // Finishing is delayed by 1000 ms, so the message stays on screen for
                            // a second before the result is sent.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    setResult(RESULT_OK, new Intent()
                                            .putExtra("cid", my_coupon_id)
                                            .putExtra("cname", list.get(position).getName())
                                    );
                                    finish();
                                }
                            }, 1000);
                            // Status changes at once, before the delayed finish, so a tap on the
                            // same row in that second takes the direct-return branch.
                            list.get(position).setStatus(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Failures are mapped by ExceptionHandle and shown; no result is set and
                        // the activity stays open.
                        showErr(ExceptionHandle.handleException(error));
                    }
                });
    }

    /**
     * Renders one coupon per row, with its type tag, price, name, content and an action button.
     */
    private class CouponAdaper extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.CouponBean, BaseViewHolder> {

        public CouponAdaper(int layoutResId, List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.CouponBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.CouponBean item) {
            TagTextView tagTextView = helper.getView(R.id.item_pop_coupon_title);
            List<String> tagList = new ArrayList<>();
            // A type of "reduction" gives 满减券. Otherwise type decides: "discount" gives 折扣券,
            // and any other value gives 包邮券.
            tagList.add("reduction".equals(item.getType()) ? "满减券" : "discount".equals(item.getType()) ? "折扣券" : "包邮券");
            tagTextView.setContentStartTagBg(item.getName(), tagList);
            // The price is prefixed with "￥" before the span is applied.
            helper.setText(R.id.item_pop_coupon_price, CustomUtils.setSizeSpan("￥" + item.getPrice(), 12, 0, 1))
                    .setText(R.id.item_pop_coupon_des1, item.getName())
                    .setText(R.id.item_pop_coupon_des, item.getContent());
            // This icon is hidden on every row.
            helper.setVisible(R.id.item_pop_coupon_iv, false);
            if (item.isStatus()) {
                helper.setText(R.id.item_pop_coupon_choice, "立即使用");
            } else {
                helper.setText(R.id.item_pop_coupon_choice, "立即领取");
            }
            // Registering the button id is what routes its clicks to onItemChildClick; without it,
            // taps would do nothing.
            helper.addOnClickListener(R.id.item_pop_coupon_choice);
        }
    }
}
