/*
 * Shows sort options as a single-choice list of checkboxes in a RecyclerView. The selection is
 * kept in the adapter rather than in the model: a row is checked only when its position equals
 * lastClickPosition. A tap reports the position to the listener. The selection moves only when
 * singleChoose is called, which stores the position and redraws every row.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter<SortModel.DataBean> {
    OnItemClickListener itemClickListener;
    /**
     * Selected row. It defaults to 0, so the first option shows as checked before any choice is
     * made.
     */
    private int lastClickPosition = 0;

    public SortAdapter(Context context, List<SortModel.DataBean> list) {
        super(context, list);
    }

    public void singleChoose(int position) {
        lastClickPosition = position;
        // A full redraw unchecks the old row and checks the new one in a single pass.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sort_cbx)
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final int position) {
            // The box is set from the position on every bind. A tap toggles it locally, but a
            // later rebind without singleChoose puts it back. For example, with 0 selected,
            // tapping row 2 sends 2 to the listener; after singleChoose(2), row 0 unchecks and row
            // 2 shows checked.
            if (lastClickPosition == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setText(getmList().get(position).getName());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a listener set beforehand, and passes the position captured at bind
                    // time.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
