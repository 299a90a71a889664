/*
 * Shows a reader's home page in a RecyclerView as exactly two rows: a title row filled from a
 * LibMyIndexBean and a second row whose holder sets no data. getItemViewType maps position 0 to
 * type 10 and position 1 to type 11, onCreateViewHolder inflates the matching data-binding layout
 * for each type, and onBindViewHolder dispatches on the holder's class. The bean is adapter state
 * read at bind time, so setIndexBean has to run before the title row is bound, and it sends no
 * change notification itself.
 */
package com.example.ysu_library.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.ItemMyLibIndexItemBinding;
import com.example.ysu_library.binding.ItemMyLibIndexTitleBinding;
import com.example.ysu_library.bean.LibMyIndexBean;

public class LibMyIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LibMyIndexBean indexBean;   //读者首页数据
    private OnItemClickListener itemClickListener;

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 10 (title) and position 1 gives 11 (item); because getItemCount is
        // fixed at 2, no bound row reaches the super fallback.
        return position == 0 ? 10 : position == 1 ? 11 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The context is taken from the parent on each holder creation and kept in the field.
        context = parent.getContext();
        switch (viewType) {
            case 10:
                ItemMyLibIndexTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_lib_index_title, parent, false);
                holder = new TitleViewHolder(titleBinding.getRoot());
                break;
            case 11:
                ItemMyLibIndexItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_lib_index_item, parent, false);
                holder = new ItemViewHolder(itemBinding.getRoot());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position; the ItemViewHolder branch sets
        // nothing, so that row shows only what its layout declares.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind();
        } else if (holder instanceof ItemViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        ItemMyLibIndexTitleBinding binding;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind returns the binding already attached by the inflate call in
            // onCreateViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }

        void bind() {
            // indexBean is read directly here, so it must have been set before this row binds; a
            // later setIndexBean shows only after the row is rebound.
            binding.nameText.setText(indexBean.getName());
            binding.startTimeText.setText(indexBean.getStartTime());
            binding.endTimeText.setText(indexBean.getEndTime());
            binding.emailText.setText(indexBean.getEmail());
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setIndexBean(LibMyIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

    }
}
