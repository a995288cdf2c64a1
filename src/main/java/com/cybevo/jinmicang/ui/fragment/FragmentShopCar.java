/*
 * Shows the shopping cart as a list of shops, each holding its own nested list of goods, with a
 * "guess you like" grid shown when the cart is empty. Cart data comes from ShopCarPresenter and
 * returns through the ShopCarContract.View callbacks: loadShopCarList, loadUpdateRes, loadDelRes
 * and loadGuessYouLike. Every callback edits the shared list of shops and then calls getPrice to
 * rebuild the item count, the total and the bottom button state. Check state is kept on the model
 * objects, not the views, and is synced three ways: goods to shop, shop to goods, and shops to the
 * select-all box. The bottom button either deletes the checked goods or builds a JSON order for
 * checkout, depending on the manage toggle.
 */
package com.cybevo.jinmicang.ui.fragment;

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
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.ShopCarModel;
import com.cybevo.jinmicang.presenter.ShopCarPresenter;
import com.cybevo.jinmicang.presenter.contract.ShopCarContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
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
 * @Description 购物车
 */
public class FragmentShopCar extends BaseFragment<ShopCarPresenter> implements ShopCarContract.View {

    @BindView(R.id.fg_shopcar_rv)
    RecyclerView recyclerView;
    @BindView(R.id.fg_shopcar_rv2)
    RecyclerView recyclerView2;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.fg_shopcar_manager)
    CheckBox managerCbx;
    @BindView(R.id.fg_shopcar_choose_all)
    CheckBox chooseAllCbx;
    @BindView(R.id.fg_shop_car_num)
    TextView numTv;
    @BindView(R.id.fg_shop_car_price)
    TextView priceTv;
    @BindView(R.id.fg_shop_car_btn)
    Button btn;
    /**
     * Backing list of the guess-you-like adapter; it is cleared on page 1 and appended to on later
     * pages.
     */
    private List<GuessYouLikeModel.DataBean> goodsList = new ArrayList<>();

    /**
     * Adapter for the outer shop rows; the nested goods adapters call back into it to redraw every
     * shop after a check change.
     */
    private ShopCarAdapter adapter;
    private GuessYouLikeAdapter guessYouLikeAdapter;
    /**
     * Shops in the cart, each with its own goods list; created in initRecyc, so nothing may touch
     * it before initRecyc has run.
     */
    private List<ShopCarModel.DataBean.GoodsListBeanX> list;

    /**
     * Page index for the guess-you-like request; loadGuessYouLike uses 1 to mean replace the list
     * and any other value to mean append.
     */
    private int curPage;

    @Override
    protected void createPresenter() {
        mPresenter = new ShopCarPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_car;
    }

    /**
     * Reloads page 1 of the cart every time the fragment resumes, so quantities and deletions made
     * on other screens show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getShopCarList(1);
    }

    @Override
    public void showErrorMsg(String msg) {
        // On "401" the cart is emptied locally and the empty state and recommendations are shown
        // (showNoData also ends the refresh); other messages are shown and end the refresh.
        if ("401".equals(msg)) {
            emptyLl.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            list.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        } else {
            super.showErrorMsg(msg);
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // The manage toggle only changes labels; onClick reads its checked state to choose between
        // deleting and checking out.
        managerCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    managerCbx.setText("完成");
                    btn.setText("删除");
                } else {
                    managerCbx.setText("管理");
                    btn.setText("去结算");
                }
            }
        });
        //全选监听
        chooseAllCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all writes its state onto every shop and every goods item in the model,
                // then redraws, so the row checkboxes pick it up when they rebind.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(chooseAllCbx.isChecked());
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        list.get(i).getGoods_list().get(j).setChecked(chooseAllCbx.isChecked());
                    }
                }
                adapter.notifyDataSetChanged();
                getPrice();
            }
        });
        // initRecyc must run before the first presenter call because it creates the list and the
        // adapters that the callbacks write into.
        initRecyc();
        mPresenter.getGuessYouLike(curPage);
    }

    /**
     * Stops both refresh animations as well, so an empty result does not leave the spinner
     * running.
     */
    @Override
    public void showNoData() {
        super.showNoData();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    private void initRecyc() {
        // Only pull-to-refresh is active; load-more is off and its listener does nothing, so
        // curPage is never advanced past 1 here.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page and clears the shops before refetching, so the refresh rebuilds
                // both the cart and the recommendations from scratch.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                mPresenter.getShopCarList(1);
                mPresenter.getGuessYouLike(curPage);
            }
        });


        list = new ArrayList<>();
        adapter = new ShopCarAdapter(R.layout.item_shop_car, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        //父项点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Tapping a shop row opens that shop, using the shop id of the clicked position.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击前往店铺
                startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("id", list.get(position).getId()));
            }
        });

        //猜你喜欢
        guessYouLikeAdapter = new GuessYouLikeAdapter(R.layout.item_goods, goodsList, getActivity());
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(15f), true));
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setAdapter(guessYouLikeAdapter);

        //猜你喜欢点击事件
        guessYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods whose activity_type is "group" open the group-buy detail screen; every
                // other type opens the normal goods detail.
                int id = goodsList.get(position).getId();
                if ("group".equals(goodsList.get(position).getActivity_type())) {
                    startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", id));
                } else {
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", id));
                }
            }
        });
    }

    /**
     * Stops the refresh animations first so they end whether the result is empty or not.
     */
    @Override
    public void loadShopCarList(ShopCarModel.DataBean data) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // An empty cart shows the empty layout and the recommendation grid; a non-empty one hides
        // both and replaces the list contents in place so the adapter keeps the same list object.
        if (data == null || data.getGoods_list().size() <= 0) {
            emptyLl.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            list.clear();
            adapter.notifyDataSetChanged();

        } else {
            // This count comes from the server total; getPrice overwrites it a moment later with
            // its own count of units in the list.
            numTv.setText("(共" + data.getTotal_num() + "件宝贝)");
            emptyLl.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            list.clear();
            list.addAll(data.getGoods_list());
            adapter.notifyDataSetChanged();
        }
        // Always recalculated after a load because the new goods carry their own checked flags.
        getPrice();
    }

    /**
     * basePosition is the shop index in list and absolutePosition is the goods index inside that
     * shop, as passed to updateShopCar by the nested adapter.
     */
    @Override
    public void loadUpdateRes(int number, int basePosition, int absolutePosition) {
        list.get(basePosition).getGoods_list().get(absolutePosition).setNumber(number);

        // A goods item whose quantity changes becomes checked, so the new amount is counted in the
        // total at once.
        list.get(basePosition).getGoods_list().get(absolutePosition).setChecked(true);
        int a = 0;
        for (int i = 0; i < list.get(basePosition).getGoods_list().size(); i++) {
            if (list.get(basePosition).getGoods_list().get(i).isChecked()) {
                a++;
            }
        }
        // The shop is checked only when all of its goods are; for example 3 of 3 checked sets it,
        // 2 of 3 clears it.
        if (a == list.get(basePosition).getGoods_list().size()) {
            list.get(basePosition).setChecked(true);
        } else {
            list.get(basePosition).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        getPrice();
    }

    /**
     * basePosition -1 marks a batch delete from the bottom button; any other value is a single
     * long-press delete at shop basePosition, goods absolutePosition.
     */
    @Override
    public void loadDelRes(int basePosition, int absolutePosition) {
        if (basePosition == -1) {
            adapter.removeChecked();
        } else {
            list.get(basePosition).getGoods_list().remove(absolutePosition);
            // When the last goods item of a shop is removed, the whole shop row goes, and the
            // following rows are notified so their stored positions are rebound.
            if (list.get(basePosition).getGoods_list().size() < 1) {
                list.remove(basePosition);
                adapter.notifyItemRemoved(basePosition);
                //改变下标
                adapter.notifyItemRangeChanged(basePosition, list.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // Once the cart is empty the empty layout and recommendations reappear; otherwise the
        // recommendation grid stays hidden.
        if (list.size() < 1) {
            emptyLl.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
        } else {
            recyclerView2.setVisibility(View.GONE);
        }
        getPrice();
    }

    /**
     * On page 1 the list is replaced even when the result is empty; on later pages an empty result
     * only shows a "no more content" toast.
     */
    @Override
    public void loadGuessYouLike(GuessYouLikeModel data) {
        if (data.getData() != null && data.getData().size() > 0) {
            if (curPage == 1) {
                goodsList.clear();
                guessYouLikeAdapter.notifyDataSetChanged();
            }
            goodsList.addAll(data.getData());
            guessYouLikeAdapter.notifyDataSetChanged();
        } else {
            if (curPage == 1) {
                goodsList.clear();
                guessYouLikeAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }

    /**
     * 计算合计价格
     */
    private void getPrice() {
        // With no shops the zero labels are set and the button disabled here; the loop below then
        // finds nothing and ends in the same zero state.
        if (list.size() < 1) {
            numTv.setText("(共0件宝贝)");
            priceTv.setText(CustomUtils.setColorSpan("合计：￥0.0", getResources().getColor(R.color.orange), 3, 7));
            btn.setEnabled(false);
            showNoData();
        }
        // num counts units of every goods item, checked or not, while price sums only the checked
        // ones.
        double price = 0;
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                num += list.get(i).getGoods_list().get(j).getNumber();
                if (list.get(i).getGoods_list().get(j).isChecked()) {
                    double number = list.get(i).getGoods_list().get(j).getNumber();
                    double money = Double.parseDouble(list.get(i).getGoods_list().get(j).getPrice());
                    // Each line total is rounded to 2 decimals half-up before it is added; for
                    // example quantity 3 at price "1.25" adds 3.75.
                    price += new BigDecimal(number * money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            }
        }
        numTv.setText("(共" + num + "件宝贝)");
        // The sum of rounded lines is rounded again, so 0.1 + 0.2 shows 0.3.
        String sumPrice = "合计：￥" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // A total of exactly 0, including the case where nothing is checked, disables the button
        // in both checkout and delete mode.
        if (price == 0) {
            btn.setEnabled(false);
            sumPrice = "合计：￥0.0";
        } else {
            btn.setEnabled(true);
        }
        // The colour span starts at index 3, which is the ￥ sign after the three-character label,
        // so the currency sign and the amount are coloured.
        priceTv.setText(CustomUtils.setColorSpan(sumPrice, getResources().getColor(R.color.orange), 3, sumPrice.length()));
    }

    /**
     * Handles the bottom button; its meaning follows the manage toggle.
     */
    @OnClick({R.id.fg_shop_car_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_shop_car_btn:
                // In manage mode, collects the car_id of every checked goods item and asks for
                // confirmation, with count showing how many items will go.
                if (managerCbx.isChecked()) {
                    int count = 0;
                    List ids = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                            if (list.get(i).getGoods_list().get(j).isChecked()) {
                                count++;
                                ids.add(list.get(i).getGoods_list().get(j).getCar_id());
                            }
                        }
                    }
                    DialogModel model = new DialogModel();
                    model.setContent("确认要删除这" + count + "种商品吗？");
                    CustomDialog.getInstance(getActivity()).showAtCenter(model);
                    CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View view) {
                            // The ids list's toString text is passed with the bracket characters
                            // given to strip; -1 as the shop position routes the result to
                            // removeChecked in loadDelRes.
                            mPresenter.delShopCar(StringUtils.strip(ids.toString(), "[]"), -1, 0);
                        }
                    });
                } else {
                    //去结算
                    JsonArray array = new JsonArray();
                    // Checkout builds one JSON object per checked goods item with goods_id, sku_id
                    // and number, and passes the array as text to the order screen along with the
                    // cart-origin flags.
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
                    //去下单
                    startActivity(new Intent(getActivity(), OrderShowActivity.class)
                            .putExtra("type", "goods")
                            .putExtra("from_cart", true)
                            .putExtra("showData", array.toString()));
                }
                break;
        }
    }

    /**
     * Binds one shop row: its checkbox, its name and a nested list of that shop's goods that
     * shares the fragment's list and presenter.
     */
    private class ShopCarAdapter extends BaseQuickAdapter<ShopCarModel.DataBean.GoodsListBeanX, BaseViewHolder> {
        public ShopCarAdapter(int layoutResId, List<ShopCarModel.DataBean.GoodsListBeanX> data) {
            super(layoutResId, data);
        }

        /**
         * A new nested adapter is built on every bind, so redrawing the outer adapter also redraws
         * all goods checkboxes from the model.
         */
        @Override
        protected void convert(BaseViewHolder helper, ShopCarModel.DataBean.GoodsListBeanX item) {

            CheckBox checkBox = helper.getView(R.id.item_shop_car_cbx);
            helper.setText(R.id.item_shop_car_sname, item.getName());

            RecyclerView recyclerView = helper.getView(R.id.item_shop_car_rv);

            // The shop position is fixed into the nested adapter at bind time and is used by its
            // goods callbacks to find the shop in list.
            ShopCarChildAdapter adapter1 = new ShopCarChildAdapter(R.layout.item_shop_car_child, item.getGoods_list(), helper.getAbsoluteAdapterPosition());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter1);

            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击商品前往详情
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra(
                            "id", list.get(helper.getAbsoluteAdapterPosition()).getGoods_list().get(position).getGoods_id()));
                }
            });

            adapter1.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    //长按删除
                    DialogModel model = new DialogModel();
                    model.setContent("确认要删除该商品吗？");
                    CustomDialog.getInstance(getActivity()).showAtCenter(model);
                    CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(View view) {
                            // A single delete sends this goods item's car_id with the current shop
                            // position and the goods position so loadDelRes can remove exactly
                            // that entry.
                            mPresenter.delShopCar(item.getGoods_list().get(position).getCar_id() + "", helper.getAbsoluteAdapterPosition(), position);
                        }
                    });
                    return true;
                }
            });
            //初始化是否选中
            checkBox.setChecked(item.isChecked());

            //店铺选中状态变化时同步全选
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Sets select-all whenever every shop in list is checked; for example 3 shops with
                // 3 checked ticks it, 2 of 3 clears it.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int total_check = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            total_check++;
                        }
                    }
                    if (total_check == list.size()) {
                        chooseAllCbx.setChecked(true);
                    } else {
                        chooseAllCbx.setChecked(false);
                    }
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the shop checkbox copies its state onto the shop and all of its
                    // goods, then redraws so the nested checkboxes follow.
                    list.get(helper.getAbsoluteAdapterPosition()).setChecked(checkBox.isChecked());
                    for (int i = 0; i < item.getGoods_list().size(); i++) {
                        list.get(helper.getAbsoluteAdapterPosition()).getGoods_list().get(i).setChecked(checkBox.isChecked());
                    }
                    adapter.notifyDataSetChanged();
                    int total_check = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            total_check++;
                        } else {
                            total_check--;
                        }
                    }
                    if (total_check == list.size()) {
                        chooseAllCbx.setChecked(true);
                    } else {
                        chooseAllCbx.setChecked(false);
                    }
                    // The total is recalculated after the shop and its goods change.
                    getPrice();
                }
            });
        }


        /**
         * Removes checked data for a batch delete: whole shops that are checked, otherwise each
         * checked goods item inside the others.
         */
        public void removeChecked() {
            // Walks shops and goods from the end backwards so removing an entry does not shift the
            // indexes still to be visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isChecked()) {
                    list.remove(i);
                    this.notifyItemRemoved(i);
                    //改变下标
                    this.notifyItemRangeChanged(i, list.size());
                } else {
                    for (int j = list.get(i).getGoods_list().size() - 1; j >= 0; j--) {
                        if (list.get(i).getGoods_list().get(j).isChecked()) {
                            list.get(i).getGoods_list().remove(j);
                            // The shop row stays, so it is only redrawn with its remaining goods.
                            this.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the goods of one shop: image, name, spec, price, quantity controls and the item
     * checkbox.
     */
    private class ShopCarChildAdapter extends BaseQuickAdapter<ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean, BaseViewHolder> {

        /**
         * Index of the owning shop in list, fixed when the adapter is created by the shop row's
         * bind.
         */
        private int basePosition;

        public ShopCarChildAdapter(int layoutResId, List<ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean> data, int position) {
            super(layoutResId, data);
            this.basePosition = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCarModel.DataBean.GoodsListBeanX.GoodsListBean item) {
            CheckBox checkBox = helper.getView(R.id.item_shop_car_child_cbx);
            ImageView iv = helper.getView(R.id.item_shop_car_child_iv);
            Glide.with(getActivity()).load(item.getImage()).into(iv);

            // The long-click listener is registered on the item root, which is what triggers the
            // long-press delete set up by the shop adapter.
            helper.setText(R.id.item_shop_car_child_name, item.getGoods_name())
                    .setText(R.id.item_shop_car_child_et, "" + item.getNumber())
                    .setText(R.id.item_shop_car_child_sku, "规格：" + item.getDifference())
                    .setText(R.id.item_shop_car_child_price, "￥" + item.getPrice())
                    .addOnLongClickListener(R.id.item_shop_car_child_root);
            checkBox.setChecked(item.isChecked());

            TextView priceTv = helper.getView(R.id.item_shop_car_child_price);
            // Passes size 10 with start 0 and end 1, so only the leading ￥ of the price text gets
            // the span.
            priceTv.setText(CustomUtils.setSizeSpan(priceTv.getText().toString(), 10,0,1));
            TextView cutTv = helper.getView(R.id.item_shop_car_child_cut);
            TextView addTv = helper.getView(R.id.item_shop_car_child_add);
            TextView et = helper.getView(R.id.item_shop_car_child_et);

            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the quantity opens an edit dialog seeded with the current number;
                    // the entered number goes to the presenter, and loadUpdateRes applies it once
                    // the update returns.
                    EditPriceDialog.getInstance(getActivity()).showAtCenter(basePosition,helper.getAbsoluteAdapterPosition(),item.getNumber());
                    EditPriceDialog.getInstance(getActivity()).setOnDialogClickLinstener(new EditPriceDialog.OnDialogClickLinstener() {
                        @Override
                        public void onClick(String text) {
                            // The dialog text is parsed as a whole number before it is sent.
                            int number = Integer.parseInt(text);
                            mPresenter.updateShopCar(item.getCar_id(), number,basePosition,helper.getAbsoluteAdapterPosition());

                        }
                    });

                }
            });


            //减
            cutTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus reads the number shown in the quantity view and sends one less; for
                    // example "2" sends 1. The model changes only when loadUpdateRes runs.
                    int number = Integer.parseInt(et.getText().toString()) - 1;
                    mPresenter.updateShopCar(item.getCar_id(), number, basePosition, helper.getAbsoluteAdapterPosition());
                }
            });
            //加
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus works the same way and sends one more; for example "2" sends 3.
                    int number = Integer.parseInt(et.getText().toString()) + 1;
                    mPresenter.updateShopCar(item.getCar_id(), number, basePosition, helper.getAbsoluteAdapterPosition());
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the goods check state into the shared model at this goods' current
                    // position within the shop.
                    list.get(basePosition).getGoods_list().get(helper.getAbsoluteAdapterPosition()).setChecked(isChecked);
                    int a = 0;
                    for (int i = 0; i < list.get(basePosition).getGoods_list().size(); i++) {
                        if (list.get(basePosition).getGoods_list().get(i).isChecked()) {
                            a++;
                        }
                    }
                    // The shop is marked checked only when all of its goods are checked, which is
                    // the same rule loadUpdateRes applies.
                    if (a == list.get(basePosition).getGoods_list().size()) {
                        list.get(basePosition).setChecked(true);
                    } else {
                        list.get(basePosition).setChecked(false);
                    }
                    // Redraws the outer adapter so the shop checkbox shows the new state, then
                    // updates the total.
                    adapter.notifyDataSetChanged();
                    getPrice();
                }
            });
        }
    }

}
