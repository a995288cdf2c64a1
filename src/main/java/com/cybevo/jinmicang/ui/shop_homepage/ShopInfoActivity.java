/*
 * Shows one shop's profile and lets the user follow or unfollow it. initViews reads the shop id
 * from the "id" intent extra, wires the follow checkbox and asks the presenter for the shop. The
 * presenter answers through loadShopInfo, loadFocusRes or loadCancleFocusRes, which update the
 * views. The checkbox's checked state is the reverse of following: unchecked means followed and
 * checked means not followed, and every callback keeps that convention.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.ShopInfoModel;
import com.cybevo.jinmicang.presenter.ShopInfoPresenter;
import com.cybevo.jinmicang.presenter.contract.ShopInfoContract;

/**
 * 门店信息
 */
public class ShopInfoActivity extends BaseActivity<ShopInfoPresenter> implements ShopInfoContract.View {

    @BindView(R.id.shop_info_iv)
    ImageView iv;
    @BindView(R.id.shop_info_sname)
    TextView snameTv;
    @BindView(R.id.shop_info_fans)
    TextView fansTv;
    @BindView(R.id.shop_info_addr)
    TextView addrTv;
    @BindView(R.id.shop_info_focus)
    CheckBox focusCbx;
    @BindView(R.id.shop_info_content)
    TextView contentTv;
    /**
     * Shop id from the "id" extra; it is 0 when the extra is absent and is reused for every follow
     * request.
     */
    private int sId;

    @Override
    protected void createPresenter() {
        mPresenter = new ShopInfoPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void initViews() {
        sId = getIntent().getIntExtra("id", 0);
        focusCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs. A followed (unchecked) box
                // that is tapped reads checked here and sends unfollow; an unfollowed box reads
                // unchecked and sends follow.
                if (focusCbx.isChecked()) {
                    mPresenter.cancleFocus(sId, "shop");
                } else {
                    mPresenter.doFocus(sId, "shop");
                }
            }
        });
        mPresenter.getShopInfo(sId);
    }

    @Override
    public void loadShopInfo(ShopInfoModel.DataBean bean) {
        if (bean == null) return;
        snameTv.setText(bean.getName());
        fansTv.setText("粉丝数" + bean.getLike());
        addrTv.setText(bean.getAddress_city());
        contentTv.setText(bean.getShop_profile());
        // A follow value of 1 gives an unchecked box with text "已关注"; any other value gives a
        // checked box with "+关注".
        focusCbx.setChecked(1 != bean.getFollow());//不知道为什么true是未关注，false是已关注
        focusCbx.setText(1 == bean.getFollow() ? "已关注" : "+关注");
        Glide.with(this).load(bean.getLogo()).into(iv);
    }

    @Override
    public void loadFocusRes(String msg) {
        //关注
        focusCbx.setText("已关注");
        focusCbx.setChecked(false);//不知道为什么true是未关注，false是已关注

    }

    @Override
    public void loadCancleFocusRes(String msg) {
        //取消关注
        focusCbx.setText("+关注");
        focusCbx.setChecked(true);//不知道为什么true是未关注，false是已关注
    }
}
