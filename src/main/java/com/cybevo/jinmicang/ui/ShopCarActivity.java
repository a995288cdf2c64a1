/*
 * Shows the shopping cart as a list of shop groups, each holding its own goods, and shows a
 * two-column "guess you like" grid only while the cart is empty. The presenter fetches and changes
 * the cart, then calls back loadShopCarList, loadUpdateRes, loadDelRes or loadGuessYouLike. Each
 * callback changes the shared list and then calls setPrice, which recomputes the item count, the
 * checked total and whether the button is enabled. A checked flag is kept on both the group and
 * each goods item: the group and select-all boxes push their state down, and a goods toggle
 * recomputes its group's flag. The bottom button deletes the checked goods in manager mode, and
 * otherwise sends them to the order screen as JSON.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GuessYouLikeAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.ShopCarModel;
import com.cybevo.jinmicang.presenter.ShopCarPresenter;
import com.cybevo.jinmicang.presenter.contract.ShopCarContract;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.order.OrderShowActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.EditPriceDialog;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseActivity<ShopCarPresenter> implements ShopCarContract.View {

    @BindView(R.id.fg_shopcar_rv)
    RecyclerView recyclerView;
    /**
     * Recommendation grid, made visible only when the cart has no groups.
     */
    @BindView(R.id.fg_shopcar_rv2)
    RecyclerView recyclerView2;
    /**
     * Its checked state decides the mode: onClick reads it to choose between delete and checkout.
     */
    @BindView(R.id.fg_shopcar_manager)
    CheckBox managerCbx;
    @BindView(R.id.fg_shopcar_choose_all)
    CheckBox chooseAllCbx;
    @BindView(R.id.fg_shop_car_btn)
    Button btn;
    @BindView(R.id.fg_shop_car_num)
    TextView numTv;
    @BindView(R.id.fg_shop_car_price)
    TextView priceTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Outer adapter over list; each of its rows builds a nested ShopCarChildAdapter for that
     * group's goods.
     */
    private ShopCarAdapter adapter;
    /**
     * Shop groups shared by both adapters, the presenter callbacks and setPrice. After initRecyc
     * creates it, it is only cleared and refilled, never reassigned, so the adapter keeps seeing
     * the same list object.
     */
    private List<ShopCarModel.DataBean.GoodsListBeanX> list;
    private List<GuessYouLikeModel.DataBean> goodsList = new ArrayList<>();
    private GuessYouLikeAdapter adapter2;
    /**
     * loadGuessYouLike replaces the grid contents when this is 1 and appends when it is higher.
     */
    private int curPage;//当前页数

    @Override
    protected void createPresenter() {
        mPresenter = new ShopCarPresenter();
    }

    /**
     * Reloads cart page 1 every time the screen comes back to the foreground, so loadShopCarList
     * replaces any local check state with what the server returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getShopCarList(1);
    }

    @Override
    protected void initViews() {
        // Set before the first recommendations request so loadGuessYouLike treats the reply as a
        // first page.
        curPage = 1;
        // Only relabels the box and the button; the mode itself is read later from isChecked.
        managerCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    managerCbx.setText("完成");
                    btn.setText("删除");
                } else {
                    managerCbx.setText("管理");
                    btn.setText("去结算");
                }
            }
        });
        // A click listener rather than a checked-change listener, so setChecked calls made by the
        // group boxes do not start this cascade. It copies the box's new state to every group and
        // every goods item, redraws, and recomputes the totals.
        chooseAllCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(chooseAllCbx.isChecked());
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        list.get(i).getGoods_list().get(j).setChecked(chooseAllCbx.isChecked());
                    }
                }
                adapter.notifyDataSetChanged();
                setPrice();
            }
        });
        // Must run before any presenter callback, because it creates list and both adapters.
        initRecyc();
        mPresenter.getGuessYouLike(curPage);
    }

    /**
     * Also stops the refresh and load-more animations, because setPrice and loadGuessYouLike use
     * this to end a refresh that produced nothing.
     */
    @Override
    public void showNoData() {
        super.showNoData();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        smartRefreshLayout.finishRefresh();
    }

    private void initRecyc() {
        //设置是否启用上拉加载更多/下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more is off and its listener below does nothing, so only pull-to-refresh is live.
        smartRefreshLayout.setEnableLoadMore(false);
        //设置刷新时是否禁止操作内容视图
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        //关闭内容不满一页时的上拉加载功能
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //设置上拉加载更多监听
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        //设置下拉刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the cart rows before both requests restart from page 1, so the old rows
                // are not shown while the reload is in flight.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                mPresenter.getShopCarList(1);
                mPresenter.getGuessYouLike(curPage);
            }
        });
        list = new ArrayList<>();
        adapter = new ShopCarAdapter(R.layout.item_shop_car, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Tapping a group opens that shop's page by the group's id.
                startActivity(new Intent(ShopCarActivity.this, ShopActivity.class).putExtra("id", list.get(i).getId()));
            }
        });

        adapter2 = new GuessYouLikeAdapter(R.layout.item_goods, goodsList, this);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns with 14dp spacing, also applied at the outer edges.
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(14), true));
        // Turned off so the grid scrolls together with its scrolling parent.
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                int id = goodsList.get(i).getId();
                // Goods whose activity type is "group" open the group-buy detail screen; every
                // other type opens the normal detail screen.
                if ("group".equals(goodsList.get(i).getActivity_type())) {
                    startActivity(new Intent(ShopCarActivity.this, GroupGoodsDetailsActivity.class).putExtra("id", id));
                } else {
                    startActivity(new Intent(ShopCarActivity.this, GoodsDetailsActivity.class).putExtra("id", id));
                }
            }
        });
    }

    @Override
    public void loadShopCarList(ShopCarModel.DataBean bean) {
        // Ends any running refresh, whether or not the reply has goods.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // With goods, the empty view and the recommendations are hidden and the rows are replaced
        // in place. With no goods, both are shown and the rows are emptied.
        if (bean != null && bean.getGoods_list().size() > 0) {
            // Shows the server total for now; setPrice below overwrites it with the sum of item
            // numbers.
            numTv.setText("(共" + bean.getTotal_num() + "件宝贝)");
            emptyLl.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            list.clear();
            list.addAll(bean.getGoods_list());
            adapter.notifyDataSetChanged();
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // Rebuilds the count, total and button state from the new rows.
        setPrice();
    }

    /**
     * Called after a quantity update succeeds; pos1 is the group index and pos2 is the goods index
     * within it. The edited item becomes checked, and the group becomes checked only when all its
     * goods are. For example, a group of 3 with 2 already checked gives 3 == 3, so the group is
     * checked.
     */
    @Override
    public void loadUpdateRes(int num, int pos1, int pos2) {
        list.get(pos1).getGoods_list().get(pos2).setNumber(num);
        list.get(pos1).getGoods_list().get(pos2).setChecked(true);
        int ii = 0;
        for (int i = 0; i < list.get(pos1).getGoods_list().size(); i++) {
            if (list.get(pos1).getGoods_list().get(i).isChecked()) {
                ii++;
            }
        }
        if (ii == list.get(pos1).getGoods_list().size()) {
            list.get(pos1).setChecked(true);
        } else {
            list.get(pos1).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        setPrice();
    }

    @Override
    public void loadDelRes(int position1, int position2) {
        // -1 marks the batch delete from the manager button, so the rows are removed by their
        // check state. Otherwise a single long-pressed item at position2 in group position1 is
        // removed.
        if (position1 == -1) {
            adapter.removeChecked();
        } else {
            list.get(position1).getGoods_list().remove(position2);
            // When a group loses its last goods item, the whole row goes; the range change makes
            // later rows rebind with their shifted positions.
            if (list.get(position1).getGoods_list().size() < 1) {
                list.remove(position1);
                adapter.notifyItemRemoved(position1);
                adapter.notifyItemRangeChanged(position1, list.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // Recommendations show only once the cart is empty again.
        if (list.size() < 1) {
            emptyLl.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
        } else {
            recyclerView2.setVisibility(View.GONE);
        }
        setPrice();
    }

    /**
     * 猜你喜欢
     */
    @Override
    public void loadGuessYouLike(GuessYouLikeModel model) {
        // A non-empty page replaces the grid on page 1 and is appended on later pages. An empty
        // page 1 clears the grid and ends the refresh; an empty later page only shows a toast.
        if (model.getData() != null && model.getData().size() > 0) {
            if (curPage == 1) {
                goodsList.clear();
                adapter2.notifyDataSetChanged();
            }
            goodsList.addAll(model.getData());
            adapter2.notifyDataSetChanged();
        } else {
            if (curPage == 1) {
                goodsList.clear();
                adapter2.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }

    /**
     * 设置金额
     */
    private void setPrice() {
        // totalNum adds every item's number, checked or not, while totalPrice adds only checked
        // items. Each line is rounded to 2 decimals, half up, before it is added; for example
        // number 2 at price "9.99" adds 19.98.
        int totalNum = 0;
        double totalPrice = 0;
        // Default text shown when nothing priced is checked.
        String priceStr = "合计：￥0.0";
        // For an empty cart the zero texts are set, the button is disabled and the refresh is
        // ended; the loops below then do nothing. The colour range 3 to 7 covers the currency sign
        // and "0.0" in this 7-character string.
        if (list.size() < 1) {
            numTv.setText("(共0件宝贝)");
            priceTv.setText(CustomUtils.setColorSpan(priceStr, getResources().getColor(R.color.orange), 3, 7));
            btn.setEnabled(false);
            showNoData();
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                totalNum = totalNum + list.get(i).getGoods_list().get(j).getNumber();
                if (list.get(i).getGoods_list().get(j).isChecked()) {
                    double number = list.get(i).getGoods_list().get(j).getNumber();
                    double price = Double.parseDouble(list.get(i).getGoods_list().get(j).getPrice());
                    BigDecimal b = new BigDecimal(number * price);
                    double doubleS = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    totalPrice += doubleS;
                }
            }
        }

        numTv.setText("(共" + totalNum + "件宝贝)");
        // Zero total keeps the button disabled, even when only zero-priced goods are checked.
        if (totalPrice == 0) {
            btn.setEnabled(false);
        } else {
            // The sum of rounded lines is rounded again, so 0.1 + 0.2 shows 0.3.
            priceStr = "合计：￥" + new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            btn.setEnabled(true);
        }
        // Colours everything from the currency sign at index 3 to the end of the string.
        priceTv.setText(CustomUtils.setColorSpan(priceStr, getResources().getColor(R.color.orange), 3, priceStr.length()));
    }

    @OnClick({R.id.fg_shop_car_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_shop_car_btn:
                // Manager mode deletes and normal mode goes to checkout.
                if (managerCbx.isChecked()) {
                    //删除
                    List ids = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                            if (list.get(i).getGoods_list().get(j).isChecked()) {
                                ids.add(list.get(i).getGoods_list().get(j).getCar_id());
                            }
                        }
                    }
                    DialogModel model = new DialogModel();
                    model.setContent("确认要删除这" + ids.size() + "种商品吗？");
                    CustomDialog.getInstance(this).showAtCenter(model);
                    CustomDialog.getInstance(this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the id list's text, with its brackets passed to
                            // StringUtils.strip, and group position -1, so loadDelRes removes the
                            // rows by their check state through removeChecked.
                            mPresenter.delShopCar(StringUtils.strip(ids.toString(), "[]"), -1, 0);
                        }
                    });
                } else {
                    // Each checked goods item becomes an object with goods_id, sku_id and number.
                    // The array goes to the order screen as a string, with type "goods" and a flag
                    // marking that it comes from the cart.
                    JsonArray array = new JsonArray();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                            if (list.get(i).getGoods_list().get(j).isChecked()) {
                                JsonObject object = new JsonObject();
                                object.addProperty("goods_id", list.get(i).getGoods_list().get(j).getGoods_id());
                                object.addProperty("sku_id", list.get(i).getGoods_list().get(j).getSku_id());
                                object.addProperty("number", list.get(i).getGoods_list().get(j).getNumber());
                                array.add(object);
                            }
                        }
                    }
                    startActivity(new Intent(this, OrderShowActivity.class)
                            .putExtra("type", "goods")
                            .putExtra("from_cart", true)
                            .putExtra("showData", array.toString())
                    );
                }
                break;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shop_car;
    }

    /**
     * Binds one shop group per row. Every bind creates a new child adapter, so redrawing this
     * adapter also rebuilds all the nested goods lists.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<ShopCarModel.DataBean.GoodsListBeanX, BaseViewHolder> {

        public ShopCarAdapter(int layoutResId, List<ShopCarModel.DataBean.GoodsListBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopCarModel.DataBean.GoodsListBeanX item) {
            CheckBox checkBox = holder.getView(R.id.item_shop_car_cbx);
            holder.setText(R.id.item_shop_car_sname, item.getName());
            RecyclerView rv = holder.getView(R.id.item_shop_car_rv);
            // The group's position at bind time becomes the child adapter's basePosition, which it
            // uses to index into list.
            ShopCarChildAdapter adapter = new ShopCarChildAdapter(R.layout.item_shop_car_child, item.getGoods_list(), holder.getAbsoluteAdapterPosition());
            rv.setLayoutManager(new LinearLayoutManager(ShopCarActivity.this));
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // The group position is read at click time rather than bind time, so it
                    // follows rows that moved after a removal.
                    startActivity(new Intent(ShopCarActivity.this, GoodsDetailsActivity.class)
                            .putExtra("id", list.get(holder.getAbsoluteAdapterPosition()).getGoods_list().get(i).getGoods_id()));
                }
            });
            adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
                    DialogModel model = new DialogModel();
                    model.setContent("确认要删除该商品吗？");
                    CustomDialog.getInstance(ShopCarActivity.this).showAtCenter(model);
                    CustomDialog.getInstance(ShopCarActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View view) {
                            // Passes both the group position and the goods index so loadDelRes can
                            // remove the same item locally after the server call.
                            mPresenter.delShopCar(item.getGoods_list().get(i).getCar_id() + "", holder.getAbsoluteAdapterPosition(), i);
                        }
                    });
                    return true;
                }
            });
            // Applied before this bind's listeners are set. The checked-change listener only syncs
            // select-all; the click listener below does the cascade, so restoring state while
            // binding never rewrites goods flags.
            checkBox.setChecked(item.isChecked());
            // Select-all is checked only when every group flag is set.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int ii = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            ii++;
                        }
                    }
                    if (ii == list.size()) {
                        chooseAllCbx.setChecked(true);
                    } else {
                        chooseAllCbx.setChecked(false);
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user click on the group box copies its state to the group and to all of
                    // its goods, then redraws and recomputes the totals.
                    list.get(holder.getAbsoluteAdapterPosition()).setChecked(checkBox.isChecked());
                    for (int i = 0; i < item.getGoods_list().size(); i++) {
                        list.get(holder.getAbsoluteAdapterPosition()).getGoods_list().get(i).setChecked(checkBox.isChecked());
                    }
                    ShopCarActivity.this.adapter.notifyDataSetChanged();
                    int ii = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            ii++;
                        } else {
                            ii--;
                        }
                    }
                    if (ii == list.size()) {
                        chooseAllCbx.setChecked(true);
                    } else {
                        chooseAllCbx.setChecked(false);
                    }
                    setPrice();
                }
            });
        }

        /**
         * Walks the groups from the end so that removals do not shift indices still to be visited.
         * A checked group is dropped whole; otherwise only its checked goods are removed, also
         * from the end. This makes the local rows match a batch delete that used the same check
         * flags.
         */
        public void removeChecked() {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isChecked()) {
                    list.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, list.size());
                } else {
                    int s = list.get(i).getGoods_list().size();
                    for (int j = s - 1; j >= 0; j--) {
                        if (list.get(i).getGoods_list().get(j).isChecked()) {
                            list.get(i).getGoods_list().remove(j);
                            // The group row stays, so it is only redrawn with its remaining goods.
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the goods of one group. basePosition is that group's index in list, fixed when the
     * outer row was bound.
     */
    private class ShopCarChildAdapter extends BaseQuickAdapter<ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean, BaseViewHolder> {

        private int basePosition;

        public ShopCarChildAdapter(int layoutResId, List<ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean> data, int basePosition) {
            super(layoutResId, data);
            this.basePosition = basePosition;
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean item) {
            CheckBox checkBox = holder.getView(R.id.item_shop_car_child_cbx);
            Glide.with(ShopCarActivity.this)
                    .load(item.getImage())
                    .into((ImageView) holder.getView(R.id.item_shop_car_child_iv));
            // Registers the root for long clicks so the outer row's long-click listener receives
            // them and offers a delete.
            holder.setText(R.id.item_shop_car_child_name, item.getGoods_name())
                    .setText(R.id.item_shop_car_child_et, item.getNumber() + "")
                    .setText(R.id.item_shop_car_child_sku, "规格：" + item.getDifference())
                    .setText(R.id.item_shop_car_child_price, "￥" + item.getPrice())
                    .addOnLongClickListener(R.id.item_shop_car_child_root);
            checkBox.setChecked(item.isChecked());
            TextView priceTv = holder.getView(R.id.item_shop_car_child_price);
            // Passes size 10 over the range 0 to 1, which is the leading currency sign.
            priceTv.setText(CustomUtils.setSizeSpan(priceTv.getText().toString(), 10, 0, 1));
            TextView cut = holder.getView(R.id.item_shop_car_child_cut);
            TextView add = holder.getView(R.id.item_shop_car_child_add);
            TextView et = holder.getView(R.id.item_shop_car_child_et);
            // Opens the quantity dialog with the current number. The entered text is parsed as an
            // int and sent as the new quantity for this goods item's car id.
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditPriceDialog.getInstance(ShopCarActivity.this).showAtCenter(basePosition, holder.getAbsoluteAdapterPosition(), item.getNumber());
                    EditPriceDialog.getInstance(ShopCarActivity.this).setOnDialogClickLinstener(new EditPriceDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(String inputStr) {
                            int num = Integer.parseInt(inputStr);
                            mPresenter.updateShopCar(item.getCar_id(), num, basePosition, holder.getAbsoluteAdapterPosition());
                        }
                    });
                }
            });
            cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new quantity comes from the shown text, so showing 3 sends 2. The model
                    // changes only when loadUpdateRes comes back, which also checks the item.
                    int num = Integer.parseInt(et.getText().toString()) - 1;
                    mPresenter.updateShopCar(item.getCar_id(), num, basePosition, holder.getAbsoluteAdapterPosition());
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the minus button but adds one, so showing 3 sends 4.
                    int num = Integer.parseInt(et.getText().toString()) + 1;
                    mPresenter.updateShopCar(item.getCar_id(), num, basePosition, holder.getAbsoluteAdapterPosition());
                }
            });
            // Toggling a goods item updates its flag and sets the group flag only when all goods
            // in the group are checked. It then redraws the outer adapter, which rebuilds this
            // list, and recomputes the totals.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    list.get(basePosition).getGoods_list().get(holder.getAbsoluteAdapterPosition()).setChecked(b);
                    int ii = 0;
                    for (int i = 0; i < list.get(basePosition).getGoods_list().size(); i++) {
                        if (list.get(basePosition).getGoods_list().get(i).isChecked()) {
                            ii++;
                        }
                    }
                    if (ii == list.get(basePosition).getGoods_list().size()) {
                        list.get(basePosition).setChecked(true);
                    } else {
                        list.get(basePosition).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    setPrice();
                }
            });
        }
    }

}
