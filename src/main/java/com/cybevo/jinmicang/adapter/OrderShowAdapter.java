/*
 * Renders an order summary list. Each outer row is one group of goods with its name, freight, item
 * count and total, and it hosts a nested RecyclerView that lists the group's goods through the
 * inner adapter. The type given to the constructor is read by the inner adapter through the shared
 * field and decides how a goods line shows its price. "goods" shows a currency price, while
 * "score" shows points plus a currency figure in the score view. A new inner adapter is created on
 * every bind of an outer row.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderShowAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds only the child adapter of the row bound most recently, because each bind replaces it.
     */
    private OrderShowChildAdapter childAdapter;
    /**
     * Compared against "goods" and "score". Any other value sets neither price view during a child
     * bind.
     */
    private String mType;

    public OrderShowAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean> data, Context context,String type) {
        super(layoutResId, data);
        mContext = context;
        mType = type;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean item) {
        helper.setText(R.id.item_order_show_sname, item.getName())
                .setText(R.id.item_order_show_freight, item.getFreight() == 0 ? "包邮 ¥0" : "运费：" + item.getFreight())
                .setText(R.id.item_order_show_num, "共" + item.getTotal_num() + "件，合计：")
                .setText(R.id.item_order_show_total, item.getTotal_price() + "");

        RecyclerView recyclerView = helper.getView(R.id.item_order_show_rv);
        // A fresh layout manager and child adapter are attached on each bind, so a recycled row
        // lists the current item's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        childAdapter = new OrderShowChildAdapter(R.layout.item_order_child, item.getOrder_goods());
        recyclerView.setAdapter(childAdapter);
        // Child clicks registered in the inner convert, on the coupon view, all arrive here and
        // call ToastUtil's showToast with 111.
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.getInstance().showToast(111);
            }
        });
    }

    /**
     * A non-static inner class, so it can read mType and mContext of the enclosing adapter.
     */
    private class OrderShowChildAdapter extends BaseQuickAdapter<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean, BaseViewHolder> {
        public OrderShowChildAdapter(int layoutResId, @Nullable List<OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderShowModel.DataBean.OrderGoodsBeanX.ListBean.OrderGoodsBean item) {
            helper.setText(R.id.order_show_child_gname, item.getName()).
                    setText(R.id.order_show_child_sort, item.getDifference())
                    .setText(R.id.order_show_child_num, "x" + item.getNumber());

            if ("goods".equals(mType)) {
                // For goods orders, the price view gets the "￥"-prefixed price through
                // CustomUtils.setSizeSpan and the score view is hidden.
                helper.setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥"+item.getPrice(), 9, 0, 1));
                helper.setVisible(R.id.order_show_child_score,false);
            } else if ("score".equals(mType)) {
                // For score orders the roles swap: the price view shows points (integral 200 gives
                // "200积分") and the score view shows the "￥" price.
                helper.setVisible(R.id.order_show_child_score,true);
                helper.setText(R.id.order_show_child_score, CustomUtils.setSizeSpan("￥"+item.getPrice(), 9, 0, 1));
                helper.setText(R.id.order_show_child_price, item.getIntegral() + "积分");
            }
            // Registers the coupon view so its clicks reach the item-child listener set in the
            // outer convert.
            helper.addOnClickListener(R.id.item_order_show_coupun);
            Glide.with(mContext)
                    .load(item.getThumbnail())
                    .into((ImageView) helper.getView(R.id.order_show_child_iv));
        }
    }
}
