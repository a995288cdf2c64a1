/*
 * Shows picked photos in a grid followed, while fewer than selectMax are picked, by one add cell
 * at position list.size(). All cells share one layout, and binding toggles its add and delete
 * marks by the cell type. Tapping the add cell calls onAddPicClick, tapping a delete mark removes
 * that photo from the shown list and then calls onDelPicClick with its old index, and tapping a
 * photo calls the optional item listener.
 */
package com.cybevo.jinmicang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked photos, each with a delete mark, followed by an add cell while fewer than
 * selectMax are picked. The add cell asks the listener to open the picker.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context mContext;
    /**
     * Starts empty so counting works before setList; after setList this is the caller's list, so
     * deletions made here change it too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on photos before the add cell disappears; a new value shows after the next notify call.
     */
    private int selectMax;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDelPicClick(int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener, int selectMax) {
        mContext = context;
        mOnAddPicClickListener = listener;
        this.selectMax = selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Shows the given list itself; later changes to it show after a notify call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, three photos give 4 cells, the last one the add cell, and
        // nine photos give 9 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position equals list.size() only when the add cell exists, since otherwise the last
        // position is list.size() - 1.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView iv = view.findViewById(R.id.grid_image_iv);
        View addView = view.findViewById(R.id.grid_image_add);
        View delView = view.findViewById(R.id.grid_image_del);
        if (TYPE_ADD == getItemViewType(position)) {
            // Cells are recycled, so the add branch clears any photo an earlier bind left in the
            // image view.
            iv.setImageDrawable(null);
            addView.setVisibility(View.VISIBLE);
            delView.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        addView.setVisibility(View.GONE);
        delView.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        // Shows the compressed file when the media is marked compressed and has a non-empty
        // compressed path, and the original path otherwise.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        Glide.with(mContext).load(path).centerCrop().into(iv);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAbsoluteAdapterPosition();
                // A row being removed has no adapter position, so a second tap during removal does
                // nothing.
                if (index == RecyclerView.NO_POSITION) return;
                list.remove(index);
                // A full refresh is used because one removal can also bring back the add cell,
                // e.g. 9 of 9 photos becomes 8 photos plus the add cell.
                notifyDataSetChanged();
                mOnAddPicClickListener.onDelPicClick(index);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            }
        });
    }
}
