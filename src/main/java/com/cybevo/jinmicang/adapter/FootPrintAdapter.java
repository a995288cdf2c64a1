/*
 * Shows footprint entries in a grid where each day begins with a full-width date row.
 * getItemViewType decides header or goods for each position, and both the span lookup installed in
 * onAttachedToRecyclerView and onBindViewHolder call it again. Header rows only show the date;
 * goods rows load the main image with Glide, show the price and report clicks and long clicks by
 * position to the listener.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.FootPrintModel;
import com.cybevo.jinmicang.utils.DateUtils;

import java.util.List;

/**
 * Footprint grid with date headers. The list holds a header as a second copy of an entry placed
 * just before that same entry: a row is a header when the next row is the same object, or when it
 * is the first row of its day. A header shows the entry's date across the whole grid width.
 */
public class FootPrintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATE = 0;
    private static final int TYPE_GOODS = 1;
    private final Context mContext;
    private final List<FootPrintModel.DataBean.ListBean> mList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public FootPrintAdapter(Context context, List<FootPrintModel.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header copy is found by reference equality, not equals, and the size check keeps the
        // last row from reading past the end. Example: for [A, A, B, C, C] with A and B on one day
        // and C on the next, positions 0 and 3 are headers and 1, 2 and 4 are goods.
        if (position + 1 < mList.size() && mList.get(position + 1) == mList.get(position)) return TYPE_DATE;
        // a header whose entry was deleted still starts its day until the list is reloaded
        return position == 0 || !day(position).equals(day(position - 1)) ? TYPE_DATE : TYPE_GOODS;
    }

    private String day(int position) {
        // Formats the entry's update time as a yyyy-MM-dd day; the value is multiplied by 1000 as
        // seconds to milliseconds, and the long literal keeps that product in long arithmetic.
        return DateUtils.timeStamp2Date(mList.get(position).getUpdatetime() * 1000L, "yyyy-MM-dd");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Full-width headers need a GridLayoutManager set before the adapter is attached; under
        // any other layout manager no span lookup is installed.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3 a header takes all 3 spans and each goods
                    // row 1, so every header sits on a line of its own.
                    return TYPE_DATE == getItemViewType(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = TYPE_DATE == viewType ? R.layout.item_foot_print_date : R.layout.item_foot_print;
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        FootPrintModel.DataBean.ListBean item = mList.get(position);
        View view = holder.itemView;
        if (TYPE_DATE == getItemViewType(position)) {
            ((TextView) view.findViewById(R.id.foot_print_date)).setText(DateUtils.timeStamp2Date(item.getUpdatetime() * 1000L, "yyyy-MM-dd"));
            return;
        }
        Glide.with(mContext).load(item.getMain_graph()).into((ImageView) view.findViewById(R.id.foot_print_iv));
        ((TextView) view.findViewById(R.id.foot_print_price)).setText("¥" + item.getPrice());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows inserts and removals made
                // after binding; it is RecyclerView.NO_POSITION while the row has no adapter
                // position.
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAbsoluteAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
