/*
 * Feeds a banner carousel with image URLs. Each page is a full-size ImageView built in code,
 * scaled with FIT_XY and loaded with Glide. Tapping a page passes the view and its URL to the
 * listener registered through setOnBannerClick; with no listener set, taps do nothing.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<String, MyBannerAdapter.BannerViewHolder> {
    /**
     * This field is named after its type and stays null until setOnBannerClick is called.
     */
    OnBannerClick OnBannerClick;
    private Context mContext;

    public MyBannerAdapter(Context context,List<String> datas) {
        super(datas);
        mContext = context;
    }


    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout file is used: the view is created here and stretched to fill the whole page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        Glide.with(mContext).load(data).into(holder.imageView);
        // The listener is set again on every bind, so after recycling the captured URL matches the
        // page now shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnBannerClick!=null )
                    OnBannerClick.onClick(v,data);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public void setOnBannerClick(OnBannerClick OnBannerClick) {
        this.OnBannerClick = OnBannerClick;
    }

    /**
     * Callback that receives the tapped view and the URL of the image it shows.
     */
    public interface OnBannerClick{
        public void onClick(View v,String data);
    }
}
