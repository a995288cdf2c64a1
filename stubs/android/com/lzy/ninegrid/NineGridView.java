// Stand-in for ninegridview (not served by any registry): up to nine thumbnails in three columns, drawn by the app's static ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends GridLayout {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader sImageLoader;

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        // Each cell is a fixed 80 dp square here, for example 240 px at density 3; ninegridview
        // sizes its cells to its own width and shows a lone picture larger.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size() && i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams();
            lp.width = size;
            lp.height = size;
            addView(imageView, lp);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, images.get(i).thumbnailUrl);
            }
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(index, images);
                }
            });
        }
    }
}
