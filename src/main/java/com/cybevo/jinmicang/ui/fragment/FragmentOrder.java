/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list, and turns each row's
 * buttons into screen launches (details, shop, logistics, review, chat) or presenter calls. The
 * tab index given to newInstance goes with every getOrderList request, and curPage decides whether
 * loadOrderList replaces or extends the shared list behind OrderAdapter. Cancel, delete and
 * receive first ask for confirmation. The presenter then answers through loadCancleRes, loadDelRes
 * or loadReceiveRes, which patch or remove the row at the tapped position. OrderAdapter picks each
 * row's buttons from its status text and nests an OrderChildAdapter for the goods lines.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.OrderDetailsModel;
import com.cybevo.jinmicang.model.OrderListModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.OrderPresenter;
import com.cybevo.jinmicang.presenter.contract.OrderContract;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentActivity;
import com.cybevo.jinmicang.ui.order.OrderDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * OrderPresenter sends the list and order-action requests; this fragment receives the results
 * through the OrderContract.View callbacks below.
 */
public class FragmentOrder extends BaseFragment<OrderPresenter> implements OrderContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_collect_rv)
    RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * The same list object is handed to OrderAdapter, so every clear, add or remove here needs a
     * matching notify call. Click handlers index into it by adapter position.
     */
    private List<OrderListModel.DataBean> list = new ArrayList<>();
    /**
     * Page number of the latest request. A value of 1 makes the reply replace the list, and any
     * higher value appends to it. It is raised before a load-more request is sent, and on failure
     * showErr replaces it with what CustomUtils.pageAfterError returns.
     */
    private int curPage;
    /**
     * Tab index read from the arguments and sent with every list request. It also decides in
     * loadReceiveRes whether a received order stays in the list or is removed.
     */
    private int tagPosition;
    /**
     * Rebuilt for each confirmation prompt, so a prompt never shows the text of the one before it.
     */
    private DialogModel dialogModel;
    /**
     * These three are overwritten by each successful chat lookup in getShopChat, then copied into
     * the chat bundle.
     */
    private String sName;
    private String logo;
    private String to_user;

    /**
     * Stores the tab index under "tagPosition", which initViews reads back with a default of 0.
     */
    public static FragmentOrder newInstance(int position) {
        FragmentOrder fragmentOrder = new FragmentOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("tagPosition", position);
        fragmentOrder.setArguments(bundle);
        return fragmentOrder;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new OrderPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible again it reloads from page 1. The presenter null check
        // skips calls that arrive before createPresenter has run; initViews makes the first load
        // in that case.
        if (isVisibleToUser && mPresenter != null) {
            curPage = 1;
            mPresenter.getOrderList(tagPosition, curPage);
        }
    }

    @Override
    protected void initViews() {
        curPage = 1;
        // This must be read before the first request, because getOrderList is sent with
        // tagPosition.
        tagPosition = getArguments().getInt("tagPosition", 0);

        initRecyc();
        // First load of page 1. Later page-1 loads come from pull-to-refresh or from becoming
        // visible.
        mPresenter.getOrderList(tagPosition, curPage);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Runs after the base error handling so the page counter and the refresh layout are
        // brought back in line when a request fails.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Blocking taps on rows during a refresh or a load-more stops clicks from hitting list
        // positions that the incoming page is about to change.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger a second request.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, showErr adjusts it
                // back through pageAfterError.
                curPage++;
                mPresenter.getOrderList(tagPosition, curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getOrderList(tagPosition, curPage);
            }
        });

        adapter = new OrderAdapter(R.layout.item_order_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the order details screen, keyed by the order id of the tapped
                // row.
                startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_order_change_addr://修改地址
                        // Opens the same details screen as a row tap, with the extra "alterAddr"
                        // set to 1.
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                                .putExtra("id", list.get(position).getId())
                                .putExtra("alterAddr", 1));
                        break;
                    case R.id.item_order_sname://进店
                        startActivity(new Intent(getActivity(), ShopActivity.class)
                                .putExtra("id", list.get(position).getShop().getId()));
                        break;
                    case R.id.item_order_cancle://取消
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定要取消此订单吗？");
                        // The listener is attached after the dialog is shown. The confirm callback
                        // captures the row index from tap time and sends it with the request, so
                        // the result callback patches that same row.
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.cancleOrder(list.get(position).getId(), position);
                            }
                        });
                        break;
                    case R.id.item_order_refund://退款详情
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                                .putExtra("id", list.get(position).getId()));
                        break;
                    case R.id.item_order_pay://去支付
                        // Payment also goes through the details screen, with "goPay" set to true.
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                                .putExtra("id", list.get(position).getId())
                                .putExtra("goPay",true));
                        break;
                    case R.id.item_order_del://删除
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定要删除此订单吗？");
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.delOrder(list.get(position).getId(), position);
                            }
                        });
                        break;
                    case R.id.item_order_express://物流
                        // The logistics screen gets the name and image of the first goods line
                        // only, along with the order id and type "goods".
                        startActivity(new Intent(getActivity(), ExpressInfoActivity.class)
                                .putExtra("id", list.get(position).getId())
                                .putExtra("type", "goods")
                                .putExtra("name", list.get(position).getOrder_goods().get(0).getTitle())
                                .putExtra("image", list.get(position).getOrder_goods().get(0).getImage()));
                        break;
                    case R.id.item_order_receive://收货
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定收到货了吗？");
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.receiveOrder(list.get(position).getId(), position);
                            }
                        });
                        break;
                    case R.id.item_order_comm://评论
                        String type = "goods";
                        // The review type comes from the first goods line. An is_foretaste value
                        // of 1 sends "foretaste"; any other value sends "goods".
                        int is_foretaste = list.get(position).getOrder_goods().get(0).getIs_foretaste();
                        if (is_foretaste == 1) {
                            type = "foretaste";
                        }
                        startActivity(new Intent(getActivity(), CommentActivity.class)
                                .putExtra("id", list.get(position).getId())
                                .putExtra("type", type));
                        break;
                    case R.id.item_order_contact:
                        // Looks up the shop's chat data before opening ChatActivity, instead of
                        // opening it directly.
                        getShopChat(list.get(position).getShop().getId());
                        break;
                }
            }
        });
    }

    @Override
    public void loadOrderList(OrderListModel orderListModel) {
        // Both are finished because this one callback serves pull-to-refresh and load-more alike;
        // finishing the one that is not running has no visible effect.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Example: on page 1 with 10 orders, the list is cleared, load-more is enabled again and
        // the 10 orders are added. On page 3 with 10 orders, they are appended to the ones already
        // shown.
        if (orderListModel.getData() != null && orderListModel.getData().size() > 0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                // Load-more is enabled again here because an earlier empty page may have turned it
                // off.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(orderListModel.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty page 1 clears the list and shows the empty view. An empty later page (for
            // example page 4) keeps the rows and turns load-more off until the next page-1 load.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadCancleRes(String msg, int position) {
        // The row is patched in place with the cancelled status and with address changes turned
        // off. The next convert then shows only the delete button for it.
        list.get(position).setOrder_status("已取消");
        list.get(position).setIs_show_change_address(false);
        adapter.notifyItemChanged(position);
    }

    /**
     * Needed by OrderContract.View. This list leaves this callback and the next two empty.
     */
    @Override
    public void loadOrderDetails(OrderDetailsModel model) {

    }

    @Override
    public void loadAlterAddrRes(String msg) {

    }

    @Override
    public void loadPayRes(JsonObject jsonObject) {

    }

    @Override
    public void loadDelRes(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // After notifyItemRemoved, the range change rebinds the rows from the removed index
        // onward, so their bound views match their new indexes.
        list.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, list.size());
    }

    @Override
    public void loadReceiveRes(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // On tab 0 the received order stays in the list, moved to the awaiting-review status. On
        // every other tab it is removed, and the empty view appears once the last row is gone.
        if (tagPosition == 0) {
            list.get(position).setOrder_status("待评论");
            list.get(position).setIs_show_change_address(false);
            adapter.notifyItemChanged(position);
        } else {
            list.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, list.size());
            if(list.size()<1){
                showNoData();
            }
        }
    }

    //获取聊天详情
    public void getShopChat(int sId) {
        // The request is composed with bindLifecycle() from the base class before subscribing, so
        // the subscription follows the fragment's lifecycle.
        new MyLoader().getShopChat(sId, "chat")
                .compose(bindLifecycle())
                .subscribe(new Consumer<ShopChatModel>() {
                    @Override
                    public void accept(ShopChatModel model) throws Exception {
                        // A code of 1 counts as success. Any other code shows the server message,
                        // and the chat screen is not opened.
                        if (1 == model.getCode()) {
                            sName = model.getData().getName();
                            logo = model.getData().getLogo();
                            to_user = model.getData().getTo_user();
                            Bundle bundle = new Bundle();
                            bundle.putInt("sId", sId);
                            bundle.putString("sName", sName);
                            bundle.putString("logo", logo);
                            // ChatActivity receives the shop id, name, logo and peer user id in
                            // one bundle, under the extra "bundle_chat".
                            bundle.putString("toUser", to_user);

                            Intent intent = new Intent();
                            intent.putExtra("bundle_chat", bundle);
                            intent.setClass(getActivity(), ChatActivity.class);
                            startActivity(intent);
                        } else {
                            showErrorMsg(model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed chat lookup goes through showErr as well, which also runs the
                        // page-counter adjustment used for list errors.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Binds one order row. Every bind sets the visibility of all buttons again, because recycled
     * views keep the state of the order they showed before.
     */
    private class OrderAdapter extends BaseQuickAdapter<OrderListModel.DataBean, BaseViewHolder> {
        /**
         * Holds the nested goods adapter of the row bound most recently. A new one is created on
         * every convert call.
         */
        OrderChildAdapter adapter;

        public OrderAdapter(int layoutResId, List<OrderListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderListModel.DataBean item) {
            // In this library's view holder, setGone(id, true) makes the view VISIBLE and false
            // makes it GONE. The share button is always hidden.
            helper.setGone(R.id.item_order_share, false);
            // A cancelled order gets gray status text, and delete is its only action. All other
            // statuses get orange text and their buttons come from the switch.
            if ("已取消".equals(item.getOrder_status())) {
                helper.setTextColor(R.id.item_order_status, getResources().getColor(R.color.gray_999));
                helper.setGone(R.id.item_order_btms, false);
                helper.setGone(R.id.item_order_refund, false);
                helper.setGone(R.id.item_order_cancle, false);
                helper.setGone(R.id.item_order_express, false);
                helper.setGone(R.id.item_order_receive, false);
                helper.setGone(R.id.item_order_comm, false);
                helper.setGone(R.id.item_order_del, true);
                helper.setGone(R.id.item_order_contact, false);
            } else {
                helper.setGone(R.id.item_order_del, false);
                helper.setTextColor(R.id.item_order_status, getResources().getColor(R.color.orange));

                switch (item.getOrder_status()) {
                    case "待支付":
                        helper.setGone(R.id.item_order_btms, true);
                        helper.setGone(R.id.item_order_refund, false);
                        helper.setGone(R.id.item_order_cancle, true);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_contact, true);
                        break;
                    case "待发货":
                        helper.setGone(R.id.item_order_btms, true);
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_contact, true);
                        break;
                    case "待收货":
                        helper.setGone(R.id.item_order_btms, true);
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, true);
                        helper.setGone(R.id.item_order_receive, true);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_contact, true);
                        break;
                    case "待评论":
                        helper.setGone(R.id.item_order_btms, true);
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, true);
                        helper.setGone(R.id.item_order_contact, true);
                        break;
                    case "已完成":
                        helper.setGone(R.id.item_order_btms, false);
                        helper.setGone(R.id.item_order_refund, false);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_contact, false);
                        // Completed orders hide the button bar and all action buttons, but show
                        // delete again after it was hidden above.
                        helper.setGone(R.id.item_order_del, true);
                        break;
                    // The default case sets every button, so a recycled view keeps no visibility
                    // from the order it showed before.
                    default:
                        helper.setGone(R.id.item_order_btms, true);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_del, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_contact, true);
                        break;
                }
            }

            // The change-address button is highlighted only for orders awaiting shipment. It is
            // styled on every bind so a recycled row does not keep the orange look.
            if ("待发货".equals(item.getOrder_status())) {//待发货时高亮修改地址按钮
                helper.setBackgroundRes(R.id.item_order_change_addr, R.drawable.shape_radio45_orange);
                helper.setTextColor(R.id.item_order_change_addr, getActivity().getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.item_order_change_addr, R.drawable.shape_radio45_border_gray);
                helper.setTextColor(R.id.item_order_change_addr, getActivity().getResources().getColor(R.color.gray_333));
            }
            // Whether the address button shows depends on the order's flag, not on its status. The
            // pay button shows only for orders awaiting payment.
            helper.setGone(R.id.item_order_change_addr, item.isIs_show_change_address());
            helper.setGone(R.id.item_order_pay, "待支付".equals(item.getOrder_status()));
            helper.setText(R.id.item_order_sname, item.getShop().getName())
                    .setText(R.id.item_order_status, item.getOrder_status())
                    .setText(R.id.item_order_actual_payment, "实付款：¥" + item.getTotal_pay());

            // Only the IDs registered here trigger onItemChildClick, so a new button needs both an
            // entry here and a case there.
            helper.addOnClickListener(R.id.item_order_change_addr);
            helper.addOnClickListener(R.id.item_order_sname);
            helper.addOnClickListener(R.id.item_order_pay);
            helper.addOnClickListener(R.id.item_order_cancle);
            helper.addOnClickListener(R.id.item_order_del);
            helper.addOnClickListener(R.id.item_order_express);
            helper.addOnClickListener(R.id.item_order_receive);
            helper.addOnClickListener(R.id.item_order_refund);
            helper.addOnClickListener(R.id.item_order_comm);
            helper.addOnClickListener(R.id.item_order_contact);
            RecyclerView rv = helper.getView(R.id.item_order_rv);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each bind gives the nested list a new layout manager and adapter over this order's
            // goods lines.
            rv.setAdapter(adapter = new OrderChildAdapter(R.layout.item_order_child, item.getOrder_goods()));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                            .putExtra("id", list.get(helper.getAbsoluteAdapterPosition()).getId()));
                }
            });
        }
    }

    /**
     * Binds one goods line of an order: title, variant text, price, quantity, optional points and
     * image.
     */
    private class OrderChildAdapter extends BaseQuickAdapter<OrderListModel.DataBean.OrderGoodsBean, BaseViewHolder> {

        public OrderChildAdapter(int layoutResId, List<OrderListModel.DataBean.OrderGoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListModel.DataBean.OrderGoodsBean item) {
            helper.setText(R.id.order_show_child_gname, item.getTitle())
                    .setText(R.id.order_show_child_sort, item.getDifference())
                    .setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getActual_payment(), 9, 0, 1))
                    .setText(R.id.order_show_child_num, "x" + item.getNumber());
            // The points line appears only for points orders. For other orders it is hidden, so a
            // recycled view does not keep an earlier value.
            if (item.isIs_integral_order()) {
                helper.setText(R.id.order_show_child_score, item.getIntegral() + "积分");
                helper.setGone(R.id.order_show_child_score, true);
            } else {
                helper.setGone(R.id.order_show_child_score, false);
            }
            // The image is loaded through the adapter's own context, mContext, not the fragment's
            // activity.
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.order_show_child_iv));
        }
    }
}
