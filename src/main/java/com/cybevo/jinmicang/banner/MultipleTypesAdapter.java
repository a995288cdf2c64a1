/*
 * Builds banner pages in code rather than from layouts: a full-size StandardGSYVideoPlayer for
 * video entries and a center-cropped ImageView for all others. The view type is read straight from
 * the entry, and onBindView picks its branch by holder class.
 */
package com.cybevo.jinmicang.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.banner.viewholder.VideoHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner of images and videos, by each DataBean's viewType (1 image, 2 video). Videos play through
 * the app's video cache proxy.
 */
public class MultipleTypesAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 2;
    private final Context mContext;

    public MultipleTypesAdapter(Context context, List<DataBean> list) {
        super(list);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData maps the banner's position to the entry it shows, and the entry's viewType
        // becomes the RecyclerView view type, so only 2 selects a video page and any other value
        // an image page.
        return getRealData(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Views created in code carry no layout params, so each page gets match_parent both ways
        // to fill the banner.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (TYPE_VIDEO == viewType) {
            StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(parent.getContext());
            player.setLayoutParams(params);
            return new VideoHolder(player);
        }
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {
        if (holder instanceof VideoHolder) {
            // The player is set up with the url returned by the proxy, not with data.imageUrl
            // itself.
            String url = MyApplication.getProxy(mContext).getProxyUrl(data.imageUrl);
            ((VideoHolder) holder).player.setUp(url, true, data.title);
        } else {
            Glide.with(mContext).load(data.imageUrl).into(((BannerImageHolder) holder).imageView);
        }
    }
}
