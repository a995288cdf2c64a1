/*
 * Binds each recommended goods item into a list cell. The name is shown with the item's flags as
 * start tags, the labels whose status is set are shown as bordered tags, and the price, comment
 * count and main image (loaded with Glide) fill the rest. The constructor computes one image
 * height from the screen width, and every bound cell reuses it, so all images in the list share
 * that height.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeAdapter extends BaseQuickAdapter<GuessYouLikeModel.DataBean, BaseViewHolder> {
    private Context mContext;
    private int itemImageHeight;

    public GuessYouLikeAdapter(int layoutResId, @Nullable List<GuessYouLikeModel.DataBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        // The height is half the screen width in pixels minus CustomUtils.dp2px(21). For example,
        // a 1080px-wide screen gives 540 minus that value. It is computed only here, once per
        // adapter.
        itemImageHeight = CustomUtils.getDisplayMetrics(mContext).widthPixels / 2 - CustomUtils.dp2px(21);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GuessYouLikeModel.DataBean item) {
        ImageView imageView = helper.getView(R.id.item_goods_img);
        TagTextView titleText = helper.getView(R.id.item_goods_title);
        TagTextView goodsLabel = helper.getView(R.id.item_goods_label);
        List<String> leftList = new ArrayList<>();
        List<String> rightList = new ArrayList<>();
        // Only labels whose status is true go into the bordered tag list. A null or empty label
        // list leaves that list empty.
        if (item.getLabel() != null && item.getLabel().size() > 0) {
            for (int i = 0; i < item.getLabel().size(); i++) {
                if (item.getLabel().get(i).isStatus())
                    rightList.add(item.getLabel().get(i).getName());
            }
        }

        // Flags are copied in order and become the start tags in front of the title.
        for (int i = 0; i < item.getFlag().size(); i++) {
            leftList.add(item.getFlag().get(i));
        }
        titleText.setContentStartTagBg(item.getName(), leftList);
        // The content string is empty, so this view carries only the bordered label tags.
        goodsLabel.setContentStartTagBorder("", rightList);
        helper.setText(R.id.item_goods_price, item.getPrice());
        helper.setText(R.id.item_goods_comm_num, item.getComment_num_text());
        Glide.with(mContext).load(item.getMain_graph()).into(imageView);
        // The image width fills the parent and its height is the fixed value from the constructor,
        // set again on every bind.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemImageHeight));
    }
}
