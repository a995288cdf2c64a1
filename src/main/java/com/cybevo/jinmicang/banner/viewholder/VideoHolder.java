package com.cybevo.jinmicang.banner.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Banner page holding a video player, which is the whole page.
 */
public class VideoHolder extends RecyclerView.ViewHolder {
    public StandardGSYVideoPlayer player;

    public VideoHolder(@NonNull StandardGSYVideoPlayer view) {
        super(view);
        player = view;
    }
}
