/*
 * Shows one group-buy: the leader, the joined members, the product's prices, and either a
 * completed state or a countdown with an invite or join action. initViews asks GroupPresenter for
 * the details, and loadGroupDetails fills every view from the reply. When the countdown ends it
 * asks again, so loadGroupDetails can run many times on the same views and member list. Tapping
 * the bottom button asks for share data, which comes back in loadShareData and opens ShareDialog;
 * a viewer who can join and is not yet a member instead gets a button that opens
 * GroupGoodsDetailsActivity.
 */
package com.cybevo.jinmicang.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.presenter.GroupPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.DateUtils;
import com.cybevo.jinmicang.utils.ShareDialog;
import com.cybevo.jinmicang.weight.CountDownView;
import com.cybevo.jinmicang.weight.GridSpacingItemDecoration;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsActivity extends BaseActivity<GroupPresenter> implements GroupContract.View {

    /**
     * Group id from the launching intent; used for every reload and passed on as "groupId" when
     * joining.
     */
    private int gId;
    /**
     * Read only to request share data for this order.
     */
    private int order_id;

    @BindView(R.id.group_details_uphoto)
    ImageView hUPhoto;
    @BindView(R.id.group_details_uname)
    TextView hUnameTv;
    @BindView(R.id.group_details_g_num)
    TextView hNumTv;

    @BindView(R.id.group_details_g_iv)
    ImageView gIv;
    @BindView(R.id.group_details_gname)
    TagTextView gnameTv;
    @BindView(R.id.group_details_g_price)
    TextView gpriceTv;

    //立省金额
    @BindView(R.id.group_details_difference)
    TextView differenceTv;
    @BindView(R.id.group_details_price)
    TextView priceTv;

    /**
     * Set in loadGroupDetails and read later by the join button's listener, so it holds the last
     * loaded product.
     */
    private int goodsId;

    @BindView(R.id.group_details_time_ll)
    LinearLayout timeLl;
    @BindView(R.id.group_details_tip)
    TextView tipTv;
    @BindView(R.id.group_details_time)
    TextView timeTv;

    @BindView(R.id.group_details_btn)
    TextView btn;
    @BindView(R.id.group_details_rv)
    RecyclerView recyclerView;

    MemberAdapter adapter;
    /**
     * The adapter is built on this same list instance, so clearing and refilling it changes what
     * the grid shows.
     */
    private List<GroupDetailsModel.DataBean.GroupUserListBean> list = new ArrayList<>();
    @BindView(R.id.count_down)
    CountDownView countDownView;

    @Override
    protected void createPresenter() {
        mPresenter = new GroupPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initViews() {
        // Both extras fall back to 0 when the intent lacks them.
        gId = getIntent().getIntExtra("id",0);
        order_id = getIntent().getIntExtra("order_id",0);
        mPresenter.getGroupDetails(gId);
    }

    /**
     * Builds the member grid with one column per member, up to five, and attaches a new adapter
     * over the shared list.
     */
    private void initRecyc(int count) {
        // With 3 members the grid gets 3 columns; with 8 members it gets 5 columns and wraps onto
        // a second row.
        if (count > 5) {
            count = 5;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(GroupDetailsActivity.this, count));
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(GroupDetailsActivity.this, count, 2, false));
        adapter = new MemberAdapter(R.layout.item_group_member, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The chained calls run in order: styling first, then the end time is parsed, the remaining
     * time computed, and the ticking started.
     */
    private void initCoundDownTimer(String tiem) {
        countDownView.setTimeBackGroundResource(R.drawable.code_asset_count_down_bg)
                .setColonTextColor("#35353D")
                .setTimeTextColor("#FFFFFF")
                .setColonTextSize(10)
                .setTimeTextSize(10)
                .initEndTime(tiem)
                .calcTime()
                .startRun()
                .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                    @Override
                    public void onCountDownEnd() {
                        // Zeroes the display, then reloads the details so the group's new status
                        // replaces the expired countdown.
                        countDownView.setTvHourText("00").setTvMinuteText("00").setTvMinuteText("00");
                        mPresenter.getGroupDetails(gId);
                    }
                });

        timeTv.setText("剩余  ");
    }


    /**
     * Runs through the binding's debounced listener unless loadGroupDetails has replaced the
     * button's listener.
     */
    @OnClick(R.id.group_details_btn)
    public void onClick() {
        mPresenter.getShare(order_id,"group_detail");
    }


    @Override
    public void loadTabData(GroupTabModel model) {

    }

    @Override
    public void loadCollectRes(JsonObject res) {

    }

    @Override
    public void loadUnCollectRes(JsonObject res) {

    }

    @Override
    public void loadReceiveCouponRes(int numType, String cateName) {

    }

    /**
     * Fills the header, member grid and product block on every load, then chooses the completed or
     * in-progress layout from the status.
     */
    @Override
    public void loadGroupDetails(GroupDetailsModel model) {
        Glide.with(this).load(model.getData().getHeadUserInfo().getAvatar()).into(hUPhoto);
        hUnameTv.setText(model.getData().getHeadUserInfo().getNickname());
        hNumTv.setText("发起了"+model.getData().getPeople_num()+"人拼团");
        // details are reloaded when the countdown ends, so drop the previous members
        list.clear();
        list.addAll(model.getData().getGroupUserList());
        initRecyc(list.size());
        Glide.with(this).load(model.getData().getGoodsInfo().getImage()).into(gIv);

        List<String> tagList=new ArrayList<>() ;
        tagList.add(model.getData().getGroup_text());
        gnameTv.setContentStartTagBg(model.getData().getGoodsInfo().getTitle(),tagList);

        goodsId = model.getData().getGoodsInfo().getGoods_id();
        gpriceTv.setText(model.getData().getGoodsInfo().getGroup_price());
        differenceTv.setText(model.getData().getGoodsInfo().getDifference());
        priceTv.setText("单买价 ¥"+model.getData().getGoodsInfo().getPrice());

        // Kept as a string because its length sets where the highlight ends in the invite text.
        String nh = String.valueOf(model.getData().getLast_num());
        // A completed group hides the countdown and turns the button into a label that can no
        // longer be tapped.
        if("success".equals(model.getData().getStatus())){
            tipTv.setText("拼团已完成");
            btn.setText("拼团已完成");
            btn.setClickable(false);
            timeLl.setVisibility(View.GONE);
        }else {
            // Only when the server allows joining is the viewer compared against each member's id
            // from getUId().
            if(1==model.getData().getCan_join()){
                boolean flag = false;
                for(int i = 0;i<model.getData().getGroupUserList().size();i++){
                    if(getUId()==model.getData().getGroupUserList().get(i).getId()){
                        flag = true;
                    }
                }
                // A viewer who is already a member keeps the share action; everyone else gets the
                // join action.
                if(!flag){
                    btn.setText("去参团");
                    // Replaces the listener set by the binding, so for this viewer the button no
                    // longer requests share data.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(GroupDetailsActivity.this, GroupGoodsDetailsActivity.class)
                                    .putExtra("id", goodsId)
                                    .putExtra("groupId", gId));
                        }
                    });
                }
            }

            String t = "邀请 " + nh + " 位好友，团满可拼团成功";
            // The highlight starts after the two characters and the space; with nh "2" it covers
            // only index 3, and with "12" indices 3 and 4.
            tipTv.setText(CustomUtils.setColorSpan(t, getResources().getColor(R.color.themeTv), 3, 3 + nh.length()));

            // Validity time is multiplied by 1000 as a long, treating it as seconds and turning it
            // into milliseconds without int overflow.
            initCoundDownTimer(DateUtils.timeStamp2Date(model.getData().getValidity_time()*1000L,null));
        }
    }

    @Override
    public void loadGroupList(GoodsModel model) {

    }

    @Override
    public void loadGroupGoodsDetails(GroupGoodsDetailsModel model) {

    }

    /**
     * Opens the bottom share sheet only when the reply carries data; otherwise the tap does
     * nothing.
     */
    @Override
    public void loadShareData(ShareModel model) {
        if(model.getData()!=null){
            String title = model.getData().getTitle();
            String shareUrl = model.getData().getLink_url();
            String imgUrl = model.getData().getImage();
            ShareDialog.getInstance(this).showAtBottom(title,shareUrl,imgUrl,true);
            ShareDialog.getInstance(this).setOnDialogClickLinstener(new ShareDialog.OnDialogClickLinstener() {
                @Override
                public void onClick(View view, String content) {

                }
            });
        }
    }

    @Override
    public void loadShareImage(ShareModel model) {

    }

    /**
     * Draws each member's avatar and shows the ladder label only on the chief's cell.
     */
    private class MemberAdapter extends BaseQuickAdapter<GroupDetailsModel.DataBean.GroupUserListBean, BaseViewHolder> {

        public MemberAdapter(int layoutId, List<GroupDetailsModel.DataBean.GroupUserListBean> list) {
            super(layoutId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupDetailsModel.DataBean.GroupUserListBean bean) {

            TextView ladder = helper.getView(R.id.item_group_member_ladder);
            if (bean.isIs_chief()) {
                ladder.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's space, so avatars stay aligned whether or not a cell
                // is the chief's.
                ladder.setVisibility(View.INVISIBLE);
            }
            ImageView head = helper.getView(R.id.item_group_member_iv);
            Glide.with(GroupDetailsActivity.this).load(bean.getAvatar()).into(head);

        }
    }

}
