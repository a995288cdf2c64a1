/*
 * Builds the signed-in user's account page: a profile header, account counters, order-status
 * badges, a grid of shortcut entries and a two-column list of recommended goods. initViews fills
 * the shortcut grid and the goods list once. Each onResume asks the presenter for recommended
 * goods page curPage and, when logged in, for the user profile; otherwise it resets the header to
 * a logged-out state. The presenter answers through loadUserInfo, loadGuessYouLike and
 * showErrorMsg, and loadUserInfo also keeps register_url, shop_login_url and level for later taps.
 * The shortcut grid and the bound-view click handler both check isLogin first and send a
 * logged-out user to login.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GuessYouLikeAdapter;
import com.cybevo.jinmicang.adapter.MenuGvAdapter;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.IconInfoBean;
import com.cybevo.jinmicang.model.UcenterModel;
import com.cybevo.jinmicang.presenter.UcenterPresenter;
import com.cybevo.jinmicang.presenter.contract.UcenterContract;
import com.cybevo.jinmicang.ui.AddressListAcitivity;
import com.cybevo.jinmicang.ui.BillRecordActivity;
import com.cybevo.jinmicang.ui.CollectActivity;
import com.cybevo.jinmicang.ui.CouponCenterActivity;
import com.cybevo.jinmicang.ui.CusWebViewActivity;
import com.cybevo.jinmicang.ui.FocusActivity;
import com.cybevo.jinmicang.ui.FootPrintActivity;
import com.cybevo.jinmicang.ui.FriendActivity;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.JuBaoListActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.ui.MyCouponActivity;
import com.cybevo.jinmicang.ui.RuleActivity;
import com.cybevo.jinmicang.ui.ScoreRecordActivity;
import com.cybevo.jinmicang.ui.SignActivity;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.comment.MyCommentsListActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupOrderListActivity;
import com.cybevo.jinmicang.ui.help_center.HelpCenterActivity;
import com.cybevo.jinmicang.ui.order.OrderListActivity;
import com.cybevo.jinmicang.ui.order.RefundListActivity;
import com.cybevo.jinmicang.ui.setting.FeedBackListActivity;
import com.cybevo.jinmicang.ui.setting.SettingActivity;
import com.cybevo.jinmicang.ui.wallet.BankListActivity;
import com.cybevo.jinmicang.ui.wallet.WalletActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.MyGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragmentUcenter extends BaseFragment<UcenterPresenter> implements UcenterContract.View {
    @BindView(R.id.fg_ucenter_uphoto)
    ImageView photoIv;
    @BindView(R.id.fg_ucenter_uname)
    TextView nameTv;
    @BindView(R.id.fg_ucenter_tip)
    TextView tipTv;
    @BindView(R.id.fg_ucenter_level_qes)
    ImageView levelQesIv;
    @BindView(R.id.fg_ucenter_level_iv)
    TextView levelTv;
    @BindView(R.id.fg_ucenter_collect)
    TextView collectTv;
    @BindView(R.id.fg_ucenter_focuss)
    TextView focussTv;
    @BindView(R.id.fg_ucenter_footprint)
    TextView footprintTv;
    @BindView(R.id.fg_ucenter_order)
    TextView orderTv;
    @BindView(R.id.fg_ucenter_order_tv1_num)
    TextView orderNum1;
    @BindView(R.id.fg_ucenter_order_tv2_num)
    TextView orderNum2;
    @BindView(R.id.fg_ucenter_order_tv3_num)
    TextView orderNum3;
    @BindView(R.id.fg_ucenter_order_tv4_num)
    TextView orderNum4;
    @BindView(R.id.fg_ucenter_order_tv5_num)
    TextView orderNum5;
    @BindView(R.id.fg_ucenter_coupon)
    TextView couponTv;
    @BindView(R.id.fg_ucenter_score)
    TextView scoreTv;
    @BindView(R.id.fg_ucenter_balance)
    TextView balanceTv;
    @BindView(R.id.fg_ucenter_bank_card)
    TextView bankCardTv;
    @BindView(R.id.fg_ucenter_icon_gv)
    MyGridView menuGv;
    @BindView(R.id.fg_ucenter_rv)
    RecyclerView recyclerView;

    /**
     * Page number sent with each recommendation request; loadGuessYouLike treats page 1 as a fresh
     * list and any later page as an append.
     */
    private int curPage;
    /**
     * Both come from the latest loadUserInfo and stay null until a profile response has arrived,
     * so the merchant shortcuts pass whatever value they hold at tap time.
     */
    private String register_url,shop_login_url;
    MenuGvAdapter menuAdapter;
    /**
     * Titles here are matched as plain strings in the grid click switch, so each title must equal
     * its case label there or the tap does nothing.
     */
    private List<IconInfoBean> menuList = new ArrayList<>();
    /**
     * Backing list shared with the adapter built in initRecyc; code changes it in place and then
     * notifies the adapter, and item clicks index into it directly.
     */
    private List<GuessYouLikeModel.DataBean> goodsList = new ArrayList<>();
    private GuessYouLikeAdapter adapter;
    /**
     * Member level from the latest profile, passed to RuleActivity; it stays 0 until a profile has
     * been loaded.
     */
    private int level;

    @Override
    protected void createPresenter() {
        mPresenter = new UcenterPresenter();
    }

    @Override
    protected void initViews() {
        // Set before the first onResume so the first recommendation request asks for page 1 and
        // replaces the list.
        curPage = 1;
        initMenuGv();
        initRecyc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume whether or not the user is logged in; because page 1 clears
        // goodsList before adding, coming back to this screen does not duplicate goods.
        mPresenter.getGuessYouLike(curPage);
        if (isLogin()) {
            tipTv.setVisibility(View.GONE);
            levelTv.setVisibility(View.VISIBLE);
            levelQesIv.setVisibility(View.VISIBLE);
            // The logged-out branch replaces the name view's ButterKnife listener with one that
            // opens login, so this branch routes the name tap back through onClick, where it opens
            // settings.
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentUcenter.this.onClick(v);
                }
            });
            // The answer arrives in loadUserInfo, or in showErrorMsg on failure, where "401" logs
            // the user out.
            mPresenter.getUserInfo();
        } else {
            // Logged out: the order badges and level views are hidden and the figures zeroed here
            // because loadUserInfo, which sets them, is never called in this branch.
            clearAccountFigures();
            // Default avatar replaces any photo left from an earlier logged-in session.
            Glide.with(getActivity()).load(R.drawable.icon_default_uphoto).into(photoIv);
            tipTv.setVisibility(View.VISIBLE);
            nameTv.setText("登录/注册");
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }

    }

    private void initMenuGv() {
        menuList.add(new IconInfoBean("钱包",R.drawable.icon_ucenter_gv1));
        menuList.add(new IconInfoBean("拼团订单",R.drawable.icon_ucenter_gv2));
        menuList.add(new IconInfoBean("评论",R.drawable.icon_ucenter_gv3));
        menuList.add(new IconInfoBean("收货地址",R.drawable.icon_ucenter_gv4));
        menuList.add(new IconInfoBean("签到",R.drawable.icon_ucenter_gv5));
        menuList.add(new IconInfoBean("我的举报",R.drawable.icon_ucenter_gv6));
        menuList.add(new IconInfoBean("反馈",R.drawable.icon_ucenter_gv7));
        menuList.add(new IconInfoBean("帮助中心",R.drawable.icon_ucenter_gv8));
        menuList.add(new IconInfoBean("智能小蜜",R.drawable.icon_ucenter_gv9));
        menuList.add(new IconInfoBean("我的好友",R.drawable.icon_ucenter_gv10));
        menuList.add(new IconInfoBean("商家入驻",R.drawable.icon_ucenter_gv12));
        menuList.add(new IconInfoBean("商家中心",R.drawable.icon_shop_center));
        menuAdapter = new MenuGvAdapter(getActivity(),menuList,1);
        menuGv.setAdapter(menuAdapter);
        menuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isLogin()){//跳转登录页
                    toLogin();
                    return;
                }
                // Dispatch is by title, not position, so reordering initMenuGv does not break it.
                // Example: position 10 holds "商家入驻" and opens CusWebViewActivity with register_url
                // and that title.
                switch (menuList.get(position).getTitle()){
                    case "钱包"://钱包
                        startActivity(new Intent(getActivity(), WalletActivity.class));
                        break;
                    case "拼团订单"://拼团订单
                        startActivity(new Intent(getActivity(), GroupOrderListActivity.class));
                        break;
                    case "评论"://评论
                        startActivity(new Intent(getActivity(), MyCommentsListActivity.class));
                        break;
                    case "收货地址"://收货地址
                        startActivity(new Intent(getActivity(), AddressListAcitivity.class));
                        break;
                    case "签到"://签到
                        startActivity(new Intent(getActivity(), SignActivity.class));
                        break;
                    case "我的举报"://我的举报
                        startActivity(new Intent(getActivity(), JuBaoListActivity.class));
                        break;
                    case "反馈"://反馈
                        startActivity(new Intent(getActivity(), FeedBackListActivity.class));
                        break;
                    case "帮助中心"://帮助中心
                        startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                        break;
                    case "智能小蜜"://智能小蜜
                        // The chat target is passed as a Bundle under the extra key bundle_chat
                        // rather than as separate extras.
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("sId",0);
                        bundle2.putString("sName","智能小蜜");
                        bundle2.putString("logo","");
                        bundle2.putString("toUser","admin_1");
                        startActivity(new Intent(getContext(), ChatActivity.class)
                                .putExtra("bundle_chat", bundle2));
                        break;
                    case "我的好友"://我的好友
                        startActivity(new Intent(getActivity(), FriendActivity.class));
                        break;
                    case "商家入驻"://商家入驻
                        // register_url is null if this is tapped before the first profile response
                        // after login has arrived.
                        startActivity(new Intent(getActivity(), CusWebViewActivity.class)
                                .putExtra("url",register_url).putExtra("title","商家入驻"));
                        break;
                    case "商家中心"://商家中心
                        startActivity(new Intent(getActivity(), CusWebViewActivity.class)
                                .putExtra("url",shop_login_url).putExtra("title","商家中心"));
                        break;
                }
            }
        });
    }

    private void initRecyc() {
        adapter = new GuessYouLikeAdapter(R.layout.item_goods,goodsList,getActivity());
        // Two columns, with item spacing of 14 dp converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(14), false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position maps straight into goodsList because the adapter was built on that same
                // list.
                int id = goodsList.get(position).getId();
                // Only an activity type equal to "group" opens the group-buy detail; any other
                // value, including null, opens the normal goods detail, and the constant-first
                // equals avoids a null dereference.
                if ("group".equals(goodsList.get(position).getActivity_type())) {
                    startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class)
                            .putExtra("id", id));
                } else {
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                            .putExtra("id", id));
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_ucenter;
    }

    @OnClick({R.id.fg_ucenter_uphoto, R.id.fg_ucenter_uname, R.id.fg_ucenter_setting, R.id.fg_ucenter_balance_ll,
            R.id.fg_ucenter_score_ll, R.id.fg_ucenter_footprint_ll, R.id.fg_ucenter_focuss_ll,
            R.id.fg_ucenter_collect_ll, R.id.fg_ucenter_bankcard_ll, R.id.fg_ucenter_card_ll,
            R.id.fg_ucenter_order_ll, R.id.fg_ucenter_order_cl1, R.id.fg_ucenter_order_cl2, R.id.fg_ucenter_order_cl3,
            R.id.fg_ucenter_order_cl4, R.id.fg_ucenter_order_cl5, R.id.fg_cuenter_coupon_cl, R.id.fg_cuenter_score_cl,
            R.id.fg_ucenter_level_qes, R.id.fg_ucenter_bill_record})
    public void onClick(View view) {
        // Every view bound to this method requires login, so a logged-out tap on any of them only
        // opens login.
        if (!isLogin()){//跳转登录页
            toLogin();
            return;
        }
        switch (view.getId()) {
            // Settings, name and avatar fall through to one shared branch.
            case R.id.fg_ucenter_setting://设置
            case R.id.fg_ucenter_uname://用户名点击
            case R.id.fg_ucenter_uphoto://头像点击
                if(!isLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.fg_ucenter_balance_ll://余额
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.fg_ucenter_score_ll://积分
                startActivity(new Intent(getActivity(), ScoreRecordActivity.class));
                break;
            case R.id.fg_ucenter_footprint_ll://浏览记录
                startActivity(new Intent(getActivity(), FootPrintActivity.class));
                break;
            case R.id.fg_ucenter_focuss_ll://关注
                startActivity(new Intent(getActivity(), FocusActivity.class));
                break;
            case R.id.fg_ucenter_collect_ll://收藏
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.fg_ucenter_bankcard_ll://银行卡
                startActivity(new Intent(getActivity(), BankListActivity.class));
                break;
            case R.id.fg_ucenter_card_ll://我的卡券
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.fg_ucenter_order_ll://我的订单
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.fg_ucenter_order_cl1://待付款
                // The four status entries pass position 1 to 4 to the order list, while the
                // general order entry above passes no position.
                startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("position", 1));
                break;
            case R.id.fg_ucenter_order_cl2:  //待发货
                startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("position", 2));
                break;
            case R.id.fg_ucenter_order_cl3://待收货
                startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("position", 3));
                break;
            case R.id.fg_ucenter_order_cl4://待评价
                startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("position", 4));
                break;
            // This entry opens the refund list; its badge orderNum5 is hidden by loadUserInfo and
            // by clearAccountFigures.
            case R.id.fg_ucenter_order_cl5://退货列表
                startActivity(new Intent(getActivity(), RefundListActivity.class));
                break;
            case R.id.fg_cuenter_coupon_cl://领券中心
                startActivity(new Intent(getActivity(), CouponCenterActivity.class));
                break;
            case R.id.fg_cuenter_score_cl://签到领积分
                startActivity(new Intent(getActivity(), SignActivity.class));
                break;
            case R.id.fg_ucenter_level_qes:
                // Passes the level kept from the last profile, 0 if none has loaded.
                startActivity(new Intent(getActivity(), RuleActivity.class).putExtra("level", level));
                break;
            case R.id.fg_ucenter_bill_record:
                startActivity(new Intent(getActivity(), BillRecordActivity.class));
                break;
        }
    }

    @Override
    public void loadUserInfo(UcenterModel bean) {
        // Profile fields are stored under string keys through BaseApplication.set so they can be
        // read elsewhere by the same keys.
        BaseApplication.set("bio", bean.getData().getUserinfo().getBio());
        BaseApplication.set("birthday", bean.getData().getUserinfo().getBirthday()+"");
        BaseApplication.set("username", bean.getData().getUserinfo().getUsername());
        BaseApplication.set("nickname", bean.getData().getUserinfo().getNickname());
        BaseApplication.set("avatar", bean.getData().getUserinfo().getAvatar());
        BaseApplication.set("gender", bean.getData().getUserinfo().getGender());
        BaseApplication.set("money", bean.getData().getUserinfo().getMoney());
        BaseApplication.set("recommend_switch", bean.getData().getUserinfo().getRecommend_switch());
        // Kept in fields because the merchant shortcuts and the level help icon read them later,
        // outside this callback.
        register_url = bean.getData().getRegister_url();
        shop_login_url = bean.getData().getShop_login();
        level = bean.getData().getUserinfo().getLevel();

        // Level views are not made visible here; the logged-in branch of onResume does that before
        // requesting the profile.
        nameTv.setText(bean.getData().getUserinfo().getNickname());
        levelTv.setText(bean.getData().getUserinfo().getUser_level());
        Glide.with(getActivity()).load(bean.getData().getUserinfo().getAvatar()).into(photoIv);

        collectTv.setText(String.valueOf(bean.getData().getStatistics().getDynamic().getCollection()));
        focussTv.setText(String.valueOf(bean.getData().getStatistics().getDynamic().getConcern()));
        footprintTv.setText(String.valueOf(bean.getData().getStatistics().getDynamic().getFootprint()));
        orderTv.setText(String.valueOf(bean.getData().getStatistics().getOrder().getTotalorder()));

        // Each status badge shows only for a count above 0, but its text is set either way.
        // Example: waitpay 3 gives a visible "3"; waitpay 0 hides the badge while it still holds
        // "0".
        orderNum1.setVisibility(bean.getData().getStatistics().getOrder().getWaitpay() > 0 ? View.VISIBLE : View.GONE);
        orderNum1.setText(String.valueOf(bean.getData().getStatistics().getOrder().getWaitpay()));
        orderNum2.setVisibility(bean.getData().getStatistics().getOrder().getWaitsend() > 0 ? View.VISIBLE : View.GONE);
        orderNum2.setText(String.valueOf(bean.getData().getStatistics().getOrder().getWaitsend()));
        orderNum3.setVisibility(bean.getData().getStatistics().getOrder().getWaitreceive() > 0 ? View.VISIBLE : View.GONE);
        orderNum3.setText(String.valueOf(bean.getData().getStatistics().getOrder().getWaitreceive()));
        orderNum4.setVisibility(bean.getData().getStatistics().getOrder().getWaitevaluate() > 0 ? View.VISIBLE : View.GONE);
        orderNum4.setText(String.valueOf(bean.getData().getStatistics().getOrder().getWaitevaluate()));
        orderNum5.setVisibility(View.GONE);

        // Counts are turned into text by concatenating with an empty string, whereas getMoney is
        // set directly, so money arrives as text.
        couponTv.setText(bean.getData().getStatistics().getDynamic().getCoupon() + "");
        balanceTv.setText(bean.getData().getUserinfo().getMoney());
        bankCardTv.setText(bean.getData().getStatistics().getDynamic().getBank() + "");
        scoreTv.setText(bean.getData().getUserinfo().getScore() + "");
    }

    @Override
    public void showErrorMsg(String msg) {
        // Only the message "401" is handled: stored login data is cleared and the header and
        // counters go back to a logged-out look; any other message gets no visible response here.
        if("401".equals(msg)) {
            MyApplication.getInstance().cleanLoginInfo();
            clearAccountFigures();
            Glide.with(getActivity()).load(R.drawable.icon_default_uphoto).into(photoIv);
            nameTv.setText("立即登录");
        }
    }

    /**
     * Shared by the logged-out branch of onResume and the "401" path. It hides all five order
     * badges and both level views and sets eight counters to "0"; avatar and name are left to the
     * callers.
     */
    private void clearAccountFigures() {
        orderNum1.setVisibility(View.GONE);
        orderNum2.setVisibility(View.GONE);
        orderNum3.setVisibility(View.GONE);
        orderNum4.setVisibility(View.GONE);
        orderNum5.setVisibility(View.GONE);
        levelTv.setVisibility(View.GONE);
        levelQesIv.setVisibility(View.GONE);
        collectTv.setText("0");
        focussTv.setText("0");
        footprintTv.setText("0");
        orderTv.setText("0");
        couponTv.setText("0");
        balanceTv.setText("0");
        bankCardTv.setText("0");
        scoreTv.setText("0");
    }

    @Override
    public void loadGuessYouLike(GuessYouLikeModel bean) {
        // With data, page 1 clears goodsList before appending and later pages just append.
        // Example: page 1 with 10 goods leaves exactly those 10 however often the screen resumes.
        if (bean.getData()!= null && bean.getData().size()>0){
            if (curPage == 1){
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
            goodsList.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        }
        else {
            // No data on page 1 empties the list and shows the no-data state; no data on a later
            // page leaves the list as it is and shows a "no more content" toast.
            if (curPage == 1){
                goodsList.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }
}
