/*
 * Shows saved search keywords in a RecyclerView, one row each, with a delete button and a
 * clickable row. A delete removes the keyword from the SearchHistoryStore created here and from
 * the in-memory list, then tells RecyclerView about the removal and about the shifted rows after
 * it. Row clicks go to the OnItemClickListener set by the caller, with the position captured at
 * bind time. setKeywords replaces the list without notifying the adapter.
 */
package com.example.ysu_library.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.ItemHistorySearchBinding;
import com.example.ysu_library.data.SearchHistoryStore;
import com.example.ysu_library.ui.library.child.BookSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BookSearchActivity activity;
    private SearchHistoryStore historyStore;
    private OnItemClickListener itemClickListener;

    private List<String> keywords;

    public SearchHistoryAdapter(BookSearchActivity activity) {
        this.activity = activity;
        // The store is built from the activity as its Context and lives as long as the adapter.
        historyStore = new SearchHistoryStore(activity);
        keywords = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHistorySearchBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.item_history_search,
                parent,false);
        return new HistoryViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder)holder).bind(position);
    }


    @Override
    public int getItemCount() {
        return keywords.size();
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder{
        ItemHistorySearchBinding binding;

        HistoryViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Both listeners capture position as it was at bind time, so they rely on later rows being
         * rebound after any deletion.
         */
        private void bind(int position){
            binding.historyText.setText(keywords.get(position));
            binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.b.a.a_2.b("Lib 删除的位置：" + position);
                    // The store is updated first, using the keyword still at position; removing
                    // from the list first would delete the next keyword from the store instead.
                    historyStore.delete(keywords.get(position));
                    keywords.remove(position);
                    notifyItemRemoved(position);
                    // Removal alone would leave later rows holding their old captured positions;
                    // marking the range from position onward as changed rebinds them with current
                    // indexes, for example deleting row 1 of 4 rebinds the rows now at 1 and 2.
                    notifyItemRangeChanged(position,getItemCount());
                }
            });
            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click does nothing until setOnItemClickListener has been called.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v,position);
                    }
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


    public void setKeywords(List<String> keywords) {
        // The old list is emptied before the reference is swapped, so a list the caller passed
        // earlier is emptied too; the adapter is not notified here.
        this.keywords.clear();
        this.keywords = keywords;
    }
}
