/*
 * Shows the user's group-buy orders for one tab as a paged, pull-to-refresh list and turns each
 * row's buttons into presenter calls or screen launches. The tab index and current page go to
 * GroupOrderPresenter.getGroupOrderList, and the result comes back through loadGroupOrderList,
 * which fills the shared list that backs OrderAdapter. The cancel, delete and confirm-receipt
 * buttons first show a confirmation dialog, then call the presenter with the order id and row
 * position. The matching load...Res callback uses that position to update or remove the row. Each
 * row's visible buttons are chosen from its order status text, and a nested OrderChildAdapter
 * lists the goods in the order. The contact button fetches shop chat details through MyLoader
 * before opening the chat screen.
 */
package com.cybevo.jinmicang.ui.fragment;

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
import com.cybevo.jinmicang.model.GroupOrderDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderListModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.presenter.GroupOrderPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupOrderContract;
import com.cybevo.jinmicang.ui.ExpressInfoActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.CommentActivity;
import com.cybevo.jinmicang.ui.group.GroupOrderDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ShareDialog;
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

/*
 *团购订单
 */
public class FragmentOrderGroup extends BaseFragment<GroupOrderPresenter> implements GroupOrderContract.View {
    /**
     * curPage is the 1-based page sent to the presenter; tagPosition is the tab index, read from
     * the arguments in initViews and sent with every list request.
     */
    private int curPage,tagPosition;
    // False while a requested page has not come back, so a retried load-more asks for it again.
    private boolean pageLoaded=true;
    @BindView(R.id.fg_collect_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private OrderAdapter adapter;
    /**
     * Backing list handed to OrderAdapter; every change here is followed by a notify call, and row
     * callbacks index it by adapter position.
     */
    private List<GroupOrderListModel.DataBean> list=new ArrayList<>();
    /**
     * Rebuilt for each confirmation dialog; only its content text is set.
     */
    private DialogModel dialogModel;

    /**
     * Stores the tab index under the key tagPosition, which initViews reads back with a default of
     * 0.
     */
    public static FragmentOrderGroup newInstance(int tag) {
        FragmentOrderGroup fragment = new FragmentOrderGroup();
        Bundle args = new Bundle();
        args.putInt("tagPosition",tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new GroupOrderPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter is null until createPresenter runs, so a visibility call before then is
        // skipped and initViews makes the first request; each later time the tab becomes visible,
        // the list reloads from page 1.
        if(isVisibleToUser&&mPresenter!=null){
            curPage=1;
            mPresenter.getGroupOrderList(tagPosition,curPage);
        }
    }

    @Override
    protected void initViews() {
        curPage=1;
        // Tab index 0 is treated as the all-orders tab in loadReceiveRes.
        tagPosition=getArguments().getInt("tagPosition",0);
        // The adapter is built before the first request so that loadGroupOrderList has it ready.
        initRecyc();
        mPresenter.getGroupOrderList(tagPosition,curPage);
    }
    private void initRecyc(){
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Rows ignore touches while a refresh or load-more runs, so a tap can't land on a row
        // whose list is about to be cleared or extended.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more stays off while the list doesn't fill the screen, so a short first page does
        // not pull page 2 on its own.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised only once the previous request has returned, so a failed
                // load-more asks for the same page on the next attempt.
                if(pageLoaded){
                    curPage++;
                }
                pageLoaded=false;
                mPresenter.getGroupOrderList(tagPosition,curPage);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; loadGroupOrderList then sees curPage 1 and replaces
                // the list instead of appending to it.
                curPage=1;
                mPresenter.getGroupOrderList(tagPosition,curPage);
            }
        });
        adapter = new OrderAdapter(R.layout.item_order_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Tapping a row body opens that order's details by id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(),GroupOrderDetailsActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child view id maps to one order action; these ids are registered per row in
                // OrderAdapter.convert, and position is the row that was tapped.
                switch (view.getId()) {
                    case R.id.item_order_cancle:
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定要取消此订单吗？");
                        // The dialog asks whether to cancel this order; it is shown first and its
                        // confirm listener set afterwards, and on confirm the presenter cancels by
                        // id and later passes the same position to loadCancleRes.
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.cancleOrder(list.get(position).getId(),position);
                            }
                        });
                        break;
                    case R.id.item_order_del:
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定要删除此订单吗？");
                        // Same confirm flow for delete; loadDelRes removes the row at this
                        // position.
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View view) {
                               mPresenter.delOrder(list.get(position).getId(),position);
                            }
                        });

                        break;
                    // Change address opens the details screen with alterAddr 1; the refund button
                    // below opens the same screen with no extra.
                    case R.id.item_order_change_addr:
                        //修改地址
                        startActivity(new Intent(getActivity(),GroupOrderDetailsActivity.class).putExtra("id",list.get(position).getId()).putExtra("alterAddr",1));
                        break;
                    case R.id.item_order_comm://评论
                        startActivity(new Intent(getActivity(),CommentActivity.class).putExtra("id",list.get(position).getId()).putExtra("type", "groups"));
                        break;
                    case R.id.item_order_express://物流
                            // The express screen gets the first goods entry's title and image, so
                            // the order must hold at least one goods entry or get(0) throws.
                            startActivity(new Intent(getActivity(), ExpressInfoActivity.class)
                                    .putExtra("id", list.get(position).getId())
                                    .putExtra("type", "group")
                                    .putExtra("name",list.get(position).getOrder_goods().get(0).getTitle())
                                    .putExtra("image", list.get(position).getOrder_goods().get(0).getImage()));
                        break;
                    case R.id.item_order_pay://去支付
                        // Payment goes through the details screen with goPay true, not through the
                        // presenter here.
                        startActivity(new Intent(getActivity(),GroupOrderDetailsActivity.class)
                                .putExtra("id",list.get(position).getId())
                                .putExtra("goPay",true));
                        break;
                    case R.id.item_order_receive:
                        dialogModel = new DialogModel();
                        dialogModel.setContent("您确定收到货了吗？");
                        // Confirm receipt: on confirm, the presenter result comes back in
                        // loadReceiveRes with this position.
                        CustomDialog.getInstance(getActivity()).showAtCenter(dialogModel);
                        CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                            @Override
                            public void onClick(View view) {
                                mPresenter.receiveOrder(list.get(position).getId(),position);
                            }
                        });
                        break;
                    case R.id.item_order_sname:
                        // Tapping the shop name opens that shop's page by shop id.
                        startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("id", list.get(position).getShop().getId()));
                        break;
                    case R.id.item_order_refund:
                        //申请退款
                        startActivity(new Intent(getActivity(),GroupOrderDetailsActivity.class).putExtra("id",list.get(position).getId()));
                        break;
                    case R.id.item_order_contact:
                        getShopChat(list.get(position).getShop().getId());
                        break;
                    case R.id.item_order_share:
                       // Requests share link data for this order with type group_detail; the
                       // result arrives in loadShareData.
                       mPresenter.getShare(list.get(position).getId(),"group_detail");

                        break;
                }
            }
        });

    }
    @Override
    public void loadGroupOrderList(GroupOrderListModel model) {
        // Marks the requested page as returned so the next load-more moves on to the following
        // page; both the refresh and load-more indicators are closed, whichever one started the
        // request.
        pageLoaded=true;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if(model.getData()!=null&&model.getData().size()>0){
            // Page 1 with data replaces the list and turns load-more back on, since an earlier
            // empty page may have turned it off.
            if(curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }else {
            // An empty page 1 leaves an empty list and the no-data view. An empty later page, for
            // example page 3 after two full pages, shows a no-more-content toast and turns
            // load-more off until a page-1 result with data turns it back on.
            if(curPage==1){
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadGroupOrderDetails(GroupOrderDetailsModel model) {

    }

    @Override
    public void loadCancleRes(String msg,int position) {
        // Marks the row cancelled and hides change address; convert then shows only the delete
        // button for it.
        list.get(position).setOrder_status("已取消");
        list.get(position).setIs_show_change_address(false);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void loadDelRes(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // Removes the row, then rebinds the rows from that position onward so their content
        // matches their shifted positions.
        list.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position,list.size());
    }

    @Override
    public void loadAlterAddrRes(String msg) {

    }

    @Override
    public void loadReceiveRes(String msg, int position) {
        ToastUtil.getInstance().showToastCeneter(msg);
        // On the all tab (0), the order stays and moves to awaiting comment. On any other tab it
        // no longer belongs there, so it is removed, and the no-data view shows once the list is
        // empty.
        if(tagPosition==0){//全部，则订单状态改变
            list.get(position).setOrder_status("待评论");
            list.get(position).setIs_show_change_address(false);
            adapter.notifyItemChanged(position);
        }else {
            list.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position,list.size());
            if(list.size()<1){
                showNoData();
            }
        }
    }

    @Override
    public void loadPayRes(JsonObject jsonObject) {

    }

    @Override
    public void loadShareData(ShareModel data) {
        // The share dialog opens only when the response has data, using its title, link and image.
        if(data.getData()!=null) {
            String title = data.getData().getTitle();
            String url = data.getData().getLink_url();
            String imgUrl = data.getData().getImage();
            ShareDialog.getInstance(getActivity()).showAtBottom(title, url, imgUrl,true);
            ShareDialog.getInstance(getActivity()).setOnDialogClickLinstener(new ShareDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View v, String test) {

                }
            });
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order;
    }

    /**
     * Binds one order row: picks the buttons from the status text, fills in the shop name, status
     * and paid total, registers child clicks and builds a nested goods list.
     */
    private class OrderAdapter extends BaseQuickAdapter<GroupOrderListModel.DataBean, BaseViewHolder> {
        /**
         * Holds the child adapter of the most recently bound row; it is replaced on every convert
         * call.
         */
        OrderChildAdapter adapter;
        public OrderAdapter(int layoutResId, List<GroupOrderListModel.DataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GroupOrderListModel.DataBean item) {
            // setGone(id, true) shows a view and false removes it. A cancelled order shows only
            // delete with a gray status; every other status gets an orange status and starts with
            // delete hidden.
            if ("已取消".equals(item.getOrder_status())) {
                helper.setTextColor(R.id.item_order_status, getResources().getColor(R.color.gray_999));
                helper.setGone(R.id.item_order_refund, false);
                helper.setGone(R.id.item_order_cancle, false);
                helper.setGone(R.id.item_order_express, false);
                helper.setGone(R.id.item_order_receive, false);
                helper.setGone(R.id.item_order_comm, false);
                helper.setGone(R.id.item_order_del, true);
                helper.setGone(R.id.item_order_share, false);
            } else {
                helper.setGone(R.id.item_order_del, false);
                helper.setTextColor(R.id.item_order_status, getResources().getColor(R.color.orange));
                switch (item.getOrder_status()) {
                    // Completed orders show delete again, overriding the hide above.
                    case "已完成":
                        helper.setGone(R.id.item_order_refund, false);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_del, true);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                    // Awaiting payment shows cancel; the pay button is set after the switch.
                    case "待支付":
                        helper.setGone(R.id.item_order_refund, false);
                        helper.setGone(R.id.item_order_cancle, true);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                    // Awaiting group formation shows only share among these buttons.
                    case "待成团":
                        helper.setGone(R.id.item_order_refund, false);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_share, true);
                        break;
                    // Awaiting shipment shows refund; its change-address styling is set below.
                    case "待发货":
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                    // Awaiting receipt shows refund, express and confirm receipt.
                    case "待收货":
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, true);
                        helper.setGone(R.id.item_order_receive, true);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                    // Awaiting comment shows refund and comment.
                    case "待评论":
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, false);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_comm, true);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                    // Unknown statuses hide express and receive so a reused row shows none of its
                    // earlier buttons.
                    default:
                        // For a status not listed above, refund and cancel stay visible and delete
                        // stays hidden.
                        helper.setGone(R.id.item_order_refund, true);
                        helper.setGone(R.id.item_order_cancle, true);
                        helper.setGone(R.id.item_order_express, false);
                        helper.setGone(R.id.item_order_receive, false);
                        helper.setGone(R.id.item_order_del, false);
                        helper.setGone(R.id.item_order_comm, false);
                        helper.setGone(R.id.item_order_share, false);
                        break;
                }
            }
            // Awaiting shipment styles the change-address button orange with white text; other
            // statuses get a gray border and dark text. The style is set on every bind so a reused
            // row does not keep the orange look.
            if ("待发货".equals(item.getOrder_status())) {
                helper.setBackgroundRes(R.id.item_order_change_addr, R.drawable.shape_radio45_orange);
                helper.setTextColor(R.id.item_order_change_addr, getActivity().getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.item_order_change_addr, R.drawable.shape_radio45_border_gray);
                helper.setTextColor(R.id.item_order_change_addr, getActivity().getResources().getColor(R.color.gray_333));
            }
            // Change-address visibility follows the item flag alone, which loadCancleRes and
            // loadReceiveRes clear; pay shows only while the order awaits payment.
            helper.setGone(R.id.item_order_change_addr, item.isIs_show_change_address());
            helper.setGone(R.id.item_order_pay, "待支付".equals(item.getOrder_status()));
            helper.setText(R.id.item_order_sname, item.getShop().getName())
                    .setText(R.id.item_order_status, item.getOrder_status())
                    .setText(R.id.item_order_actual_payment, "实付款：¥" + item.getTotal_pay());
            // Each row registers every child id that the fragment's switch handles; a view not
            // registered here never reaches onItemChildClick.
            helper.addOnClickListener(R.id.item_order_change_addr);
            helper.addOnClickListener(R.id.item_order_sname);
            helper.addOnClickListener(R.id.item_order_pay);
            helper.addOnClickListener(R.id.item_order_cancle);
            helper.addOnClickListener(R.id.item_order_del);
            helper.addOnClickListener(R.id.item_order_express);
            helper.addOnClickListener(R.id.item_order_receive);
            helper.addOnClickListener(R.id.item_order_refund);
            helper.addOnClickListener(R.id.item_order_comm);
            helper.addOnClickListener(R.id.item_order_share);
            helper.addOnClickListener(R.id.item_order_contact);
            // Each bind gives the nested list a new layout manager and a child adapter over this
            // order's goods.
            RecyclerView recyclerView = helper.getView(R.id.item_order_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter = new OrderChildAdapter(R.layout.item_order_child, item.getOrder_goods()));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a goods entry opens its parent order, using the outer row's
                        // current position rather than the child's position.
                        startActivity(new Intent(getActivity(),GroupOrderDetailsActivity.class).putExtra("id",list.get(helper.getAbsoluteAdapterPosition()).getId()));
                }
            });
        }
    }

    /**
     * Binds one goods entry: title, group count text, difference text, price with a size span,
     * quantity, and an image loaded by Glide.
     */
    private class OrderChildAdapter extends BaseQuickAdapter<GroupOrderListModel.DataBean.OrderGoodsBean, BaseViewHolder> {


        public OrderChildAdapter(int layoutResId, List<GroupOrderListModel.DataBean.OrderGoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupOrderListModel.DataBean.OrderGoodsBean item) {
            helper.setText(R.id.order_show_child_gname, item.getTitle())
                    .setText(R.id.order_child_group_count,item.getPeople_num_text()+"")
                    .setText(R.id.order_show_child_sort, item.getDifference())
                    .setText(R.id.order_show_child_price, CustomUtils.setSizeSpan("￥" + item.getActual_payment(), 9, 0, 1))
                    .setText(R.id.order_show_child_num, "x" + item.getNumber());
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.order_show_child_iv));
           // The group count view is hidden when its text is null, since appending an empty string
           // above turns null into the literal text null.
           if(item.getPeople_num_text()==null){
               helper.setGone(R.id.order_child_group_count,false);
           }else {
               helper.setGone(R.id.order_child_group_count,true);
           }
          }
    }


    /**
     * Shop name, logo and chat user from the last successful chat lookup.
     */
    private String sName,logo,to_user;
    /**
     * Requests chat details for the shop. When the response code is 1, it opens ChatActivity with
     * sId, sName, logo and toUser packed in a bundle under bundle_chat. Any other code shows the
     * response message, and a request error is shown after passing through ExceptionHandle.
     */
    public void getShopChat(int shop_id){
        // compose(bindLifecycle()) ties the subscription to the base fragment's lifecycle binding.
        new MyLoader().getShopChat(shop_id,"chat").compose(bindLifecycle()).subscribe(new Consumer<ShopChatModel>() {
            @Override
            public void accept(ShopChatModel entity) throws Exception {
                if(1==entity.getCode()){
                    sName=entity.getData().getName();
                    logo=entity.getData().getLogo();
                    to_user=entity.getData().getTo_user();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sId", shop_id);
                    bundle.putString("sName", sName);
                    bundle.putString("logo", logo);
                    bundle.putString("toUser", to_user);
                    Intent intent = new Intent();
                    intent.putExtra("bundle_chat", bundle);
                    intent.setClass(getActivity(), ChatActivity.class);
                    startActivity(intent);
                }else {
                    showErrorMsg(entity.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
