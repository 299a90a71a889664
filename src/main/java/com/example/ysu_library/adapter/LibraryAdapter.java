/*
 * Lists index books in a RecyclerView framed by a header row and a footer row, so the item count
 * is the book count plus two. Position 0 is type -3, the last position is -2 and every position
 * between is -4; onCreateViewHolder inflates header, footer or content layouts from these, and
 * onBindViewHolder maps content position p to books index p - 1. Tapping a content row starts
 * BookDetailActivity with that book's name and link. The footer is hidden on every bind, and
 * setBooks replaces the list without notifying, so the caller has to refresh the adapter.
 */
package com.example.ysu_library.adapter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.binding.ContentItemBookBinding;
import com.example.ysu_library.binding.FooterItemBookBinding;
import com.example.ysu_library.binding.HeaderItemBookBinding;
import com.example.ysu_library.bean.IndexBookBean;
import com.example.ysu_library.utils.ColorUtils;
import com.example.ysu_library.utils.DebouncedClickListener;
import com.example.ysu_library.ui.library.child.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MainActivity activity;

    private int loadState = 1;
    private List<IndexBookBean> books;

    public LibraryAdapter(MainActivity mainActivity) {
        this.activity = mainActivity;
        books = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return -3;
        // Example with 3 books: the count is 5, so position 0 is the header, position 4 is the
        // footer (4 + 1 == 5) and positions 1 to 3 are content; with no books, position 1 is
        // already the footer.
        return (position + 1 == getItemCount()) ? -2 : -4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -3:
                HeaderItemBookBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.header_item_book, parent, false);
                holder = new HeaderViewHolder(headerBinding.getRoot());
                break;
            case -4:
                ContentItemBookBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.content_item_book, parent, false);
                holder = new ContentViewHolder(contentBinding.getRoot());
                break;
            // Any type other than -3 and -4, which in practice is -2 for the last position, gets
            // the footer layout.
            default:
                FooterItemBookBinding footerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.footer_item_book, parent, false);
                holder = new FooterViewHolder(footerBinding.getRoot());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader();
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).hideFooter();
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Content position p shows books[p - 1] to skip over the header, and the bound index
            // passed along is the same p - 1.
            if ((books != null) && (books.size() > 0))
                contentViewHolder.bindBook(books.get(position - 1), position - 1);
        }
    }


    @Override
    public int getItemCount() {
        return books.size() + 2;        //+2是因为上边的Header，下边的Footer
    }

    /**
     * The previous list is emptied (unless it is the one passed again), then the caller's list
     * object is kept, so its later changes show on the next rebind. No change notification is
     * sent here.
     */
    public void setBooks(List<IndexBookBean> books) {
        // The comparison is by reference, so passing an equal but distinct list still empties the
        // previous one.
        if (this.books != books) this.books.clear();
        this.books = books;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        ContentItemBookBinding binding;

        public ContentViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        private void bindBook(final IndexBookBean book, final int position) {
            binding.tvBookName.setText(book.getName());
            binding.viewLine.setBackgroundColor(ColorUtils.getRandomColor());

            // A new listener is set on each bind and captures this book, so a recycled row opens
            // the book it currently shows rather than the one it showed before.
            binding.rlRoot.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Only the name and the link are passed, under the keys BookName and Href.
                    Bundle bundle = new Bundle();
                    bundle.putString("BookName", book.getName());
                    bundle.putString("Href", book.getHref());
                    BookDetailActivity.start(activity, bundle);
                }
            });
        }

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderItemBookBinding binding;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        private void bindHeader() {


        }
    }

    /**
     * Footer ViewHolder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterItemBookBinding binding;

        FooterViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        private void hideFooter() {
            // hideFooter runs on every bind, so the footer row takes no space in any state; GONE
            // rather than INVISIBLE removes it from layout.
            binding.rootLayout.setVisibility(View.GONE);
        }


    }

}
