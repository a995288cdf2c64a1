/*
 * Shows one tab of claimable coupons, loaded a page at a time through CouponPresenter, and lets
 * the user claim or use each one. The tab position from newInstance picks the coupon type. That
 * type and curPage go to getCouponList on first show, on pull-to-refresh and on load-more. Replies
 * come back to loadCouponList, which replaces or extends the shared list that CouponAdapter draws.
 * A tap on a row's button either opens GoodsListForCouponActivity or calls receiveCoupon, and
 * loadReceiveRes handles that reply by marking the row claimed and redrawing it.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.CouponCenterModel;
import com.cybevo.jinmicang.model.MyCouponModel;
import com.cybevo.jinmicang.presenter.CouponPresenter;
import com.cybevo.jinmicang.presenter.contract.CouponContract;
import com.cybevo.jinmicang.ui.GoodsListForCouponActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCouponCenter extends BaseFragment<CouponPresenter> implements CouponContract.View {


    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_coupon_rv)
    RecyclerView recyclerView;

    /**
     * Coupon type sent with every list request; it is set once in initViews from tagPosition.
     */
    private String type;
    private CouponAdapter adapter;
    private int tagPosition;
    /**
     * Backing list shared with CouponAdapter by reference, so it is only changed in place with
     * clear and addAll and is never reassigned; each change is followed by a notify call.
     */
    private List<CouponCenterModel.DataBean> list = new ArrayList<>();
    /**
     * One-based page of the latest request: initViews and refresh reset it to 1, load-more raises
     * it, and CustomUtils.pageAfterError adjusts it after a failed request.
     */
    private int curPage;
    /**
     * Id of the last claimed coupon; a claim also stores it on its row, whose own id a tap on
     * "use" sends.
     */
    int my_coupon_id;

    /**
     * Stores the tab position under "tagPosition", the key that initViews reads back with a
     * default of 0.
     */
    public static FragmentCouponCenter newInstance(int position) {
        FragmentCouponCenter fragmentCoupon = new FragmentCouponCenter();
        Bundle bundle = new Bundle();
        bundle.putInt("tagPosition", position);
        fragmentCoupon.setArguments(bundle);
        return fragmentCoupon;
    }


    @Override
    protected void createPresenter() {
        mPresenter = new CouponPresenter();
    }



    @Override
    protected void initViews() {
        curPage = 1;
        tagPosition = getArguments().getInt("tagPosition", 0);
        // Tab 3 asks for "shipping", tab 2 for "discount", and every other position, including the
        // default 0, for "reduction"; for example, tab 1 gives "reduction".
        type=3==tagPosition?"shipping":2==tagPosition?"discount":"reduction";
        initRecyc();
        // Page 1 is requested after initRecyc so the adapter exists before loadCouponList notifies
        // it.
        mPresenter.getCouponList(type,curPage);

    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Keeps the page number that CustomUtils.pageAfterError returns for the failed request, so
        // the next load-more counts on from that value.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Content is locked while a refresh or load-more runs, and load-more stays off when the
        // rows do not fill the screen.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so that loadCouponList sees curPage above
                // 1 and appends instead of replacing.
                curPage += 1;
              mPresenter.getCouponList(type,curPage);

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply clear the list before adding rows.
                curPage = 1;
              mPresenter.getCouponList(type,curPage);

            }
        });

        adapter = new CouponAdapter(R.layout.item_coupon_center, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Child clicks come only from views registered in convert, and convert registers just the
        // row's button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A claimed row opens the goods list for its my_coupon_id; an unclaimed row asks the
                // server to claim it and passes the row position back with the reply.
                if (list.get(position).isIs_receive()) {
                    startActivity(new Intent(getActivity(), GoodsListForCouponActivity.class).putExtra("id",list.get(position).getMy_coupon_id()));
                }else {
                    mPresenter.receiveCoupon(list.get(position).getId(),position);

                }
            }
        });
    }

    @Override
    public void loadCouponList(CouponCenterModel couponModel) {
        // Both spinners are stopped on every reply, because this one handler serves refresh and
        // load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (couponModel.getData()!=null&&couponModel.getData().size()>0) {
            // Page 1 replaces the list and later pages append. For example, 10 rows shown plus a
            // page 2 of 10 gives 20, while a refresh reply with 5 rows leaves 5.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }

            list.addAll(couponModel.getData());
            adapter.notifyDataSetChanged();

        }else {
            // An empty page 1 clears the rows and shows the empty view; an empty later page keeps
            // the rows and only shows a no-more-content toast.
            if (curPage==1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }

    @Override
    public void loadReceiveRes(JsonObject jsonObject,int position) {
        int code= jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        if (1==code){
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            my_coupon_id=data.get("my_coupon_id").getAsInt();
            // Marking the row claimed and storing the id makes the redraw switch the row to the
            // "use" look, and makes the next tap open the goods list with that id.
            list.get(position).setIs_receive(true);
            list.get(position).setMy_coupon_id(my_coupon_id);
            adapter.notifyDataSetChanged();
        }else{
            showErrorMsg(msg);

        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_coupon;
    }

    /**
     * Binds one coupon row. Rows are recycled, so each branch sets the status icon, button text,
     * button background and every text colour, and nothing carries over from a row drawn earlier.
     */
    private class CouponAdapter extends BaseQuickAdapter<CouponCenterModel.DataBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId, List<CouponCenterModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponCenterModel.DataBean item) {
            TagTextView id=holder.getView(R.id.item_mycoupon_type);
            // The tag view takes a list of strings; here the list holds only the coupon_text.
            List<String> strings=new ArrayList<>();
            strings.add(item.getCoupon_text());
            holder.setText(R.id.item_mycoupon_money, CustomUtils.setSizeSpan("¥"+item.getPrice(), 15, 0,1))
                    .setText(R.id.item_mycoupon_tip, item.getText())
                    .setText(R.id.item_mycoupon_sname, item.getShop_name())
                    .setText(R.id.item_mycoupon_range, item.getExpired_text());
            // Registers the button for child clicks, which makes it the only view that reaches
            // onItemChildClick.
            holder.addOnClickListener(R.id.item_mycoupon_btn);
            // Each branch below replaces this tag with one built from item.getText() in the type's
            // colour.
            id.setContentStartTagBg(item.getName(),strings);
            ImageView status= holder.getView(R.id.item_mycoupon_status);
            Button btn=holder.getView(R.id.item_mycoupon_btn);
            // Claimed rows show the status image and "立即使用" ("use now") on a bordered button whose
            // text takes the type colour. Unclaimed rows hide the status image and show "立即领取"
            // ("claim now") in white on a filled button.
            if (item.isIs_receive()){
                my_coupon_id=item.getMy_coupon_id();
                status.setVisibility(View.VISIBLE);
                btn.setText("立即使用");
                // The type picks the colour: "discount" is green, "shipping" is blue_tv, and
                // anything else, such as "reduction", is themeTv. The money, tip, tag and expiry
                // texts all take that colour.
                if ("discount".equals(item.getType())){
                    id.setContentStartTagGreenBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_border_green));
                    btn.setTextColor(getResources().getColor(R.color.green));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green));
                }else  if ("shipping".equals(item.getType())){
                    id.setContentStartTagBlueBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_border_blue));
                    btn.setTextColor(getResources().getColor(R.color.blue_tv));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv));
                }else{
                    id.setContentStartTagBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_border_orange));
                    btn.setTextColor(getResources().getColor(R.color.themeTv));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv));
                }
            }else{
                status.setVisibility(View.GONE);
                btn.setText("立即领取");
                btn.setTextColor(Color.WHITE);
                //discount折扣，reduction满额减
                if ("discount".equals(item.getType())){
                    id.setContentStartTagGreenBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_green));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.green));
                }else  if ("shipping".equals(item.getType())){
                    id.setContentStartTagBlueBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_blue));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.blue_tv));
                }else{
                    id.setContentStartTagBg(item.getText(),strings);
                    btn.setBackground(FragmentCouponCenter.this.getActivity().getDrawable(R.drawable.shape_radio45_orange));
                    holder.setTextColor(R.id.item_mycoupon_money,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_tip,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_type,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv))
                            .setTextColor(R.id.item_mycoupon_range,FragmentCouponCenter.this.getActivity().getResources().getColor(R.color.themeTv));
                }
            }

        }
    }
    /**
     * Left empty: the contract declares this method, but this screen only loads the coupon-center
     * list.
     */
    @Override
    public void loadMyCouponList(MyCouponModel couponModel) {


    }

}
