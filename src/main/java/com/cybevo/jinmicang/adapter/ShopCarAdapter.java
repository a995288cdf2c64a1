/*
 * Lists shopping-cart groups in a RecyclerView with a checkbox and a name per row, on top of the
 * app's BaseAdapter, which supplies the list and the inflater. Each row's checkbox mirrors the
 * item's checked flag. Tapping it reports the position and the box's new state to the registered
 * listener, and the adapter itself does not change the flag. singleChoose stores a position and
 * redraws every row.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.ShopCarModel;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter<ShopCarModel.DataBean.GoodsListBeanX> {
    OnItemClickListener itemClickListener;
    /**
     * Position stored by singleChoose; it starts at 0.
     */
    private int lastClickPosition = 0;

    public ShopCarAdapter(Context context, List<ShopCarModel.DataBean.GoodsListBeanX> list) {
        super(context, list);
    }

    public void singleChoose(int position) {
        lastClickPosition = position;
        // Redraws all rows, not only the ones whose state changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_shop_car, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_shop_car_cbx)
        CheckBox checkBox;
        @BindView(R.id.item_shop_car_sname)
        TextView shopName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final int position) {
            shopName.setText(getmList().get(position).getName());
            // The checked state is taken from the model on every bind, because a recycled row's
            // checkbox would otherwise keep the previous item's state.
            if (getmList().get(position).isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // A click listener rather than a checked-change listener, so the setChecked calls
            // above don't fire it. At click time, isChecked already holds the toggled value.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a listener set through setOnItemClickListener beforehand. The position
                    // is the one captured at bind time.
                    itemClickListener.onCheckClick(position, checkBox.isChecked());
                }
            });
        }
    }

    public ShopCarAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(ShopCarAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Row callbacks; onCheckClick gets the row position and the checkbox state after the tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);

        public void onCheckClick(int position, boolean checked);
    }
}
