// Stand-in for ninegridview (not served by any registry): the nine-grid adapter whose picture taps go to an OnItemClick.
package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public interface OnItemClick {
        void onImageItemClick(int position, List<ImageInfo> list);
    }

    private OnItemClick onItemClick;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onImageItemClick(int index, List<ImageInfo> imageInfo) {
        if (onItemClick != null) {
            onItemClick.onImageItemClick(index, imageInfo);
        }
    }
}
