/*
 * Supplies views for a list or grid of menu entries, each with a title and an icon. Inflated rows
 * are reused through a holder stored in the view's tag. The flag picks the layout: 1 uses the
 * user-center menu layout, and any other value uses the main link layout, including 0 left by the
 * two-argument constructor. Icons come from the entry's image URL when it is non-null, and from
 * its drawable otherwise.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseAdapterLV;
import com.cybevo.jinmicang.model.IconInfoBean;

import java.util.List;

/**
 * function:带图标的栏目列表adapter
 */
public class MenuGvAdapter extends BaseAdapterLV<IconInfoBean> {
    /**
     * Layout selector; only the value 1 switches to the user-center layout.
     */
    private int mFlag;

    public MenuGvAdapter(Context context, List<IconInfoBean> list) {
        super(context, list);

    }

    public MenuGvAdapter(Context context, List<IconInfoBean> list, int flag) {
        super(context, list);
        mFlag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodler hodler;

        // For a new row, the chosen layout is inflated once and both child views are cached in the
        // holder, so recycled rows skip findViewById.
        if (convertView == null) {
            hodler = new ViewHodler();
            if (1 == mFlag) {
                // The row is inflated with a null parent, so the root layout params in the layout
                // file are not applied against the list.
                view = getLayoutInflater().inflate(R.layout.item_ucener_menu, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.item_menu_main_link, null);
            }
            hodler.tvTitle = view.findViewById(R.id.item_menu_tv);
            hodler.ivIcon = view.findViewById(R.id.item_menu_iv);
            view.setTag(hodler);
        } else {
            view = convertView;
            hodler = (ViewHodler) view.getTag();
        }
       hodler.tvTitle.setText(getmList().get(position).getTitle());
        // A null or empty title hides the text view instead of leaving a blank line under the
        // icon.
        hodler.tvTitle.setVisibility(TextUtils.isEmpty(getmList().get(position).getTitle()) ? View.GONE : View.VISIBLE);

        // Only a null URL selects the local drawable; any non-null value is handed to Glide as the
        // image source.
        if (getmList().get(position).getImageurl() == null) {
            Glide.with(getmContext())
                    .load(getmList().get(position).getDrawable())
                    .into(hodler.ivIcon);
        } else {
            Glide.with(getmContext())
                    .load(getmList().get(position).getImageurl())
                    .into(hodler.ivIcon);
        }
        return view;
    }

    class ViewHodler {
        private TextView tvTitle;
        private ImageView ivIcon;
    }
}
